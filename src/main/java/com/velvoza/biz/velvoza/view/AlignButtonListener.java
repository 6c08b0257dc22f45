/*
 * Handles a tap on the align button: hides the background template toggle and the floating menu,
 * clears the editor's action area, shows the alignment panel and marks that button as selected.
 */
package com.velvoza.biz.velvoza.view;

import android.view.View;

import com.velvoza.biz.velvoza.R;

class AlignButtonListener implements View.OnClickListener {
    final GreetingEditor editor;

    AlignButtonListener(GreetingEditor greetingEditor) {
        editor = greetingEditor;
    }

    @Override
    public void onClick(View view) {
        editor.bgTemplateToggle.setVisibility(View.GONE);
        editor.fabMenu.hideMenuButton(true);
        editor.removeActionAreaChild();
        editor.showAlignPanel();
        editor.setSelectedButton(R.id.buttonAlign);
    }
}
