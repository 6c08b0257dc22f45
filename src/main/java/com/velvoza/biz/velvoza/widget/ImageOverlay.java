/*
 * Gives BaseImageItem a listener for pictures the user adds: dragging is allowed by type, and
 * every callback, including onChanged, goes to the listener set with setOperationListener.
 */
package com.velvoza.biz.velvoza.widget;

import android.content.Context;

/**
 * A picture added to the canvas. It can be dragged unless locked, and reports each touch event it
 * handles through onChanged.
 */
public class ImageOverlay extends BaseImageItem {
    private ImageStickerListener listener;

    public ImageOverlay(Context context, StickerParams params) {
        super(context, params);
    }

    public void setOperationListener(ImageStickerListener listener) {
        this.listener = listener;
    }

    @Override
    boolean isDraggable() {
        // params.lock still stops drags in BaseImageItem.
        return true;
    }

    @Override
    void notifyDelete() {
        // Until a listener is set, events are still handled but reported to no one.
        if (listener != null) {
            listener.onDelete();
        }
    }

    @Override
    void notifyDoubleTap() {
        if (listener != null) {
            listener.onDoubleTap(this);
        }
    }

    @Override
    void notifyChanged() {
        if (listener != null) {
            listener.onChanged(this);
        }
    }
}
