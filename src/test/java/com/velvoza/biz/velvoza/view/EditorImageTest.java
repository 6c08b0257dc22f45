/*
 * Robolectric tests of picture items in the greeting editor, with TestSupport's template server
 * running around each test. pickAndCrop plays the picker and crop screens by hand: it answers the
 * picker with a 400x200 PNG, builds the crop activity from its intent, presses Done and feeds that
 * result back. This is needed because Robolectric only records started activities and never runs
 * them. gesture sends one-finger touch sequences whose timing decides whether the editor sees a
 * tap, a double tap or a drag. Results are checked through place strings, the order of
 * editor.items and each view's parent.
 */
package com.velvoza.biz.velvoza.view;

import static com.velvoza.biz.velvoza.view.TemplateGalleryTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velvoza.biz.velvoza.R;
import com.velvoza.biz.velvoza.crop.CropActivity;
import com.velvoza.biz.velvoza.widget.ImageOverlay;
import com.velvoza.biz.velvoza.widget.ImageSticker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * At xhdpi one dp is two px, which is why the 80x100 dp placeholder measures 160x200 px.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorImageTest {
    @Rule
    public final TestRule server = TestSupport.templateServer();

    /**
     * Picks a 400x200 picture in the picker the editor has started, clicks Done on the crop screen
     * that follows and hands its result back; the editor's last item.
     */
    private static ImageOverlay pickAndCrop(GreetingEditor editor) throws Exception {
        ShadowActivity shadow = shadowOf(editor);
        // Takes the pending start out of the record. The editor must have started the picker
        // first, through fab1 or a double tap on a placeholder.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(0, picker.requestCode);
        Intent get = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_GET_CONTENT + " image/*",
                picker.intent.getAction() + " " + get.getAction() + " " + get.getType());
        // A real PNG file of known size in the cache dir, so the editor decodes a picture whose
        // dimensions the test knows.
        File picked = new File(editor.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivered under the picker's request code, 0, with the file's Uri as the result data.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The editor responds by starting the crop screen under request code 6709.
        assertEquals(6709, crop.requestCode);
        CropActivity screen = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        screen.findViewById(R.id.crop_done).performClick();
        // The crop screen's own result code and intent are handed back, so the editor gets exactly
        // what Done produced.
        shadow.receiveResult(crop.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Relies on the new overlay being appended to the end of editor.items.
        return (ImageOverlay) editor.items.get(editor.items.size() - 1);
    }

    /** One finger's gesture on v starting at time t: down at the first point, a move every 20 ms to each next, up at the last. */
    private static void gesture(View v, long t, float... xy) {
        // There are n points and n+1 events, because p is clamped to the last point. Three points
        // send down at (150,150), moves to (180,170) and (200,180), then up at (200,180), at t,
        // t+20, t+40 and t+60. A single point gives a down and an up at the same spot, 20 ms
        // apart.
        int n = xy.length / 2;
        for (int i = 0; i <= n; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int p = Math.min(i, n - 1) * 2;
            // Every event shares downTime t, so they form one gesture.
            MotionEvent e = MotionEvent.obtain(t, t + 20 * i, action, xy[p], xy[p + 1], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * Putting position and size in one string lets a single assertion report all four values when
     * it fails.
     */
    private static String place(int x, int y, int width, int height) {
        return x + "," + y + " " + width + "x" + height;
    }

    @Test
    public void imageButtonPutsTheCroppedPictureOnTheCanvasAndItsTouchesSelectDragRaiseAndDelete() throws Exception {
        GreetingEditor editor = open("Anniversary", "0");
        editor.findViewById(R.id.fab1).performClick();
        ImageOverlay first = pickAndCrop(editor);
        assertSame(editor.findViewById(R.id.mainlayout), first.getParent());
        assertSame(first, editor.currentImage);
        // No placeholder: the whole picture, at 100,100.
        assertEquals(place(100, 100, 400, 200), place(first.getXPosition(), first.getYPosition(),
                first.getStickerWidth(), first.getStickerHeight()));
        editor.findViewById(R.id.fab1).performClick();
        ImageOverlay second = pickAndCrop(editor);
        assertSame(second, editor.currentImage);

        long t = SystemClock.uptimeMillis();
        // A drag of (+50,+30) from inside the picture moves it from 100,100 to 150,130. It also
        // selects the picture and hides the share/save panel.
        gesture(first, t, 150, 150, 180, 170, 200, 180);
        assertSame(first, editor.currentImage);
        assertEquals(View.GONE, editor.shareSavePanel.getVisibility());
        assertEquals(place(150, 130, 400, 200), place(first.getXPosition(), first.getYPosition(),
                first.getStickerWidth(), first.getStickerHeight()));
        // Dragging does not reorder the items: second is still last, on top.
        assertSame(second, editor.items.get(1));
        // Two taps 150 ms apart form a double tap, which moves first to the end of items.
        gesture(first, t + 1000, 300, 200);
        gesture(first, t + 1150, 300, 200);
        assertSame(first, editor.items.get(1));
        // (550,130) is first's top-right corner (150+400, 130), where the delete icon sits, so the
        // tap removes it from both the list and the canvas.
        gesture(first, t + 2000, 550, 130);
        assertEquals(1, editor.items.size());
        assertNull(first.getParent());
        assertSame(second, editor.items.get(0));
    }

    @Test
    public void placeholderDoubleTapFillsItsPlaceWithAPictureCroppedToItsAspect() throws Exception {
        GreetingEditor editor = open("Birthday", "2");
        ImageSticker placeholder = editor.imageSticker;
        assertTrue(editor.items.contains(placeholder) && placeholder.getParent() == editor.canvasLayout);
        int x = placeholder.getXPosition();
        int y = placeholder.getYPosition();
        // birthday1's placeholder is 80x100 dp.
        assertEquals(place(x, y, 160, 200), place(x, y, placeholder.getStickerWidth(), placeholder.getStickerHeight()));
        long t = SystemClock.uptimeMillis();
        // A double tap (taps 150 ms apart) on the placeholder starts the picker instead of
        // selecting it.
        gesture(placeholder, t, x + 10, y + 10);
        gesture(placeholder, t + 150, x + 10, y + 10);
        ImageOverlay overlay = pickAndCrop(editor);
        // The overlay takes the placeholder's place and its 160x200 size.
        assertEquals(place(x, y, 160, 200), place(overlay.getXPosition(), overlay.getYPosition(),
                overlay.getStickerWidth(), overlay.getStickerHeight()));
        // The crop screen writes its result to "cropped" in the cache dir. The 400x200 source
        // comes back at the placeholder's 160x200 aspect.
        Bitmap cropped = BitmapFactory.decodeFile(new File(editor.getCacheDir(), "cropped").getPath());
        assertEquals("160x200", cropped.getWidth() + "x" + cropped.getHeight());
        assertFalse(editor.items.contains(placeholder));
        assertNull(placeholder.getParent());
    }

    /** Once the placeholder has left the canvas, the image button's picture is whole and at 100,100. */
    @Test
    public void imageButtonKeepsThePictureWholeOnceThePlaceholderHasLeft() throws Exception {
        GreetingEditor editor = open("Birthday", "2");
        ImageSticker placeholder = editor.imageSticker;
        // Deleted through its icon on its top-right corner.
        gesture(placeholder, SystemClock.uptimeMillis(), placeholder.getXPosition() + 160, placeholder.getYPosition());
        assertFalse(editor.items.contains(placeholder));
        addWholePicture(editor);
        // (b) birthday1 again, then birthday2, which has no image items.
        TemplateGalleryTest.tap(editor, 1);
        TemplateGalleryTest.tap(editor, 2);
        addWholePicture(editor);
        // (a) birthday1's placeholder filled by a double tap.
        TemplateGalleryTest.tap(editor, 1);
        placeholder = editor.imageSticker;
        long t = SystemClock.uptimeMillis();
        gesture(placeholder, t, placeholder.getXPosition() + 10, placeholder.getYPosition() + 10);
        gesture(placeholder, t + 150, placeholder.getXPosition() + 10, placeholder.getYPosition() + 10);
        // A filled placeholder still yields its own 160 px width, while the pictures added before
        // and after it keep their full size.
        assertEquals(160, pickAndCrop(editor).getStickerWidth());
        addWholePicture(editor);
    }

    /**
     * Asserts that the image button gives a whole 400x200 picture at 100,100, as it does whenever
     * no placeholder is on the canvas.
     */
    private static void addWholePicture(GreetingEditor editor) throws Exception {
        editor.findViewById(R.id.fab1).performClick();
        ImageOverlay added = pickAndCrop(editor);
        assertEquals(place(100, 100, 400, 200), place(added.getXPosition(), added.getYPosition(),
                added.getStickerWidth(), added.getStickerHeight()));
    }
}
