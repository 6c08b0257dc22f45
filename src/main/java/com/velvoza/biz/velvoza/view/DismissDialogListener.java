/*
 * Dialog button handler that closes the dialog, whichever button was pressed, without changing the
 * editor.
 */
package com.velvoza.biz.velvoza.view;

import android.content.DialogInterface;

class DismissDialogListener
    implements DialogInterface.OnClickListener
{

    DismissDialogListener(GreetingEditor greetingEditor)
    {
        editor = greetingEditor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    final GreetingEditor editor;
}
