/*
 * Click handler that moves the editor from the action-area panel back to editing mode. It clears
 * the action area, shows the command bar only when newIds holds unsaved items, swaps the done
 * button for the background toggle, reveals the floating menu, hides the keyboard and marks the
 * current text item as in edit.
 */
package com.velvoza.biz.velvoza.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EnterEditClickListener implements View.OnClickListener {
    final GreetingEditor editor;

    EnterEditClickListener(GreetingEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.removeActionAreaChild();
        if (!editor.newIds.isEmpty()) {
            editor.commandBar.setVisibility(View.VISIBLE);
            // This selects the first command-bar button whenever the bar reappears.
            editor.setSelectedButton(0);
        } else {
            editor.commandBar.setVisibility(View.GONE);
        }
        editor.doneButton.setVisibility(View.GONE);
        editor.bgTemplateToggle.setVisibility(View.VISIBLE);
        editor.fabMenu.showMenuButton(true);

        // Both null checks let this run before any text input or text item exists.
        if (editor.textInput != null) {
            ((InputMethodManager) editor.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(editor.textInput.getWindowToken(), 0);
        }

        if (editor.currentText != null) {
            editor.currentText.setInEdit(true);
        }
    }
}
