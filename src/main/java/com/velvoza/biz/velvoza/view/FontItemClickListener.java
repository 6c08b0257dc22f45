package com.velvoza.biz.velvoza.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

/**
 * Grid item handler that loads the chosen font from the app assets and applies it to the current
 * text item.
 */
class FontItemClickListener implements AdapterView.OnItemClickListener {
    final GreetingEditor editor;

    FontItemClickListener(GreetingEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // fontNames entries have no extension, so the asset path becomes fonts/ plus the name plus
        // .ttf. The name is passed along with the typeface so the item keeps both.
        Typeface typefaceData = Typeface.createFromAsset(editor.getAssets(), "fonts/" + editor.fontNames[position]+".ttf");
        editor.currentText.setFont(typefaceData,editor.fontNames[position]);
        editor.selectedFontIndex = position;
    }
}
