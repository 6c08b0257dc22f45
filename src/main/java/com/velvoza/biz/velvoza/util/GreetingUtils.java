package com.velvoza.biz.velvoza.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvoza.biz.velvoza.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GreetingUtils {

	/**
	 * dp = px / density. For example, 300 px at density 2.0 is 150 dp.
	 */
	public static float pxToDp(Context context, float px){
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        return px / metrics.density;
    }
	
	public static int currentTimeStamp() {
		// Keeps the low 28 bits of epoch milliseconds, so the result is never negative. It wraps
		// every 2^28 ms, about 74.6 hours.
		return (int) (System.currentTimeMillis() & 0xfffffff);
	}

	/**
	 * A file name for a new overlay's picture, for example "sticker_123456789.png". Names made in
	 * different milliseconds differ until currentTimeStamp wraps.
	 */
	public static String createStickerPath() {
		return "sticker_" + currentTimeStamp() + ".png";
	}
	
	/**
	 * Returns 0 only when both hardware back and home keys exist, and 1 otherwise.
	 */
	public static int getNavigationMode(Context context) {
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

		if (hasBackKey && hasHomeKey) {
			// hardware back and home keys, no navigation bar
			return 0;

		} else {

			return 1;
		}

	}
	
	/**
	 * Scales each axis on its own, so the aspect ratio can change: 200x100 to 100x100 uses factors
	 * 0.5 and 1.0.
	 */
	public static Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {

		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(scaleWidth, scaleHeight);

		// recreate the new Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
		// The input is recycled, so callers must not use bm after this call, unless createBitmap
		// handed back bm itself (an immutable bitmap at its own size).
		if (resizedBitmap != bm)
			bm.recycle();
		return resizedBitmap;
	}
	
	public static Uri getResourceUri(Context context, int resId) {
		Resources resources = context.getResources();
		return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(resId) + '/'
				+ resources.getResourceTypeName(resId) + '/' + resources.getResourceEntryName(resId));
	}
	
	
	
	public static float dpToPx(Context context, float dp){
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        return dp * metrics.density;
    }
	
	
	public static File getPublicDirectory(String path){
		File file = new File(Environment.getExternalStorageDirectory(), path);
        // mkdirs also returns false when the directory already exists. The error is then logged on
        // every later call, but the File is returned either way.
        if (!file.mkdirs()) {
            Log.e("aaa", "Directory not created");
        }
        return file;
	}
	
	public static String saveLayoutAsJpeg(FrameLayout contentFrame){
		ImageView bgImage = (ImageView) contentFrame.findViewById(R.id.imageView1);
	    int vHeight = bgImage.getMeasuredHeight();
	    int vWidth = bgImage.getMeasuredWidth();
	    
	    Drawable drawable = bgImage.getDrawable();
	    int iHeight = drawable.getIntrinsicHeight();
	    int iWidth = drawable.getIntrinsicWidth();
	    
	    // Crops the capture to the image's displayed area, centred in the view. For example, a
	    // 1000x1000 view with a 600x1200 image gives cWidth 500, cropped from x 250. A 1200x600
	    // image gives cHeight 500, cropped from y 250.
	    float heightRatio = (float)iHeight/(float)iWidth;
	    int cHeight = vHeight;
	    int cWidth = vWidth;
	    if (heightRatio>=1.0){
	    	float widthRatio = (float)iWidth/(float)iHeight;
	    	cWidth = (int)(vHeight*widthRatio);
	    }else{
	    	cHeight = (int)(vWidth*heightRatio);
	    }
	    
	    
	    
	    // The drawing cache must be enabled before getDrawingCache. The finally block destroys it
	    // again.
	    contentFrame.setDrawingCacheEnabled(true);
	    Bitmap bitmap = Bitmap.createBitmap(contentFrame.getDrawingCache(), (vWidth-cWidth)/2, (vHeight-cHeight)/2, cWidth, cHeight);
	    File publicFolder = GreetingUtils.getPublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	    
	    // The name runs from year to minute (24-hour), so two saves in the same minute write to the
	    // same file.
	    String timeStamp = new SimpleDateFormat("yyyyMMddHHmm'.jpg'").format(new Date());
	    File file = null;
        try {
            file = new File(publicFolder, timeStamp);

        }catch (NullPointerException e) {
            e.printStackTrace();
        }
	    try (FileOutputStream fOut = new FileOutputStream(file)) {
	        // Quality 100 is the highest JPEG quality the API accepts.
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
	        fOut.flush();
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	        // null tells the caller that no file was written.
	        return null;
	    }
	    finally{
	        contentFrame.destroyDrawingCache();
	    }
	    return file.getAbsolutePath();
	}
	
}
