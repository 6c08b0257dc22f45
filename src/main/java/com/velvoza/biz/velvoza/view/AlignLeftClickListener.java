/*
 * Click handler that left-aligns the editor's current text item; a text item must be selected,
 * since currentText is not null-checked.
 */
package com.velvoza.biz.velvoza.view;

import android.graphics.Paint;
import android.view.View;

class AlignLeftClickListener implements View.OnClickListener {
    final GreetingEditor editor;

    AlignLeftClickListener(GreetingEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.currentText.setTextAlignment(Paint.Align.LEFT);
    }
}
