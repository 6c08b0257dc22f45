/*
 * Listens to gestures on one ImageOverlay, which is fixed when the listener is built. Delete
 * detaches that overlay from the editor's item list and canvas. A change selects the given overlay
 * in place of the current text or image. A double tap moves the overlay to the end of items.
 */
package com.velvoza.biz.velvoza.view;

import android.view.View;

import com.velvoza.biz.velvoza.widget.ImageOverlay;
import com.velvoza.biz.velvoza.widget.ImageStickerListener;

class ImageItemListener implements ImageStickerListener {
    final ImageOverlay sticker;
    final GreetingEditor editor;
    ImageItemListener(GreetingEditor editor, ImageOverlay sticker) {
        this.editor = editor;
        this.sticker = sticker;
    }

    @Override
    public void onDelete() {
        this.editor.items.remove(this.sticker);
        this.editor.canvasLayout.removeView(this.sticker);
    }

    @Override
    public void onChanged(ImageOverlay overlay) {
        if (this.editor.currentText != null) {
            this.editor.currentText.setInEdit(false);
        }

        // currentImage is used without a null check; addImageItem selects every overlay it adds
        // and nothing shown clears the field, so it is set once any overlay exists.
        this.editor.currentImage.setInEdit(false);
        this.editor.currentImage = overlay;
        this.editor.currentImage.setInEdit(true);
        // Touching an image hides the share/save panel.
        this.editor.shareSavePanel.setVisibility(View.GONE);
    }

    @Override
    public void onDoubleTap(final ImageOverlay overlay) {
        // move the tapped overlay to the end of the item list
       int index = this.editor.items.indexOf(overlay);
        // Only the list order changes: the overlay keeps its drawing position among canvasLayout's
        // children.
        if (index != this.editor.items.size() - 1) {
            ImageOverlay moved = (ImageOverlay)this.editor.items.remove(index);
            // Inserting at size() appends, so the moved overlay becomes the last entry.
            this.editor.items.add(this.editor.items.size(), moved);
        }
    }

}
