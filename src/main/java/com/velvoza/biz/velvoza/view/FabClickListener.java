/*
 * Click handler for the floating action menu. fab1 opens the image picker. fab2, fab3 and fab4
 * each build a StickerData of type 3, 2 or 1 with the same default position, colours, font and
 * size, add it as a text item, record its id in newIds and show the command bar. The menu closes
 * after every click, including ids the switch does not match.
 */
package com.velvoza.biz.velvoza.view;

import android.graphics.Color;
import android.view.View;

import com.velvoza.biz.velvoza.R;
import com.velvoza.biz.velvoza.widget.StickerData;
import com.velvoza.biz.velvoza.util.GreetingUtils;

class FabClickListener implements View.OnClickListener {
    final GreetingEditor editor;

    FabClickListener(GreetingEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // This is created on every click, even for fab1, which does not use it.
        StickerData data = new StickerData();
        switch (id) {
            case R.id.fab1:
                editor.openImagePicker();
                break;

            case R.id.fab2:
                // The timestamp id is the key later used to find the item from newIds.
                data.id = GreetingUtils.currentTimeStamp();
                data.type = 3;
                data.x = 400;
                data.y = 400;
                data.fontColor = Color.WHITE;
                // fontNames[1] is the default font, so fontNames needs at least two entries.
                data.font = editor.fontNames[1];
                data.fontSize = 12;
                data.lock = false;
                data.backColor = Color.BLACK;
                editor.addTextItem(data);
                // New ids go into newIds, which SaveTemplateClickListener stores as new
                // template records.
                editor.newIds.add(data.id);
                editor.showCommandBar();
                break;

            case R.id.fab3:
                data.id = GreetingUtils.currentTimeStamp();
                data.type = 2;
                data.x = 400;
                data.y = 400;
                data.fontColor = Color.WHITE;
                data.font = editor.fontNames[1];
                data.fontSize = 12;
                data.lock = false;
                data.backColor = Color.BLACK;
                editor.addTextItem(data);
                editor.newIds.add(data.id);
                editor.showCommandBar();
                break;

            case R.id.fab4:
                data.id = GreetingUtils.currentTimeStamp();
                data.type = 1;
                data.x = 400;
                data.y = 400;
                data.fontColor = Color.WHITE;
                data.font = editor.fontNames[1];
                data.fontSize = 12;
                data.lock = false;
                data.backColor = Color.BLACK;
                // Only type 1 gets starting text and a hint. Types 2 and 3 are added without text.
                data.text = "Your Text Here";
                data.hint = "Your Text Here";
                editor.addTextItem(data);
                editor.newIds.add(data.id);
                editor.showCommandBar();
                break;
        }
        editor.fabMenu.close(true);
    }
}
