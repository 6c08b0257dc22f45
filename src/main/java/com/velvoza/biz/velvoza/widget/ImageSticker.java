/*
 * Ties a template placeholder to a StickerListener. It keeps BaseImageItem's empty notifyChanged,
 * so moves and ups are not reported.
 */
package com.velvoza.biz.velvoza.widget;

import android.content.Context;

/**
 * A template's image placeholder. It stays where the template puts it; its delete icon removes
 * it and a double tap asks for a picture to fill it.
 */
public class ImageSticker extends BaseImageItem {
    private StickerListener listener;

    public ImageSticker(Context context, StickerParams params) {
        super(context, params);
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    @Override
    boolean isDraggable() {
        // False means a down on the picture never starts a drag and only counts toward a double
        // tap.
        return false;
    }

    @Override
    void notifyDelete() {
        // Without a listener, delete and double tap do nothing.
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
}
