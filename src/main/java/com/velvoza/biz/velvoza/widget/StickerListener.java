/*
 * Set with ImageSticker.setOperationListener; onDelete names no sticker, so each listener serves
 * one placeholder.
 */
package com.velvoza.biz.velvoza.widget;

/**
 * Callbacks from ImageSticker, a template's image placeholder.
 */
public interface StickerListener {
    void onDelete();
    void onDoubleTap(ImageSticker sticker);
}
