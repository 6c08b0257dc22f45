/*
 * Robolectric tests of the editor's text, date and time items and of the panels around its canvas,
 * with TestSupport's template server running around each test. Every test starts from the editor
 * opened in open(), then acts like a user. add opens the floating menu and taps one of its
 * buttons, pick clicks a Gallery cell, touch and pinch dispatch touch events and then draw the
 * view, and touchIcon aims at an icon rectangle read by reflection. Checks read editor fields
 * directly (items, currentText, actionArea, canvasLayout and the bars). Style steps act on the
 * selected item, so each one follows the add that selected it.
 */
package com.velvoza.biz.velvoza.view;

import static com.velvoza.biz.velvoza.view.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.SeekBar;
import android.widget.TimePicker;

import com.velvoza.biz.velvoza.R;
import com.velvoza.biz.velvoza.util.TimeFormatter;
import com.velvoza.biz.velvoza.widget.SimpleTextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Calendar;

/** The editor's text items: adding, editing, styling, touching them, and the edit and preview panels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorTextTest {
    /**
     * Shorthand for the visibilities passed to panels().
     */
    private static final int V = View.VISIBLE, G = View.GONE;
    @Rule
    public final TestRule server = TestSupport.templateServer();
    /**
     * A new editor for each test, built in open().
     */
    private GreetingEditor editor;

    /** Opens a category of type 0, whose first picture opens the template panel and adds no items. */
    @Before
    public void open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreetingEditor.class)
                .putExtra("categoryName", "Anniversary").putExtra("categoryType", "0");
        editor = Robolectric.buildActivity(GreetingEditor.class, intent).setup().get();
        // Waits up to about 10 s for the action area to receive its first panel, which is the
        // template gallery.
        for (int i = 0; i < 100 && editor.actionArea.getChildCount() == 0; i++) idle(100);
    }

    private View find(int id) {
        return editor.findViewById(id);
    }

    private void click(int id) {
        find(id).performClick();
        // The idle lets the work a click posts run before the next check.
        idle(100);
    }

    /** Leaves any panel with done, opens the floating menu, taps fab and returns the new item. */
    private SimpleTextView add(int fab) {
        // Any open panel is closed with done first, so that the floating menu can open.
        if (editor.doneButton.getVisibility() == V) click(R.id.imageView_done);
        editor.fabMenu.toggle(true);
        // The menu opens with an animation; without the wait, isOpened() could still be false.
        idle(1000);
        assertTrue(editor.fabMenu.isOpened());
        click(fab);
        idle(1000);
        assertFalse(editor.fabMenu.isOpened());
        SimpleTextView item = (SimpleTextView) editor.items.get(editor.items.size() - 1);
        // The new item must be the canvas's top child and the selected text, or the steps that
        // follow would style the wrong item.
        assertSame(item, editor.canvasLayout.getChildAt(editor.canvasLayout.getChildCount() - 1));
        assertSame(item, editor.currentText);
        return item;
    }

    private void pick(int galleryId, int position) {
        Gallery gallery = (Gallery) find(galleryId);
        // Gallery children are indexed from the first visible position, so position must be on
        // screen, or getChildAt returns null.
        gallery.performItemClick(gallery.getChildAt(position - gallery.getFirstVisiblePosition()), position, position);
    }

    private static void draw(View view) {
        // Renders the view into an offscreen bitmap of its own size, which runs its drawing code
        // as a screen would.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A finger put down at (x, y), moved by (dx, dy) unless both are 0, and lifted. */
    private static void touch(View view, float x, float y, float dx, float dy) {
        // Events at down, down+80, down+160 and down+240. Touching (x+5,y+5) with offset (50,30)
        // moves the finger through (+25,+15) to (+50,+30). With a zero offset the move events are
        // skipped, giving a plain tap.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0 || dy != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 160, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 240, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        draw(view);
    }

    private static void touchIcon(SimpleTextView item, String rect) {
        // Reads a private Rect field by name ("deleteRect" or "lockRect") and taps its centre
        // without moving.
        Rect icon = ReflectionHelpers.getField(item, rect);
        touch(item, icon.centerX(), icon.centerY(), 0, 0);
    }

    private static String now() {
        Calendar c = Calendar.getInstance();
        // The same formatter the editor uses, so the strings match exactly.
        return TimeFormatter.formatTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    @Test
    public void floatingMenuAddsTextDateAndTimeItems() {
        SimpleTextView text = add(R.id.fab4);
        // Type codes: 1 for text, 2 for date, 3 for time.
        assertEquals(1, text.getType());
        assertEquals("Your Text Here", text.getDisplayText());
        SimpleTextView date = add(R.id.fab3);
        Calendar c = Calendar.getInstance();
        assertEquals(2, date.getType());
        // Date text is day/month/year without padding, with Calendar's 0-based month shifted up by
        // one.
        assertEquals(c.get(Calendar.DATE) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR),
                date.getDisplayText());
        String before = now();
        SimpleTextView time = add(R.id.fab2);
        String after = now();
        assertEquals(3, time.getType());
        // Either side of a minute boundary passes, since the clock can tick between the two reads.
        assertTrue(time.getDisplayText(), time.getDisplayText().equals(before) || time.getDisplayText().equals(after));
        assertEquals(Arrays.asList(text, date, time), editor.items);
    }

    @Test
    public void editPanelsWriteTypedTextPickedDateAndTime() {
        SimpleTextView text = add(R.id.fab4);
        EditText input = (EditText) find(R.id.editText2);
        assertEquals("", input.getText().toString());
        // Typing goes straight into the selected item's display text.
        input.setText("Happy day");
        assertEquals("Happy day", text.getDisplayText());
        click(R.id.buttonFont);
        // Switching to the font panel and back leaves exactly one panel, still holding the typed
        // text.
        click(R.id.buttonEdit);
        assertEquals(1, editor.actionArea.getChildCount());
        assertEquals("Happy day", ((EditText) find(R.id.editText2)).getText().toString());

        SimpleTextView date = add(R.id.fab3);
        ((DatePicker) find(R.id.datePicker)).updateDate(2030, 1, 28);
        // DatePicker months are 0-based, so 1 is February and the item shows "28/2/2030".
        assertEquals("28/2/2030", date.getDisplayText());

        SimpleTextView time = add(R.id.fab2);
        TimePicker picker = (TimePicker) find(R.id.timePicker);
        // One hour and one minute ahead, wrapping 23 to 0 and 59 to 0, so the picker really
        // changes and its listener fires.
        int hour = (picker.getHour() + 1) % 24, minute = (picker.getMinute() + 1) % 60;
        picker.setHour(hour);
        picker.setMinute(minute);
        assertEquals(TimeFormatter.formatTime(hour, minute), time.getDisplayText());
        // Editing later items leaves the earlier ones unchanged.
        assertEquals("Happy day", text.getDisplayText());
        assertEquals("28/2/2030", date.getDisplayText());
    }

    @Test
    public void stylePanelsSetFontSizeColoursAndAlignment() {
        SimpleTextView text = add(R.id.fab4);
        click(R.id.buttonFont);
        pick(R.id.gallery_fonts, 3);
        assertEquals(editor.fontNames[3], text.getFont());
        SeekBar size = (SeekBar) find(R.id.seekBarFontSize);
        size.setProgress(60);
        // Progress 60 gives 22 and 45 gives 7; both fit a size of progress minus 38.
        assertEquals(22, text.getFontSize());
        size.setProgress(45);
        assertEquals(7, text.getFontSize());

        click(R.id.buttonColor);
        pick(R.id.gallery_foreColor, 5);
        pick(R.id.gallery_backColor, 8);
        // colorCodes holds hex strings without '#', which is added here before parsing.
        assertEquals(Color.parseColor("#" + editor.colorCodes[5]), text.getFontColor());
        assertEquals(Color.parseColor("#" + editor.colorCodes[8]), text.getBackColor());

        click(R.id.buttonAlign);
        click(R.id.imageView_alignRight);
        assertEquals(Paint.Align.RIGHT, text.get_textAlignment());
        click(R.id.imageView_alignCenter);
        assertEquals(Paint.Align.CENTER, text.get_textAlignment());
        click(R.id.imageView_alignLeft);
        assertEquals(Paint.Align.LEFT, text.get_textAlignment());
    }

    @Test
    public void touchSelectsDragsLocksAndDeletesTextItem() {
        SimpleTextView text = add(R.id.fab4);
        SimpleTextView date = add(R.id.fab3);
        draw(text);
        // The icons of an item that is not selected are hidden and do nothing.
        touchIcon(text, "deleteRect");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(editor.items.contains(text));
        // A drag started inside the box selects the item, opens the edit panel and moves it by
        // exactly the finger's offset.
        float x = text.getXPosition(), y = text.getYPosition();
        touch(text, x + 5, y + 5, 50, 30);
        assertSame(text, editor.currentText);
        assertEquals(R.id.actionAreaPanel_edit, editor.actionArea.getChildAt(0).getId());
        assertEquals(x + 50, text.getXPosition(), 0.01);
        assertEquals(y + 30, text.getYPosition(), 0.01);

        touchIcon(text, "lockRect");
        // A locked item ignores drags, and its delete icon opens no dialog.
        assertTrue(text.getLock());
        touch(text, x + 55, y + 35, 50, 30);
        assertEquals(x + 50, text.getXPosition(), 0.01);
        assertEquals(y + 30, text.getYPosition(), 0.01);
        touchIcon(text, "deleteRect");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        touchIcon(text, "lockRect");
        assertFalse(text.getLock());
        touchIcon(text, "deleteRect");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Unlocked, the delete icon only asks for confirmation; the item is removed after the
        // positive button is pressed.
        assertTrue(dialog.isShowing());
        assertTrue(editor.items.contains(text));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(date), editor.items);
        // The item is gone from the canvas as well as from items, and the remaining item stays on
        // the canvas.
        assertEquals(-1, editor.canvasLayout.indexOfChild(text));
        assertSame(date.getParent(), editor.canvasLayout);
    }

    /** Two fingers on view, the second to the left, spread from apart to apart2 px, then held still. */
    private static float pinch(SimpleTextView view, float apart, float apart2) {
        float x = view.getXPosition() + 10, y = view.getYPosition() + 10;
        long t = SystemClock.uptimeMillis();
        // The first finger goes down at (x,y). The pointer index 1 shifted into the action adds
        // the second finger apart px to the left.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(two(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, apart));
        // Four identical moves at apart2 represent fingers held still. They are drawn between
        // moves, and the scale must not grow again.
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(two(t, MotionEvent.ACTION_MOVE, x, y, apart2));
            draw(view);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        float[] values = new float[9];
        ((Matrix) ReflectionHelpers.getField(view, "matrix")).getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static MotionEvent two(long t, int action, float x, float y, float apart) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            props[i].id = i;
            // Pointer i sits at x - i*apart: the first finger at x, the second apart px to its
            // left, both on the same y.
            coords[i].x = x - i * apart;
            coords[i].y = y;
        }
        // The event has two pointers, no meta or button state, a precision of 1, and zero device,
        // edge flags, source and flags.
        return MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A spread scales by one damped step, however long the fingers stay, and by the box's size, not its place. */
    @Test
    public void pinchScalesTextOnceWhereverItStands() {
        SimpleTextView text = add(R.id.fab4);
        // Typing 100 'w's makes a wide box, and the drag moves it 160 px right before the pinch.
        // The expected scale of 1.09 for a spread from 100 to 200 px is therefore checked away
        // from the item's first position.
        editor.textInput.setText(new String(new char[100]).replace('\0', 'w'));
        draw(text);
        touch(text, text.getXPosition() + 5, text.getYPosition() + 5, 160, 0);
        assertEquals(1.09, pinch(text, 100, 200), 0.001);
    }

    /** The action area's panel (0 for none) and the visibility of the bars and buttons. */
    private void panels(int panel, int commandBar, int shareSave, int done, int toggle) {
        // The action area holds at most one panel, and that panel's id is what gets compared.
        assertTrue(editor.actionArea.getChildCount() <= 1);
        assertEquals(panel, editor.actionArea.getChildCount() == 0 ? 0 : editor.actionArea.getChildAt(0).getId());
        assertEquals(commandBar, find(R.id.Text_commandBar).getVisibility());
        assertEquals(shareSave, find(R.id.shareSavePanel).getVisibility());
        assertEquals(done, editor.doneButton.getVisibility());
        assertEquals(toggle, editor.bgTemplateToggle.getVisibility());
    }

    @Test
    public void doneTemplatePreviewAndEditModeButtonsSwapPanels() {
        // As opened, the template gallery is shown with done, and the command bar, share/save and
        // template toggle are hidden.
        panels(R.id.BGimageGalleryPanel, G, G, V, G);
        click(R.id.imageView_done);
        // Done clears the panel, shows the template toggle and leaves the floating menu button
        // visible.
        panels(0, G, G, G, V);
        assertFalse(editor.fabMenu.isMenuButtonHidden());
        add(R.id.fab4);
        // Adding text shows the edit panel, the command bar and done.
        panels(R.id.actionAreaPanel_edit, V, G, V, G);
        click(R.id.imageView_done);
        panels(0, V, G, G, V);
        // The toggle brings the template gallery back and hides the command bar again.
        click(R.id.imageView_showBGImageTemplates);
        panels(R.id.BGimageGalleryPanel, G, G, V, G);
        assertEquals(V, find(R.id.BGimageGalleryPanel).getVisibility());
        click(R.id.imageView_done);
        click(R.id.buttonPreview);
        // Preview shows only the share/save panel; edit mode returns to the text edit panel.
        panels(0, G, V, G, G);
        click(R.id.button_editmode);
        panels(R.id.actionAreaPanel_edit, V, G, V, G);
    }
}
