/*
 * Click handler that writes the editor's text items to the local template store in three passes
 * over its id lists, then rolls the lists forward. Records carry the template name "1" and are
 * matched on SIMPLE_TEXT_ID through Sugar ORM Select queries. After the passes, newIds move into
 * loadedIds, and newIds and staleIds are emptied, so the next save updates those items instead of
 * inserting them again.
 */
package com.velvoza.biz.velvoza.view;

import android.view.View;

import com.orm.query.Condition;
import com.orm.query.Select;
import com.velvoza.biz.velvoza.widget.SimpleTextView;
import com.velvoza.biz.velvoza.widget.StickerData;
import com.velvoza.biz.velvoza.data.TemplateRecord;

import java.util.List;

/**
 * Syncs text items with template "1" records. Ids in newIds are inserted, staleIds records are
 * deleted, and loadedIds records are updated.
 */
class SaveTemplateClickListener implements View.OnClickListener {
    final GreetingEditor editor;

    SaveTemplateClickListener(GreetingEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        // One StickerData is refilled for each new item, and all of its fields are reassigned
        // before each record is built.
        StickerData stickerdata = new StickerData();

        for (int i = 0; i < editor.newIds.size(); i++) {

            SimpleTextView st = editor.findTextItemById(editor.newIds.get(i));
            // Image placeholders' ids are recorded here too, but only text items are stored.
            if (st == null) continue;

            stickerdata.id = st.getSimpleTextID();
            stickerdata.type = st.getType();
            stickerdata.x = st.getXPosition();
            stickerdata.y = st.getYPosition();
            stickerdata.fontSize = st.getFontSize();
            stickerdata.font = st.getFont();
            stickerdata.fontColor = st.getFontColor();
            stickerdata.backColor = st.getBackColor();
            stickerdata.lock = st.getLock();
            stickerdata.text = st.getText();
            // Appending an empty string turns a null hint into the text "null".
            stickerdata.hint = st.getHintText() + "";

            new TemplateRecord("1", stickerdata).save();

        }

        for (int i = 0; i < editor.staleIds.size(); i++) {

            // The id is compared in its string form, matching how SIMPLE_TEXT_ID is queried.
            String id = editor.staleIds.get(i) + "";

            List<TemplateRecord> alltemplates = Select.from(TemplateRecord.class).where(Condition.prop("TEMPLATE_NAME").eq("1"), Condition.prop("SIMPLE_TEXT_ID").eq(id)).list();

            // Only the first matching record is deleted. An id with no record still reaches
            // removeTemplateId.
            if (alltemplates.size() != 0)
                alltemplates.get(0).delete();

            editor.removeTemplateId(editor.staleIds.get(i));
        }


        for (int i = 0; i < editor.loadedIds.size(); i++) {

            SimpleTextView st = editor.findTextItemById(editor.loadedIds.get(i));

            String id = editor.loadedIds.get(i) + "";

            List<TemplateRecord> alltemplates = Select.from(TemplateRecord.class).where(Condition.prop("TEMPLATE_NAME").eq("1"), Condition.prop("SIMPLE_TEXT_ID").eq(id)).list();

            // This rewrites the first matching record with the item's current fields. The hint is
            // not updated in this pass.
            if (alltemplates.size() != 0) {

                TemplateRecord tr = alltemplates.get(0);

                tr.setSimpleTextId(st.getSimpleTextID());
                tr.setType(st.getType());
                tr.setX(st.getXPosition());
                tr.setY(st.getYPosition());
                tr.setFontSize(st.getFontSize());
                tr.setFont(st.getFont());
                tr.setFontColor(st.getFontColor());
                tr.setBackColor(st.getBackColor());
                tr.setLock(st.getLock());
                tr.setText(st.getText());

                tr.save();

            }
        }

        // This runs after the update pass, so ids inserted now are updated on the next save, not
        // inserted again.
        for (int i = 0; i < editor.newIds.size(); i++) {
            editor.loadedIds.add(editor.newIds.get(i));
        }

        editor.staleIds.clear();

        editor.newIds.clear();

    }
}
