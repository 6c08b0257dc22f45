/*
 * Dialog button handler that deletes one text item from the editor by removing it from both the
 * items list and the canvas, then recording its id.
 */
package com.velvoza.biz.velvoza.view;

import android.content.DialogInterface;

import com.velvoza.biz.velvoza.widget.SimpleTextView;

class RemoveTextItemListener
    implements DialogInterface.OnClickListener
{

    RemoveTextItemListener(GreetingEditor greetingEditor, SimpleTextView simpleTextView)
    {
        editor = greetingEditor;
        textItem = simpleTextView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The item must leave both the editor's item list and the canvas view group; each removal
        // is separate.
        editor.items.remove(textItem);
        editor.canvasLayout.removeView(textItem);
        // The removed item's id becomes free for reuse
        editor.releasedTextIds.add(Integer.valueOf(textItem.getSimpleTextID()));
        dialog.dismiss();
    }

    final GreetingEditor editor;
    final SimpleTextView textItem;
}
