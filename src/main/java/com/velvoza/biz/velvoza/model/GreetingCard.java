/*
 * Holds one card as read from the template server, with getters and setters for the picture's
 * name, URL and size.
 */
package com.velvoza.biz.velvoza.model;

import java.util.ArrayList;

/**
 * One template card from the template server: its picture and, for category types 1 and 2, its
 * text and image items.
 */
public class GreetingCard {

	private String imageName;
	private String imageUrl;
	private int imageHeight;
	private int imageWidth;
	/**
	 * Raw lists, so each element comes out as Object and the reader has to cast it; these are
	 * public fields with no accessors and stay null until set.
	 */
	public ArrayList textItems;
	public ArrayList imageItems;

	public String getImageName() { return imageName; }

	public void setImageName(String imageName) { this.imageName = imageName; }

	public String getImageUrl() { return imageUrl; }

	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

	public int getImageHeight() { return imageHeight; }

	public void setImageHeight(int imageHeight) { this.imageHeight = imageHeight; }

	public int getImageWidth() { return imageWidth; }

	public void setImageWidth(int imageWidth) { this.imageWidth = imageWidth; }
}
