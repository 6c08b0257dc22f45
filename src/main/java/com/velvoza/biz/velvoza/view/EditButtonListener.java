/*
 * Opens the edit command bar and, when a text item is selected, replaces the action area with the
 * panel that matches that item's type.
 */
package com.velvoza.biz.velvoza.view;

import android.view.View;

import com.velvoza.biz.velvoza.R;

class EditButtonListener
    implements View.OnClickListener
{
	final GreetingEditor editor;
	EditButtonListener(GreetingEditor greetingEditor)
    {
        editor = greetingEditor;
    }

	@Override
    public void onClick(View view)
    {
        // These two views are null-checked here, while commandBar and fabMenu are used unchecked.
        if(editor.bgTemplateToggle != null)
            editor.bgTemplateToggle.setVisibility(View.GONE);
        if(editor.shareSavePanel != null)
            editor.shareSavePanel.setVisibility(View.GONE);
        editor.commandBar.setVisibility(View.VISIBLE);
        editor.fabMenu.hideMenuButton(true);
        editor.setSelectedButton(R.id.buttonEdit);
        // With no current text item, the action area is not cleared, so any panel already shown
        // stays in place.
        if(editor.currentText != null)
        {
            editor.removeActionAreaChild();
             // type 1 shows the text panel, 2 the date panel and 3 the time panel. Any other value
             // leaves the action area empty after the clear above.
             if(editor.currentText.type == 1)
                editor.showTextPanel();
            else
            if(editor.currentText.type == 2)
                editor.showDatePanel();
            else
            if(editor.currentText.type == 3)
                editor.showTimePanel();
        }
    }
}
