/*
 * Plain public fields with no checks. TemplateRecord copies them one by one, so a new field here
 * is not stored until it is added there too.
 */
package com.velvoza.biz.velvoza.widget;

/**
 * The values a text item starts from: type 1 text, 2 date, 3 time; position in pixels.
 */
public class StickerData {
    public int id;
    public int type;
    public float x;
    public float y;
    public int fontColor;
    public String font;
    public float fontSize;
    public boolean lock;
    public int backColor;
    public String text;
    public String hint;
}
