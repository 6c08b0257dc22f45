/*
 * Handles gestures on the editor's single ImageSticker. Delete detaches it from the item list and
 * the canvas, and a double tap opens the image picker.
 */
package com.velvoza.biz.velvoza.view;

import com.velvoza.biz.velvoza.widget.ImageSticker;
import com.velvoza.biz.velvoza.widget.StickerListener;

class EditorStickerListener implements StickerListener {

    final GreetingEditor editor;

    EditorStickerListener(GreetingEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onDelete() {
        this.editor.items.remove(this.editor.imageSticker);
        this.editor.canvasLayout.removeView(this.editor.imageSticker);
        // With imageSticker null, the next crop result in onActivityResult places a new overlay at
        // (100, 100) instead of taking this sticker's slot.
        this.editor.imageSticker = null;
    }

    @Override
    public void onDoubleTap(final ImageSticker sticker) {
        this.editor.openImagePicker();
    }
}
