/*
 * Handles a tap on the color button: hides the background template toggle and the floating menu,
 * clears the action area, shows the color panel and marks that button as selected.
 */
package com.velvoza.biz.velvoza.view;

import android.view.View;

import com.velvoza.biz.velvoza.R;

class ColorButtonListener implements View.OnClickListener {
    final GreetingEditor editor;

    ColorButtonListener(GreetingEditor greetingEditor) {
        editor = greetingEditor;
    }

    @Override
    public void onClick(View view) {
        editor.bgTemplateToggle.setVisibility(View.GONE);
        editor.fabMenu.hideMenuButton(true);
        editor.removeActionAreaChild();
        editor.showColorPanel();
        editor.setSelectedButton(R.id.buttonColor);
    }
}
