/*
 * Handles gestures on one SimpleTextView for the editor. Delete only opens a confirmation dialog.
 * Double taps are ignored. A change moves the selection and opens the edit controls through the
 * Edit button.
 */
package com.velvoza.biz.velvoza.view;

import android.view.View;

import com.velvoza.biz.velvoza.widget.OperationListener;
import com.velvoza.biz.velvoza.widget.SimpleTextView;

class TextItemListener implements OperationListener {
	final SimpleTextView item;
    final GreetingEditor editor;

    TextItemListener(GreetingEditor editor, SimpleTextView textView) {
        this.item = textView;
        this.editor = editor;
    }

    @Override
    public void onDelete() {
        // Deletion waits for the dialog; only its positive button removes the item.
        this.editor.buildDeleteDialog(this.item).show();
    }

    @Override
    public void onDoubleTap(SimpleTextView textView) {
    }

    @Override
    public void onChanged(SimpleTextView textView) {
        if (this.editor.currentImage != null) {
            this.editor.currentImage.setInEdit(false);
        }

        // Runs when another text item is touched, or when the share/save panel is showing even if
        // it is the same item; callOnClick then reopens the edit controls. With no currentText
        // nothing is selected here; addTextItem makes the first selection.
        if (this.editor.currentText != null && (this.editor.currentText.getSimpleTextID() != textView.getSimpleTextID() || this.editor.shareSavePanel.getVisibility() == View.VISIBLE)) {
            this.editor.currentText.setInEdit(false);
            this.editor.currentText = textView;
            this.editor.currentText.setInEdit(true);
            this.editor.editButton.callOnClick();
        }

    }
}
