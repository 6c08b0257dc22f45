/*
 * Collects the source, output and aspect for a crop; start then packs them into an Intent for
 * CropActivity and launches it for a result. The same builder can be started more than once with
 * the same values.
 */
package com.velvoza.biz.velvoza.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Builds the request for CropActivity. The result comes back to the starting activity under
 * REQUEST_CROP, with the output Uri as the result Intent's data.
 */
public class ImageCropper {

	/**
	 * Compared with the request code in the caller's onActivityResult.
	 */
	public static final int REQUEST_CROP = 6709;
	/**
	 * The same key MediaStore uses; CropActivity reads the output Uri back under it.
	 */
	public static final String EXTRA_OUTPUT = MediaStore.EXTRA_OUTPUT;
	public static final String EXTRA_ASPECT_X = "aspect_x";
	public static final String EXTRA_ASPECT_Y = "aspect_y";
	public static final String EXTRA_FIXED_ASPECT = "fixed_aspect";

	private final Uri source;
	private final Uri output;
	/**
	 * 0 until setAspectSize is called, which CropActivity reads as no aspect.
	 */
	private int aspectX;
	private int aspectY;
	private boolean fixedAspect;

	private ImageCropper(Uri source, Uri output) {
		this.source = source;
		this.output = output;
	}

	public static ImageCropper create(Uri source, Uri output) {
		return new ImageCropper(source, output);
	}

	/**
	 * A width or height of 0 or less means no aspect: the whole picture is kept.
	 */
	public ImageCropper setAspectSize(int width, int height) {
		this.aspectX = width;
		this.aspectY = height;
		return this;
	}

	public ImageCropper setFixedAspect(boolean fixed) {
		this.fixedAspect = fixed;
		return this;
	}

	public void start(Activity activity) {
		Intent intent = new Intent(activity, CropActivity.class);
		intent.setData(source);
		intent.putExtra(EXTRA_OUTPUT, output);
		intent.putExtra(EXTRA_ASPECT_X, aspectX);
		intent.putExtra(EXTRA_ASPECT_Y, aspectY);
		intent.putExtra(EXTRA_FIXED_ASPECT, fixedAspect);
		// startActivityForResult sends the result to the activity's onActivityResult, not to this
		// object.
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

}
