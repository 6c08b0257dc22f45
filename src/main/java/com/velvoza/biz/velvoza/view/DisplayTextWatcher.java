/*
 * Copies each edit in the editor's text input onto the currently selected text item on the canvas,
 * but leaves the placeholder as it is when the input is cleared.
 */
package com.velvoza.biz.velvoza.view;

import android.text.Editable;
import android.text.TextWatcher;

class DisplayTextWatcher
    implements TextWatcher
{

    DisplayTextWatcher(GreetingEditor greetingEditor)
    {
        editor = greetingEditor;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        StringBuilder strBuilder = new StringBuilder(text.length());
        // count minus before gives the net length change. A one-character insert (count 1, before
        // 0) or delete (count 0, before 1) sets unusedCountD to 2.
        int charDelta = count - before;
        if(charDelta == 1 || charDelta == -1)
            editor.unusedCountD = 2;
        strBuilder.append(text);
        // An empty input keeps the placeholder text as it is
        if(strBuilder.toString().isEmpty() && editor.currentText.getDisplayText().equals("Your text here"))
            return;
        else
        {
            // Every other case writes the input to the item, including clearing text that is not
            // the placeholder.
            editor.currentText.setText(strBuilder.toString());
            return;
        }
    }

    final GreetingEditor editor;
}
