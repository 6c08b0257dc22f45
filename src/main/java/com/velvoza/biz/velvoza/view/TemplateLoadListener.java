/*
 * Loads the stored template named "1" onto the canvas as text items. First every id in the
 * editor's staleIds is removed through removeTemplateId, so those records count as not loaded.
 * Then each record whose SimpleTextId is not in loadedIds is copied into StickerData, its id is
 * recorded, and addTextItem creates the view.
 */
package com.velvoza.biz.velvoza.view;

import android.view.View;

import com.orm.query.Condition;
import com.orm.query.Select;
import com.velvoza.biz.velvoza.data.TemplateRecord;
import com.velvoza.biz.velvoza.widget.StickerData;

import java.util.List;

class TemplateLoadListener implements View.OnClickListener {

    final GreetingEditor editor;

    TemplateLoadListener(GreetingEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        // Only rows whose TEMPLATE_NAME column holds the string "1" are read.
        List records = Select.from(TemplateRecord.class).where(Condition.prop("TEMPLATE_NAME").eq("1")).list();

        // One StickerData instance is refilled for each record and passed to addTextItem.
        StickerData data = new StickerData();
        int i;
        for (i = 0; i < this.editor.staleIds.size(); ++i) {
            this.editor.removeTemplateId(this.editor.staleIds.get(i));
        }

        for (i = 0; i < records.size(); ++i) {
            TemplateRecord record = (TemplateRecord) records.get(i);
            // Records already in loadedIds are skipped, so pressing load twice does not duplicate
            // their text items.
            if (!this.editor.isLoaded(record.getSimpleTextId())) {
                data.id = record.getSimpleTextId();
                data.type = record.getType();
                data.text = record.getText();
                data.hint = record.getHint();
                data.font = record.getFont();
                data.fontColor = record.getFontColor();
                data.y = record.getY();
                data.x = record.getX();
                data.backColor = record.getBackColor();
                data.fontSize = record.getFontSize();

                // The id is recorded before addTextItem, so isLoaded already reports it as loaded
                // when the item is created.
                this.editor.loadedIds.add(data.id);
                this.editor.addTextItem(data);
            }
        }

    }
}
