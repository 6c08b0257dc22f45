/*
 * Click handler that deletes every TemplateRecord row from the Sugar ORM store, whichever view was
 * clicked.
 */
package com.velvoza.biz.velvoza.view;

import android.view.View;

import com.velvoza.biz.velvoza.data.TemplateRecord;

class DeleteAllListener implements View.OnClickListener {

    final GreetingEditor editor;

    DeleteAllListener(GreetingEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        TemplateRecord.deleteAll(TemplateRecord.class);
    }
}
