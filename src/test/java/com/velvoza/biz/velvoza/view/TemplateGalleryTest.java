/*
 * Checks the editor's background-template gallery against the files the TemplateServer serves. It
 * covers how many cells a category gives, the failure toast for a missing category, and what
 * applying a card does to the background picture and the canvas items. Its static helpers open,
 * assertPicture, canvas and tap are shared with the save tests. Waiting is done by polling with
 * TestSupport.idle, since templates and pictures arrive from background threads.
 */
package com.velvoza.biz.velvoza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.velvoza.biz.velvoza.R;
import com.velvoza.biz.velvoza.widget.SimpleTextView;

import com.sun.net.httpserver.HttpServer;
import com.velvoza.biz.velvoza.util.AppState;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 and 11: templates from the template server, and applying one by its thumbnail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TemplateGalleryTest {
    @Rule
    public final TestRule server = TestSupport.templateServer();

    /** The editor as the category list starts it, once its templates are loaded (or failed). */
    static GreetingEditor open(String name, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreetingEditor.class)
                .putExtra("categoryName", name).putExtra("categoryType", type);
        GreetingEditor editor = Robolectric.buildActivity(GreetingEditor.class, intent).setup().get();
        // Polls at most 100 times at 100 ms, about 10 s, until the gallery has an adapter or any
        // toast has shown. A toast left from earlier in the same test ends the wait at once. If
        // neither happens, the editor is returned anyway and the caller's assertions fail.
        for (int i = 0; i < 100 && editor.bgTemplatePanel.recyclerView.getAdapter() == null
                && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestSupport.idle(100);
        }
        return editor;
    }

    /** Waits until imageView1 shows a picture of that size (Picasso delivers late). */
    static void assertPicture(GreetingEditor editor, String size) {
        ImageView view = (ImageView) editor.findViewById(R.id.imageView1);
        // size() gives null while no bitmap is shown, so the loop keeps waiting. The final assert
        // reports the last size seen.
        for (int i = 0; i < 100 && !size.equals(size(view.getDrawable())); i++) {
            TestSupport.idle(100);
        }
        assertEquals(size, size(view.getDrawable()));
    }

    private static String size(Drawable d) {
        // Only a BitmapDrawable has a size here; any other drawable, or none, gives null.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() + "x"
                + ((BitmapDrawable) d).getBitmap().getHeight() : null;
    }

    /** The canvas items: a type-1 text by its text, dates and times by type, images by class. */
    static String canvas(GreetingEditor editor) {
        StringBuilder s = new StringBuilder();
        for (Object item : editor.items) {
            SimpleTextView text = item instanceof SimpleTextView ? (SimpleTextView) item : null;
            // For example, a type-1 text "Happy Birthday!" in font LadylikeBB gives "Happy
            // Birthday!/LadylikeBB|", and a type-2 text gives "type2|".
            s.append(text == null ? item.getClass().getSimpleName()
                    : text.getType() == 1 ? text.getText() + "/" + text.getFont() : "type" + text.getType()).append('|');
        }
        // The canvas layout holds a view for every item plus exactly one other child. An item
        // added or removed without its view breaks this count.
        assertEquals(editor.items.size() + 1, editor.canvasLayout.getChildCount());
        return s.toString();
    }

    /** Clicks the thumbnail of a cell of the shown template gallery. */
    static void tap(GreetingEditor editor, int cell) {
        // The idle lets the RecyclerView bind its cells. A cell that is not bound gives a null
        // holder, and the next call throws.
        TestSupport.idle(300);
        RecyclerView list = editor.bgTemplatePanel.recyclerView;
        list.findViewHolderForAdapterPosition(cell).itemView.findViewById(R.id.img_thumbnail).performClick();
    }

    @Test
    public void typeTwoCategoryShowsAndAppliesFirstCard() {
        GreetingEditor editor = open("Birthday", "2");
        assertPicture(editor, "120x160");
        // The first card is applied on opening: a type-1 text, a type-2 item, a type-3 item and a
        // sticker.
        assertEquals("Happy Birthday!/LadylikeBB|type2|type3|ImageSticker|", canvas(editor));
        assertEquals(4, editor.bgTemplatePanel.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void plainListFillsThumbnailsAndMissingCategoryFails() {
        assertEquals(4, open("Anniversary", "0").bgTemplatePanel.recyclerView.getAdapter().getItemCount());
        for (String type : new String[] {"0", "2"}) {
            // The reset makes open wait for this category's toast instead of stopping on the
            // previous one.
            ShadowToast.reset();
            GreetingEditor editor = open("Nowhere", type);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to fetch data!"));
            // On a failed fetch no adapter is set at all.
            assertEquals(null, editor.bgTemplatePanel.recyclerView.getAdapter());
        }
    }

    /** A plain list that the server answers with an empty body gives a gallery of the own-picture cell alone. */
    @Test
    public void emptyPlainListShowsNoCard() throws Exception {
        // Port 0 takes a free port. Every path is answered 200 with length -1, which in
        // HttpExchange means no body.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        // This replaces the rule's URL for this test only. The rule stops its own server after the
        // test, and this one is stopped in finally.
        AppState.baseUrl = "http://127.0.0.1:" + empty.getAddress().getPort();
        try {
            GreetingEditor editor = open("Anniversary", "0");
            TestSupport.idle(300);
            // Only the one cell remains, and no failure toast shows: an empty list is not treated
            // as an error.
            assertEquals(1, editor.bgTemplatePanel.recyclerView.getAdapter().getItemCount());
            assertEquals(null, ShadowToast.getTextOfLatestToast());
        } finally {
            empty.stop(0);
        }
    }

    /** Native graphics: ImageView.setImageURI decodes through ImageDecoder. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thumbnailAppliesItsCardAndFirstCellPicksPicture() {
        GreetingEditor editor = open("Birthday", "2");
        assertPicture(editor, "120x160");
        // Cell 2 holds a 160x120 card whose canvas is a FatCow text and a type-3 item.
        tap(editor, 2);
        assertPicture(editor, "160x120");
        assertEquals("Party Time/FatCow|type3|", canvas(editor));
        // Cell 0 asks for any image through a chooser, with request code 1.
        tap(editor, 0);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent picker = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", picker.getAction() + " " + picker.getType());
        // The picked picture becomes the background, and a crop follows.
        Uri own = Uri.fromFile(new File("stubs/templates/Anniversary/anniversary1.png").getAbsoluteFile());
        // With RESULT_OK and the file URI, the 120x160 picture becomes the background, and then a
        // second request for a result follows, checked by its code.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(own));
        assertPicture(editor, "120x160");
        assertEquals(6709, shadowOf(editor).getNextStartedActivityForResult().requestCode);
    }
}
