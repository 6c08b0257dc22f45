/*
 * Crops a picture for another screen: onCreate reads the source and its EXIF rotation, turns the
 * picture upright, works out one fixed crop rectangle from the requested aspect, and shows a
 * framed copy. The user can't move the frame, so onClick only chooses between saving and
 * cancelling. save cuts that same rectangle out of upright and writes it. This makes upright and
 * cropRect, both set once in onCreate, the state the two steps share. When the source or the
 * output Uri is missing, the screen closes at once with RESULT_CANCELED.
 */
package com.velvoza.biz.velvoza.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvoza.biz.velvoza.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the picture given as the Intent's data. Done writes its crop rectangle as a JPEG to the
 * output Uri and returns RESULT_OK with that Uri; Cancel returns RESULT_CANCELED.
 */
public class CropActivity extends LifecycleDispatchActivity implements View.OnClickListener {

	private static final String TAG = "CropActivity";

	/**
	 * Where the crop is written; it is also returned as the result's data and under EXTRA_OUTPUT.
	 */
	private Uri output;
	private RotatedBitmap picture;
	// The picture turned upright, which is what is shown and cropped.
	private Bitmap upright;
	/**
	 * In upright's pixels and fixed after onCreate; save passes it straight to
	 * Bitmap.createBitmap, so it must lie inside upright.
	 */
	private Rect cropRect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_activity);
		findViewById(R.id.crop_done).setOnClickListener(this);
		findViewById(R.id.crop_cancel).setOnClickListener(this);

		Intent intent = getIntent();
		output = intent.getParcelableExtra(ImageCropper.EXTRA_OUTPUT);
		picture = load(intent.getData());
		// Both are needed before anything else, and the return keeps the null picture away from
		// the code below.
		if (picture == null || output == null) {
			Toast.makeText(this, "Could not open the picture", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// Rotating through the matrix makes a new bitmap; with rotation 0, upright is the decoded
		// bitmap itself.
		upright = picture.getBitmap();
		if (picture.getRotation() != 0) {
			upright = Bitmap.createBitmap(upright, 0, 0, upright.getWidth(), upright.getHeight(),
					picture.createMatrix(), true);
		}
		// The rotated size is used so the rectangle fits the upright picture; a missing aspect
		// extra reads as 0, which keeps the whole picture.
		cropRect = cropRect(picture.getRotatedWidth(), picture.getRotatedHeight(),
				intent.getIntExtra(ImageCropper.EXTRA_ASPECT_X, 0),
				intent.getIntExtra(ImageCropper.EXTRA_ASPECT_Y, 0));
		// The crop frame is drawn on a copy, so the saved crop holds only the picture.
		Bitmap shown = upright.copy(Bitmap.Config.ARGB_8888, true);
		Paint frame = new Paint();
		frame.setStyle(Paint.Style.STROKE);
		frame.setStrokeWidth(4);
		frame.setColor(getResources().getColor(R.color.yellow));
		// The Canvas needs the mutable ARGB_8888 copy made above; the 4-pixel stroke is centred on
		// the rectangle's edges, so half of it falls outside the crop.
		new Canvas(shown).drawRect(cropRect, frame);
		((ImageView) findViewById(R.id.crop_image)).setImageBitmap(shown);
	}

	@Override
	public void onClick(View v) {
		// save runs only for Done; a failed save falls through to RESULT_CANCELED, so the caller
		// never gets RESULT_OK without a written file.
		if (v.getId() == R.id.crop_done && save()) {
			setResult(RESULT_OK, new Intent().setData(output).putExtra(ImageCropper.EXTRA_OUTPUT, output));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * The largest rectangle of aspect aspectX:aspectY centred in a width x height picture, or the
	 * whole picture without an aspect. For example, 1000x500 at 1:1 gives (250, 0, 750, 500).
	 */
	static Rect cropRect(int width, int height, int aspectX, int aspectY) {
		// A missing or non-positive value on either side means no aspect.
		if (aspectX <= 0 || aspectY <= 0) {
			return new Rect(0, 0, width, height);
		}
		int w = width;
		int h = height;
		// Compares width/height with aspectX/aspectY by cross-multiplying in long, so large sizes
		// or aspects can't overflow int. A picture wider than the aspect narrows w; otherwise h is
		// cut. For 400x200 at 1:2, 800 > 200, so w = 200*1/2 = 100 and the rectangle is (150, 0,
		// 250, 200).
		if ((long) width * aspectY > (long) height * aspectX) {
			// Math.max keeps at least one pixel, since Bitmap.createBitmap can't cut a zero-width
			// crop.
			w = Math.max(1, (int) ((long) height * aspectX / aspectY));
		} else {
			h = Math.max(1, (int) ((long) width * aspectY / aspectX));
		}
		// Integer halving leaves an odd spare pixel on the right or bottom.
		int left = (width - w) / 2;
		int top = (height - h) / 2;
		return new Rect(left, top, left + w, top + h);
	}

	private RotatedBitmap load(Uri source) {
		if (source == null) {
			return null;
		}
		try {
			// Decoding goes through the ContentResolver, so file and content Uris both work; any
			// read failure is logged and treated like a picture that won't decode.
			InputStream in = getContentResolver().openInputStream(source);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// The rotation is read by opening the same Uri a second time, because the decode
			// stream has already been consumed.
			return bitmap == null ? null : new RotatedBitmap(bitmap, readRotation(source));
		} catch (IOException | RuntimeException e) {
			Log.e(TAG, "Cannot read " + source, e);
			return null;
		}
	}

	/**
	 * Degrees from the EXIF orientation; 0 when absent or unreadable. Content Uris need API 24.
	 */
	private int readRotation(Uri source) {
		try {
			ExifInterface exif;
			// A file Uri's path can be given to ExifInterface directly; other schemes need the
			// stream constructor, which exists from API 24, so older devices get no rotation.
			if ("file".equals(source.getScheme())) {
				exif = new ExifInterface(source.getPath());
			} else if (Build.VERSION.SDK_INT >= 24) {
				InputStream in = getContentResolver().openInputStream(source);
				try {
					exif = new ExifInterface(in);
				} finally {
					in.close();
				}
			} else {
				return 0;
			}
			// Flipped and transposed orientations fall to default and count as 0.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90: return 90;
				case ExifInterface.ORIENTATION_ROTATE_180: return 180;
				case ExifInterface.ORIENTATION_ROTATE_270: return 270;
				default: return 0;
			}
		} catch (IOException | RuntimeException e) {
			return 0;
		}
	}

	private boolean save() {
		// Cropping the whole of upright can give back upright itself, which is why the finally
		// block below does not recycle it in that case.
		Bitmap cropped = Bitmap.createBitmap(upright, cropRect.left, cropRect.top,
				cropRect.width(), cropRect.height());
		try {
			OutputStream out = getContentResolver().openOutputStream(output);
			try {
				// JPEG quality 90 of 100.
				cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException | RuntimeException e) {
			Log.e(TAG, "Cannot write " + output, e);
			Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
			return false;
		} finally {
			// Runs on success and on failure alike.
			if (cropped != upright) {
				cropped.recycle();
			}
		}
	}

}
