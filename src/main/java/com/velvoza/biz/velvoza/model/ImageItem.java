/*
 * Plain holder for an image item as it comes in a template. Its positions and size are in dp, so
 * they must be scaled by screen density to match StickerParams, which is in canvas pixels.
 */
package com.velvoza.biz.velvoza.model;

/**
 * A template's image item: type 10 is an image placeholder; position and size in dp.
 */
public class ImageItem {

	private int type;
	private float xPosition;
	private float yPosition;
	private int width;
	private int height;
	private float rotation;
	private boolean lock;

	public int getType() { return type; }

	public void setType(int type) { this.type = type; }

	public float getXPosition() { return xPosition; }

	public void setXPosition(float xPosition) { this.xPosition = xPosition; }

	public float getYPosition() { return yPosition; }

	public void setYPosition(float yPosition) { this.yPosition = yPosition; }

	public int getWidth() { return width; }

	public void setWidth(int width) { this.width = width; }

	public int getHeight() { return height; }

	public void setHeight(int height) { this.height = height; }

	public float getRotation() { return rotation; }

	public void setLock(boolean lock) { this.lock = lock; }
}
