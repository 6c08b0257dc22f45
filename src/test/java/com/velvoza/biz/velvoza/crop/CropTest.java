/*
 * Drives ImageCropper and CropActivity end to end under Robolectric: a real JPEG with a set EXIF
 * orientation goes in, a button is clicked, and the test checks the result code, the result Uri
 * and the size of the written file. The crop helper builds a caller, starts the crop through
 * ImageCropper and runs the started Intent in a CropActivity. The extras are therefore tested
 * exactly as they are passed.
 */
package com.velvoza.biz.velvoza.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import com.velvoza.biz.velvoza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    /**
     * The same file every time, so a second crop overwrites the first.
     */
    private static File out() {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.jpg");
    }

    /**
     * Crops a 400x200 picture with the EXIF orientation given at 1:2, started from a calling
     * activity, and clicks button; the crop screen's shadow.
     */
    private static ShadowActivity crop(int button, String orientation) throws Exception {
        // A plain calling activity, so its shadow records the startActivityForResult call.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File src = new File(caller.getCacheDir(), "src.jpg");
        try (FileOutputStream o = new FileOutputStream(src)) {
            // A blank 400x200 picture; only its size matters.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        ExifInterface exif = new ExifInterface(src.getPath());
        // setAttribute followed by saveAttributes rewrites the file's EXIF, which CropActivity
        // reads through the file Uri's path.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
        exif.saveAttributes();
        ImageCropper.create(Uri.fromFile(src), Uri.fromFile(out())).setAspectSize(1, 2).setFixedAspect(true).start(caller);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // The value of ImageCropper.REQUEST_CROP.
        assertEquals(6709, started.requestCode);
        CropActivity screen = Robolectric.buildActivity(CropActivity.class, started.intent).setup().get();
        // performClick runs onClick, which saves or not and then finishes.
        screen.findViewById(button).performClick();
        return shadowOf(screen);
    }

    @Test
    public void doneReturnsThePictureCroppedToTheAspect() throws Exception {
        ShadowActivity screen = crop(R.id.crop_done, "1");
        assertEquals(Activity.RESULT_OK, screen.getResultCode());
        assertEquals(Uri.fromFile(out()), screen.getResultIntent().getData());
        // 400x200 at 1:2: since 400*2 > 200*1, the width becomes 200*1/2 = 100 and the crop is
        // 100x200.
        assertSize(100, 200);
        // A picture taken sideways (rotate 90) is turned upright, 200x400, before the crop.
        crop(R.id.crop_done, "6");
        // Upright it is already 1:2, so the whole picture is kept.
        assertSize(200, 400);
    }

    private static void assertSize(int width, int height) {
        Bitmap cropped = BitmapFactory.decodeFile(out().getPath());
        assertEquals(width + "x" + height, cropped.getWidth() + "x" + cropped.getHeight());
    }

    @Test
    public void cancelReturnsNoFile() throws Exception {
        ShadowActivity screen = crop(R.id.crop_cancel, "1");
        assertEquals(Activity.RESULT_CANCELED, screen.getResultCode());
        // setResult(RESULT_CANCELED) passes no Intent, so none comes back.
        assertNull(screen.getResultIntent());
        // Cancel never opens the output stream.
        assertFalse(out().exists());
    }
}
