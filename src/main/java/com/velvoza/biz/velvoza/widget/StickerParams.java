/*
 * Shared and mutable: BaseImageItem writes x and y during drags, so whoever holds the same object
 * sees the moved position.
 */
package com.velvoza.biz.velvoza.widget;

/**
 * Placement of an image item, in pixels of the canvas. A width or height of 0 means the
 * picture's own size.
 */
public class StickerParams {
    public int id;
    public int type;
    public float x;
    public float y;
    public int width;
    public int height;
    public float rotation;
    public String path;
    public boolean lock;
}
