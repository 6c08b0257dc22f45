package com.velvoza.biz.velvoza.view;

import android.text.Editable;
import android.text.TextWatcher;

class DisplayTextWatcher
    implements TextWatcher
{

    DisplayTextWatcher(GreetingEditor greetingeditor)
    {
        editor = greetingeditor;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    /**
     * Copies each edit into the current text item. currentText must be non-null whenever this
     * fires.
     */
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        StringBuilder strBuilder = new StringBuilder(charsequence.length());
        // A net change of exactly one character, added or removed, sets unusedCountD to 2.
        int charCountD = k - j;
        if(charCountD == 1 || charCountD == -1)
            editor.unusedCountD = 2;
        strBuilder.append(charsequence);
        // An empty input keeps the placeholder text as it is
        if(strBuilder.toString().isEmpty() && editor.currentText.getDisplayText().equals("Your text here"))
            return;
        else
        {
            editor.currentText.setText(strBuilder.toString());
            return;
        }
    }

    final GreetingEditor editor;
}
