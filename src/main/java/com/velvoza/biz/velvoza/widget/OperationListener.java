/*
 * Callbacks a text sticker view fires on delete, change and double tap.
 */
package com.velvoza.biz.velvoza.widget;

public interface OperationListener {
        void onDelete();
        void onChanged(SimpleTextView stickerView);
        void onDoubleTap(SimpleTextView stickerView);

}
