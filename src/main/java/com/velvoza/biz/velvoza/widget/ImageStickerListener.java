/*
 * Set on an ImageOverlay through setOperationListener; onDelete names no overlay, so each listener
 * serves one overlay.
 */
package com.velvoza.biz.velvoza.widget;

/**
 * Callbacks from ImageOverlay; onChanged follows every touch event it handles, except a delete.
 */
public interface ImageStickerListener {
    void onDelete();
    void onChanged(ImageOverlay overlay);
    void onDoubleTap(ImageOverlay overlay);
}
