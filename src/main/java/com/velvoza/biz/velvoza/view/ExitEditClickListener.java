/*
 * Click handler that leaves editing mode, the reverse of EnterEditClickListener. It hides the
 * command bar, the floating menu and the keyboard, takes the current text item out of edit state,
 * and shows the given layout in the action area with the background template panel visible.
 */
package com.velvoza.biz.velvoza.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

class ExitEditClickListener implements View.OnClickListener {
    final GreetingEditor editor;
    /**
     * This panel is placed into the action area on exit and is supplied by the code that builds
     * the listener.
     */
    final LinearLayout layout;

    ExitEditClickListener(GreetingEditor editor, LinearLayout layout) {
        this.editor = editor;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        editor.commandBar.setVisibility(View.GONE);
        editor.fabMenu.hideMenuButton(true);
        if (editor.textInput != null) {
            ((InputMethodManager) editor.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(editor.textInput.getWindowToken(), 0);
        }

        if (editor.currentText != null) {
            editor.currentText.setInEdit(false);
        }

        editor.addActionAreaPanel(layout);
        editor.bgTemplatePanel.setPanelVisibility(View.VISIBLE);
        editor.bgTemplateToggle.setVisibility(View.GONE);
    }
}
