/*
 * Enters editing mode and undoes what DoneEditingListener hides: shows the background toggle,
 * command bar and done button, and hides the share/save panel.
 */
package com.velvoza.biz.velvoza.view;

import android.view.View;

class StartEditingListener
    implements View.OnClickListener
{
	final GreetingEditor editor;

    StartEditingListener(GreetingEditor greetingEditor)
    {
        editor = greetingEditor;
    }

    @Override
    public void onClick(View view)
    {
        editor.bgTemplateToggle.setVisibility(View.VISIBLE);
        if(editor.currentText != null)
            editor.currentText.setInEdit(true);
        // Simulates a tap on the edit button, so whatever click listener that button has runs now.
        editor.editButton.callOnClick();
        editor.commandBar.setVisibility(View.VISIBLE);
        editor.shareSavePanel.setVisibility(View.GONE);
        editor.doneButton.setVisibility(View.VISIBLE);
    }
}
