/*
 * Drives the greeting editor through saving its picture, sharing it, exporting its items as JSON
 * text files and storing its text items as TemplateRecord rows. It then checks what landed in the
 * Download folder, in toasts, in started intents and in the record table. Most tests first open
 * the Birthday type-2 category through TemplateGalleryTest.open and wait until its first card is
 * applied, so the canvas holds a known set of items. Files are read back through download(), and
 * the exported JSON is inspected with a regex helper or, where escaping matters, with JSONObject.
 */
package com.velvoza.biz.velvoza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.velvoza.biz.velvoza.R;
import com.velvoza.biz.velvoza.data.TemplateRecord;
import com.velvoza.biz.velvoza.widget.SimpleTextView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs 19 to 22: Save, Share and Export of the greeting, and templates stored on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaveShareTest {
    /**
     * A fresh TemplateServer answers this test's template requests, so each test sees the same
     * files whatever ran before.
     */
    @Rule
    public final TestRule server = TestSupport.templateServer();

    /**
     * The Birthday card that the editor applies on opening is 120x160 px. Waiting for it means the
     * canvas holds that card's three texts and one sticker before a test clicks anything.
     */
    private static GreetingEditor birthday() {
        GreetingEditor editor = TemplateGalleryTest.open("Birthday", "2");
        TemplateGalleryTest.assertPicture(editor, "120x160");
        return editor;
    }

    private static File download(String name) {
        // An empty name gives the Download folder itself, since File(parent, "") keeps the
        // parent's path; the tests use that to list, delete or replace the folder.
        return new File(new File(Environment.getExternalStorageDirectory(), "Download"), name);
    }

    /** A JPEG in Downloads: of the 600x600 px canvas, the 120x160 card's shown area, 450x600 px. */
    private static void assertJpeg(File file) throws Exception {
        BitmapFactory.Options size = new BitmapFactory.Options();
        BitmapFactory.decodeFile(file.getPath(), size);
        byte[] head = Files.readAllBytes(file.toPath());
        // Folder, size and the first two bytes go into one string, so a failure shows all three at
        // once. The & 0xff undoes Java's signed bytes: head[1] = (byte) 0xd8 is -40, which would
        // widen to ffffffd8 and swamp the OR; masked, 0xff << 8 | 0xd8 gives ffd8, the JPEG
        // start-of-image marker. For the size, 600 / 160 = 3.75 and 120 × 3.75 = 450, so the card
        // fills the canvas height.
        assertEquals(file.getParentFile() + " 450x600 ffd8", download("") + " " + size.outWidth + "x"
                + size.outHeight + " " + Integer.toHexString((head[0] & 0xff) << 8 | head[1] & 0xff));
    }

    /** The values of a key in an exported file, in order. */
    private static String values(String json, String key) {
        // Only string values match: a number stored under the key is skipped, and a value holding
        // an escaped quote is cut at the backslash. Each match is followed by '|', so types 1 and
        // 2 give "1|2|" and a missing key gives "".
        Matcher m = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(json);
        StringBuilder s = new StringBuilder();
        while (m.find()) {
            s.append(m.group(1)).append('|');
        }
        return s.toString();
    }

    private static void click(GreetingEditor editor, int id) {
        editor.findViewById(id).performClick();
    }

    @Test
    public void saveWritesJpegAndShareSendsIt() throws Exception {
        GreetingEditor editor = birthday();
        click(editor, R.id.buttonPreview);
        click(editor, R.id.save_imageView);
        // This relies on the save leaving exactly one file in Download; listFiles has no fixed
        // order, so with two files either could be picked.
        File saved = download("").listFiles()[0];
        assertEquals("Saved the greeting at " + saved, ShadowToast.getTextOfLatestToast());
        assertJpeg(saved);
        click(editor, R.id.share_imageView);
        // Share opens a chooser whose EXTRA_INTENT is the ACTION_SEND carrying the picture.
        // getNextStartedActivity consumes the intent, so a second call would give the next start
        // or null.
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_SEND + " image/jpeg",
                chooser.getAction() + " " + send.getAction() + " " + send.getType());
        // The shared stream's path is checked like the saved file, including that it lies in
        // Download.
        assertJpeg(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
    }

    @Test
    public void exportWritesTextAndImageItems() throws Exception {
        GreetingEditor editor = birthday();
        click(editor, R.id.fab4);
        // Quote, newline and backslash all need escaping in JSON, so this text shows whether the
        // export escapes them and they read back unchanged.
        String typed = "Say \"hi\"\nC:\\";
        // fab4 added a text item, and textInput edits that new item, the fourth on the canvas
        // after the card's three texts.
        editor.textInput.setText(typed);
        File png = new File("stubs/templates/Birthday/birthday2.png");
        click(editor, R.id.fab1);
        // fab1 starts a picker for a result; -1 is Activity.RESULT_OK, and the answer carries the
        // PNG's file URI.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, -1,
                new Intent().setData(Uri.fromFile(png)));
        // The next request gets an empty result intent, so the picture is placed at cache/cropped
        // before that result is delivered. Files.copy throws if that file already exists.
        Files.copy(png.toPath(), new File(editor.getCacheDir(), "cropped").toPath());
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, -1, new Intent());
        click(editor, R.id.button_savetoFile);
        String texts = new String(Files.readAllBytes(download(editor.categoryName + ".txt").toPath()));
        String images = new String(Files.readAllBytes(download(editor.categoryName + "_images.txt").toPath()));
        // Four text items in canvas order: the card's types 1, 2 and 3, then the added type-1
        // text. The sticker is not among them.
        assertEquals("1|2|3|1|", values(texts, "type"));
        assertEquals("Happy Birthday!", values(texts, "textToDisplay").split("\\|")[0]);
        // The typed text is read through JSONObject because the regex stops at its escaped quote.
        // Index 3 is the added item in the array stored under the category name.
        assertEquals(typed, new JSONObject(texts).getJSONArray(editor.categoryName).getJSONObject(3).getString("textToDisplay"));
        // Exactly one image item is exported.
        assertEquals("11|", values(images, "image_type"));
        // The image file's toast is the latest, so that file is written after the text file.
        assertEquals("image items saved to " + download(editor.categoryName + "_images.txt"),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedWritesAreNotReportedAsSaved() throws Exception {
        GreetingEditor editor = birthday();
        // delete() leaves a non-empty folder in place, so this works only while Download holds
        // nothing. createNewFile then puts a plain file at that path, and every write under it
        // fails.
        download("").delete();
        download("").createNewFile(); // a file where the Downloads folder should be
        click(editor, R.id.save_imageView);
        assertEquals("The greeting was not saved", ShadowToast.getTextOfLatestToast());
        click(editor, R.id.share_imageView);
        // A failed save leaves share starting nothing.
        assertNull(shadowOf(editor).getNextStartedActivity());
        click(editor, R.id.button_savetoFile);
        // showedToast searches every toast of the test, so this proves the text success message
        // never appeared. The image export reports its own failure, with a reason after the colon.
        assertFalse(ShadowToast.showedToast("Text items saved to " + download(editor.categoryName + ".txt")));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("image items not saved: "));
    }

    /** Each text item (or record): its text, place, font and colours; one a line. */
    private static String texts(Iterable<?> items) {
        // Both kinds are formatted the same way, so canvas items and stored rows compare as one
        // string. The record's font size is cast to int so it prints as a whole number, as the
        // view's does. Any other object, such as an ImageSticker, throws ClassCastException, so
        // callers pass text-only lists.
        StringBuilder s = new StringBuilder();
        for (Object o : items) {
            if (o instanceof SimpleTextView) {
                SimpleTextView t = (SimpleTextView) o;
                s.append(t.getSimpleTextID() + " " + t.getText() + " " + t.getXPosition() + "," + t.getYPosition() + " "
                        + t.getFont() + " " + t.getFontSize() + " " + t.getFontColor() + "/" + t.getBackColor() + "\n");
            } else {
                TemplateRecord r = (TemplateRecord) o;
                s.append(r.getSimpleTextId() + " " + r.getText() + " " + r.getX() + "," + r.getY() + " "
                        + r.getFont() + " " + (int) r.getFontSize() + " " + r.getFontColor() + "/" + r.getBackColor() + "\n");
            }
        }
        return s.toString();
    }

    @Test
    public void templateTextItemsAreSavedLoadedOnceAndDeleted() throws Exception {
        GreetingEditor editor = TemplateGalleryTest.open("Anniversary", "0");
        click(editor, R.id.fab4);
        Thread.sleep(5); // item ids are the clock's milliseconds
        click(editor, R.id.fab4);
        editor.textInput.setText("Second");
        click(editor, R.id.button_saveTemplate);
        // The strings match only if listAll returns the rows in canvas order.
        String saved = texts(editor.items);
        assertEquals(saved, texts(TemplateRecord.listAll(TemplateRecord.class)));
        // The leading id is clock milliseconds and changes every run, so it is stripped. The rest
        // is the default item: text, position, font, size and colours as packed ints.
        assertEquals("Your Text Here 400.0,400.0 attack-of-the-cucumbers 12 -1/-16777216",
                saved.split("\n")[0].replaceFirst("^\\d+ ", ""));
        assertEquals("Second", saved.split("\n")[1].split(" ")[1]);

        GreetingEditor next = TemplateGalleryTest.open("Anniversary", "0");
        // Loading twice still gives each item once; the second load adds no copies.
        click(next, R.id.button_loadTemplate);
        click(next, R.id.button_loadTemplate);
        assertEquals(saved, texts(next.items));
        // Delete All empties the record table.
        click(next, R.id.button_deleteAll);
        assertEquals(0, TemplateRecord.count(TemplateRecord.class));
        // A saved item that a chosen template takes off the canvas loses its record on the next save.
        click(next, R.id.fab4);
        click(next, R.id.button_saveTemplate);
        assertEquals(1, TemplateRecord.count(TemplateRecord.class));
        // Done and then the templates button bring up the gallery that tap() uses.
        click(next, R.id.imageView_done);
        click(next, R.id.imageView_showBGImageTemplates);
        TemplateGalleryTest.tap(next, 2);
        // The card in cell 2 leaves the canvas with no items.
        assertEquals(0, next.items.size());
        click(next, R.id.button_saveTemplate);
        assertEquals(0, TemplateRecord.count(TemplateRecord.class));
        // A card with an image placeholder stores its text items alone.
        click(birthday(), R.id.button_saveTemplate);
        assertEquals(3, TemplateRecord.count(TemplateRecord.class));
    }
}
