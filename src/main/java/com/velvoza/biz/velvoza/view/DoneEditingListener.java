/*
 * Leaves editing mode: hides the background toggle, clears the action area, closes the soft
 * keyboard and takes the current text and image items out of edit state. It then swaps the command
 * bar and done button for the share/save panel.
 */
package com.velvoza.biz.velvoza.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DoneEditingListener
    implements View.OnClickListener
{
	final GreetingEditor editor;

    DoneEditingListener(GreetingEditor greetingEditor)
    {
        editor = greetingEditor;
    }

    @Override
    public void onClick(View view)
    {
         editor.bgTemplateToggle.setVisibility(View.GONE);
        editor.removeActionAreaChild();
        // The null checks let this run before any input field, text item or image item exists.
        if(editor.textInput != null)
        {
            InputMethodManager imm = (InputMethodManager)editor.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding the keyboard uses the input field's window token, so it needs the field
            // itself and not just the clicked view.
            imm.hideSoftInputFromWindow(editor.textInput.getWindowToken(), 0);
        }
        if(editor.currentText != null)
            editor.currentText.setInEdit(false);
        if(editor.currentImage != null)
            editor.currentImage.setInEdit(false);
        editor.commandBar.setVisibility(View.GONE);
        editor.shareSavePanel.setVisibility(View.VISIBLE);
        editor.doneButton.setVisibility(View.GONE);
    }
}
