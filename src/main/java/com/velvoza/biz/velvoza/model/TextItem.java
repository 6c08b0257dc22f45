/*
 * Plain holder for a text item as it comes in a template, with a getter and a setter for every
 * field. Its positions are in dp, so they must be scaled by screen density to match StickerData,
 * whose position is in pixels. The font is kept as a String and both colours as ints.
 */
package com.velvoza.biz.velvoza.model;

/**
 * A template's text item: type 1 text, 2 date, 3 time; positions in dp.
 */
public class TextItem {

	private int type;
	private float xPosition;
	private float yPosition;
	private float fontSize;
	private String fontType;
	private int textColor;
	private int bgColor;
	private boolean lock;
	private String textToDisplay;
	private String hintText;

	public int getType() { return type; }

	public void setType(int type) { this.type = type; }

	public float getXPosition() { return xPosition; }

	public void setXPosition(float xPosition) { this.xPosition = xPosition; }

	public float getYPosition() { return yPosition; }

	public void setYPosition(float yPosition) { this.yPosition = yPosition; }

	public float getFontSize() { return fontSize; }

	public void setFontSize(float fontSize) { this.fontSize = fontSize; }

	public String getFontType() { return fontType; }

	public void setFontType(String fontType) { this.fontType = fontType; }

	public int getTextColor() { return textColor; }

	public void setTextColor(int textColor) { this.textColor = textColor; }

	public int getBgColor() { return bgColor; }

	public void setBgColor(int bgColor) { this.bgColor = bgColor; }

	public boolean getLock() { return lock; }

	public void setLock(boolean lock) { this.lock = lock; }

	public String getTextToDisplay() { return textToDisplay; }

	public void setTextToDisplay(String textToDisplay) { this.textToDisplay = textToDisplay; }

	public String getHintText() { return hintText; }

	public void setHintText(String hintText) { this.hintText = hintText; }
}
