/*
 * Persists one text item of a template through Sugar ORM, which stores each non-static field of a
 * SugarRecord as a column. A record is built from a StickerData by copying its values, and is read
 * back through the getters.
 */
package com.velvoza.biz.velvoza.data;

import com.orm.SugarRecord;
import com.velvoza.biz.velvoza.widget.StickerData;

/**
 * A text item stored on the device as part of template templateName.
 */
public class TemplateRecord extends SugarRecord {

    /**
     * Groups rows: every item saved under the same name belongs to one template.
     */
    String templateName;
    int simpleTextId;
    int type;
    float x;
    float y;
    float fontSize;
    String font;
    int fontColor;
    int backColor;
    boolean lock;
    String text;
    String hint;

    /**
     * Sugar ORM builds records through this empty constructor when it reads rows, so it must stay.
     */
    public TemplateRecord() {
    }

    /**
     * Copies each value, so later changes to data do not reach the record; the String fields share
     * the same objects.
     */
    public TemplateRecord(String templateName, StickerData data) {
        this.templateName = templateName;
        // data.id is kept under its own name, apart from the row id that SugarRecord assigns.
        simpleTextId = data.id;
        type = data.type;
        x = data.x;
        y = data.y;
        fontSize = data.fontSize;
        font = data.font;
        fontColor = data.fontColor;
        backColor = data.backColor;
        lock = data.lock;
        text = data.text;
        hint = data.hint;
    }

    public int getSimpleTextId() { return simpleTextId; }

    public void setSimpleTextId(int simpleTextId) { this.simpleTextId = simpleTextId; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public float getX() { return x; }

    public void setX(float x) { this.x = x; }

    public float getY() { return y; }

    public void setY(float y) { this.y = y; }

    public float getFontSize() { return fontSize; }

    public void setFontSize(float fontSize) { this.fontSize = fontSize; }

    public String getFont() { return font; }

    public void setFont(String font) { this.font = font; }

    public int getFontColor() { return fontColor; }

    public void setFontColor(int fontColor) { this.fontColor = fontColor; }

    public int getBackColor() { return backColor; }

    public void setBackColor(int backColor) { this.backColor = backColor; }

    public void setLock(boolean lock) { this.lock = lock; }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public String getHint() { return hint; }
}
