/*
 * Grid item handler that sets the current text item's font colour from editor.colorCodes and
 * stores the chosen position on the editor.
 */
package com.velvoza.biz.velvoza.view;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class FontColorItemClickListener implements AdapterView.OnItemClickListener {
    final GreetingEditor editor;

    FontColorItemClickListener(GreetingEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // As with the background colour, '#' is prepended to the stored hex digits, and position
        // must index colorCodes.
        editor.currentText.setFontColor(Color.parseColor("#" + editor.colorCodes[position]));
        editor.selectedFontColorIndex = position;
    }
}
