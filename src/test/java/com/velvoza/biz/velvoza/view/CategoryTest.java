/*
 * Robolectric tests that drive the category selection screen, the greeting category grid and its
 * navigation drawer with real clicks, then check the stored preferences, the intents started and
 * what each grid cell shows. The activities share state only through the default SharedPreferences
 * and the intents they start. The tests set that state before building an activity and read it
 * back afterwards, with TestSupport's storeCategory and follow carrying it across screens. The
 * grid helpers need a layout pass, because a RecyclerView binds no cells until one has run.
 * checkGrid compares pictures by their centre pixel, polling until the image loader has delivered
 * every picture.
 */
package com.velvoza.biz.velvoza.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvoza.biz.velvoza.R;
import com.velvoza.biz.velvoza.widget.CategoryAdapter;
import com.velvoza.biz.velvoza.widget.CategorySwitchAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Jobs 3, 4 and 6 to 9: choosing a category, the category grid, its choice cell, drawer and cards. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /**
     * The same default store the activities read and write, so a flag put here before building an
     * activity is what that activity sees.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Exact 720x4000 px specs followed by a layout pass make the RecyclerView create and bind view
     * holders. Without this pass, findViewHolderForAdapterPosition returns null.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 4000);
    }

    private static View cell(RecyclerView list, int pos) {
        // Throws NullPointerException for a position that has no view holder yet, so callers lay
        // the list out first.
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static int colour(Bitmap b) {
        // The middle pixel serves as a cheap fingerprint: a decoded drawable resource and the
        // bitmap a cell shows count as the same picture when these colours match.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Waits for the background task to fill the grid, then lays it out so that its cells bind. */
    private static RecyclerView grid(Activity a) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.greeting_categories_list_view);
        // Polls up to 100 times at 50 ms, about 5 s, until the background task sets an adapter. If
        // it never does, the layout still runs and the caller's first getAdapter() call fails.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) TestSupport.idle(50);
        layout(list);
        return list;
    }

    /** Checks each cell's name, picture (0: the choice cell) and span size, waiting for the image loader's pictures. */
    private static RecyclerView checkGrid(Activity a, Class<?> adapter, String[] names, int[] pictures, int[] spans) {
        RecyclerView list = grid(a);
        assertEquals(adapter, list.getAdapter().getClass());
        assertEquals(names.length, list.getAdapter().getItemCount());
        int[] wanted = new int[names.length];
        int[] shown = new int[names.length];
        for (int pos = 0; pos < names.length; pos++) {
            // A choice cell (picture 0) expects colour 0; every other cell expects the centre
            // colour of its drawable resource.
            wanted[pos] = pictures[pos] == 0 ? 0 : colour(BitmapFactory.decodeResource(a.getResources(), pictures[pos]));
        }
        // Up to 50 rounds of 100 ms. Each round lays the list out again so the cells rebind, then
        // reads the shown colours, stopping once they equal the wanted ones. A cell whose drawable
        // is not yet a BitmapDrawable reads 0, so it keeps the loop going. Choice cells are 0 on
        // both sides, so they always match.
        for (int k = 0; k < 50 && !Arrays.equals(wanted, shown); k++) {
            TestSupport.idle(100);
            layout(list);
            for (int pos = 0; pos < names.length; pos++) {
                Drawable d = ((ImageView) cell(list, pos).findViewById(R.id.greeting_category_image)).getDrawable();
                shown[pos] = pictures[pos] == 0 || !(d instanceof BitmapDrawable) ? 0 : colour(((BitmapDrawable) d).getBitmap());
            }
        }
        assertArrayEquals(wanted, shown);
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        for (int pos = 0; pos < names.length; pos++) {
            View cell = cell(list, pos);
            boolean choice = pictures[pos] == 0;
            // A choice cell shows layoutBox and hides the picture; a card does the opposite, and
            // only cards have their name and icon checked.
            assertEquals(choice ? View.VISIBLE : View.GONE, cell.findViewById(R.id.layoutBox).getVisibility());
            assertEquals(choice ? View.GONE : View.VISIBLE, cell.findViewById(R.id.greeting_category_image).getVisibility());
            if (!choice) {
                assertEquals(names[pos], ((TextView) cell.findViewById(R.id.greeting_category_name)).getText().toString());
                assertNotNull(((ImageView) cell.findViewById(R.id.greeting_category_icon)).getDrawable());
            }
            // Span sizes come from the layout manager's lookup. For example, the business grid
            // gives its first cell 2 and the rest 1.
            assertEquals("span " + pos, spans[pos], grid.getSpanSizeLookup().getSpanSize(pos));
        }
        return list;
    }

    /** Taps the card's picture and checks the editor's extras. */
    private static void tapCard(RecyclerView list, int pos, String name, String type) {
        cell(list, pos).findViewById(R.id.greeting_category_image).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees the activity
        // started after it.
        Intent editor = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(GreetingEditor.class.getName(), editor.getComponent().getClassName());
        assertEquals(name, editor.getStringExtra("categoryName"));
        assertEquals(type, editor.getStringExtra("categoryType"));
    }

    private static CategorySelectionActivity selection() {
        // setup() takes the activity through create, start and resume, so its views are ready to
        // click.
        return Robolectric.buildActivity(CategorySelectionActivity.class).setup().get();
    }

    private static void assertPanelsShown(CategorySelectionActivity s) {
        assertEquals(View.VISIBLE, s.findViewById(R.id.categorySelection_midPanel).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.categorySelection_bottomPanel).getVisibility());
    }

    @Test
    public void businessUserPicksCategoryAndSeesBusinessGrid() {
        // Set to true here so that the OK button can be seen clearing it further down.
        prefs().edit().putBoolean("isPermanentConsumer", true).commit();
        CategorySelectionActivity s = selection();
        // The mid panel stays hidden until the yes button is pressed.
        assertEquals(View.GONE, s.findViewById(R.id.categorySelection_midPanel).getVisibility());
        s.findViewById(R.id.button_categorySelection_yes).performClick();
        assertPanelsShown(s);
        TestSupport.idle(100);
        View ok = s.findViewById(R.id.button_categorySelection_ok);
        assertFalse(ok.isEnabled());
        ListView options = (ListView) s.findViewById(R.id.categoryselectionlistview);
        String[] picked = {"School", "Fashion", "Saloon"};
        // Clicks positions 0, 2 and 1, in that order. picked is indexed by list position, so
        // selectedCategory follows each click, and the last one, "Fashion", is the value OK
        // stores.
        for (int pos : new int[] {0, 2, 1}) {
            shadowOf(options).performItemClick(pos);
            assertTrue(ok.isEnabled());
            assertEquals(picked[pos], s.selectedCategory);
        }
        ok.performClick();
        assertEquals("Fashion", prefs().getString("velvoza_category", null));
        assertFalse(prefs().getBoolean("isPermanentConsumer", true));
        // The business grid puts "My Business - Fashion" first with span 2, followed by the three
        // common cards.
        checkGrid(TestSupport.follow(s, GreetingCategoryListActivity.class), CategorySwitchAdapter.class,
                new String[] {"My Business - Fashion", "Birthday", "Anniversary", "Get Well"},
                new int[] {R.drawable.fashion, R.drawable.birthday, R.drawable.anniversary, R.drawable.getwell},
                new int[] {2, 1, 1, 1});
    }

    @Test
    public void consumerUserSeesConsumerGridAndOpensCard() {
        CategorySelectionActivity s = selection();
        // Pressing yes and then cancel still stores "consumer" and opens the grid.
        s.findViewById(R.id.button_categorySelection_yes).performClick();
        s.findViewById(R.id.button_categorySelection_cancel).performClick();
        assertEquals("consumer", prefs().getString("velvoza_category", null));
        assertEquals(GreetingCategoryListActivity.class.getName(),
                shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        TestSupport.storeCategory(null);
        // A second selection screen, built after TestSupport.storeCategory(null): here the no
        // button alone stores "consumer".
        s = selection();
        s.findViewById(R.id.button_categorySelection_no).performClick();
        assertEquals("consumer", prefs().getString("velvoza_category", null));
        // The consumer grid has the choice cell at position 2 (picture 0, span 2), and its null
        // name is never compared.
        RecyclerView list = checkGrid(TestSupport.follow(s, GreetingCategoryListActivity.class), CategorySwitchAdapter.class,
                new String[] {"Birthday", "Anniversary", null, "Get Well", "Travel", "Invitation"},
                new int[] {R.drawable.birthday, R.drawable.anniversary, 0, R.drawable.getwell, R.drawable.travel, R.drawable.invite},
                new int[] {1, 1, 2, 1, 1, 1});
        // The editor receives "GetWell" with type "0", not the label "Get Well" shown on the card.
        tapCard(list, 3, "GetWell", "0");
    }

    @Test
    public void choiceCellSwitchesToBusinessOrPermanentConsumer() {
        TestSupport.storeCategory("consumer");
        Activity a = Robolectric.buildActivity(GreetingCategoryListActivity.class).setup().get();
        // With "consumer" stored, position 2 is the choice cell. peekNextStartedActivity leaves
        // the intent in place for follow.
        cell(grid(a), 2).findViewById(R.id.buttonBusiness).performClick();
        Intent next = shadowOf(a).peekNextStartedActivity();
        assertTrue(next.getBooleanExtra("callFromMain", false));
        assertPanelsShown(TestSupport.follow(a, CategorySelectionActivity.class));

        a = Robolectric.buildActivity(GreetingCategoryListActivity.class).setup().get();
        // A fresh grid is built because the first one has already started the selection screen.
        cell(grid(a), 2).findViewById(R.id.buttonConsumer).performClick();
        assertTrue(prefs().getBoolean("isPermanentConsumer", false));
        // Once isPermanentConsumer is set, the grid switches to CategoryAdapter: three cards, no
        // choice cell, all span 1.
        RecyclerView list = checkGrid(TestSupport.follow(a, GreetingCategoryListActivity.class), CategoryAdapter.class,
                new String[] {"Birthday", "Anniversary", "Get Well"},
                new int[] {R.drawable.birthday, R.drawable.anniversary, R.drawable.getwell},
                new int[] {1, 1, 1});
        tapCard(list, 0, "Birthday", "2");
    }

    @Test
    public void drawerItemsSendTheirIntents() {
        TestSupport.storeCategory("School");
        Activity a = Robolectric.buildActivity(GreetingCategoryListActivity.class).setup().get();
        // The drawer's list is found by searching the slider layout, since the test has no id for
        // the list itself.
        RecyclerView drawer = findList(a.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_slider_layout));
        layout(drawer);
        assertEquals(7, drawer.getAdapter().getItemCount());
        String market = "market://details?id=" + a.getPackageName();
        // Indexed by drawer position, each entry has the form "action data subject". Entries 0 and
        // 1 are null: position 0 starts nothing and position 1 is checked after the loop. Position
        // 6 takes the chooser branch instead.
        String[] sent = {null, null, Intent.ACTION_VIEW + " " + market + " null",
                Intent.ACTION_VIEW + " info@examplecards.example Experience with ExampleCards",
                Intent.ACTION_VIEW + " info@examplecards.example Ask question to ExampleCards team",
                Intent.ACTION_VIEW + " http://facebook.com/ExampleCards null"};
        // Position 1 is left out of the loop because its intent is peeked and then followed into
        // the selection screen at the end.
        for (int pos : new int[] {0, 2, 3, 4, 5, 6}) {
            cell(drawer, pos).performClick();
            Intent i = shadowOf(a).getNextStartedActivity();
            if (pos == 0) {
                assertNull(i);
            } else if (pos < 6) {
                assertEquals(sent[pos], i.getAction() + " " + i.getData() + " " + i.getStringExtra(Intent.EXTRA_SUBJECT));
            } else {
                // The last item wraps an ACTION_SEND, whose text is the store link built above, in
                // a chooser.
                assertEquals(Intent.ACTION_CHOOSER, i.getAction());
                Intent share = i.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, share.getAction());
                assertEquals(market, share.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
        cell(drawer, 1).performClick();
        assertTrue(shadowOf(a).peekNextStartedActivity().getBooleanExtra("callFromMain", false));
        CategorySelectionActivity s = TestSupport.follow(a, CategorySelectionActivity.class);
        assertPanelsShown(s);
        // Opened from the drawer, the selection screen shows its mid and bottom panels but hides
        // the top panel.
        assertEquals(View.GONE, s.findViewById(R.id.categorySelection_topPanel).getVisibility());
    }

    /**
     * Depth-first search that returns the first RecyclerView it meets, or null if there is none.
     * Leaf views fail the instanceof check in the loop condition, so the loop never runs for them.
     */
    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
