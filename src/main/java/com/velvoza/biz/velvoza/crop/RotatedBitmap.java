/*
 * Holds a bitmap with a rotation in degrees and derives the rotated width, height and drawing
 * matrix; after recycle the sizes read 0 and the matrix is the identity.
 */
package com.velvoza.biz.velvoza.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

class RotatedBitmap {

	private int rotation;
	private Bitmap bitmap;

	public RotatedBitmap(Bitmap bitmap, int rotation) {
		this.bitmap = bitmap;
		// Only the constructor reduces the angle modulo 360, e.g. 450 becomes 90; setRotation
		// stores its argument unchanged.
		this.rotation = rotation % 360;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public Matrix createMatrix() {
		Matrix matrix = new Matrix();
		if (bitmap == null || rotation == 0) {
			return matrix;
		}
		// Moves the centre to the origin, rotates, then centres the result in the rotated bounds:
		// a 100x50 bitmap at 90 degrees is shifted by (25, 50) at the end.
		matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
		matrix.postRotate(rotation);
		matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
		return matrix;
	}

	public boolean isSideways() {
		return ((rotation / 90) % 2) != 0;
	}

	public int getRotatedHeight() {
		return bitmap == null ? 0 : (isSideways() ? bitmap.getWidth() : bitmap.getHeight());
	}

	public int getRotatedWidth() {
		return bitmap == null ? 0 : (isSideways() ? bitmap.getHeight() : bitmap.getWidth());
	}

	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

}
