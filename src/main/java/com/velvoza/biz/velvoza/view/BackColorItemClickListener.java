/*
 * Grid item handler that sets the current text item's background to the colour at the clicked
 * position in editor.colorCodes.
 */
package com.velvoza.biz.velvoza.view;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class BackColorItemClickListener implements AdapterView.OnItemClickListener {
    final GreetingEditor editor;

    BackColorItemClickListener(GreetingEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A '#' is prepended here, so colorCodes entries hold only the hex digits, and position
        // must be a valid index into colorCodes.
        editor.currentText.setBackColor(Color.parseColor("#" + editor.colorCodes[position]));
    }
}
