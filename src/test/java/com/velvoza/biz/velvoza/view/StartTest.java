/*
 * Walks the app's opening screens: the splash MainActivity, the DefaultIntro slides,
 * CategorySelectionActivity and GreetingCategoryListActivity, plus the editor's back handling.
 * Each step checks which intent an activity started and whether it finished. follow() then builds
 * the next activity from that same intent, so its extras carry over. The stored velvoza_category
 * preference, set through storeCategory, decides which path the splash and category selection
 * take.
 */
package com.velvoza.biz.velvoza.view;

import static android.os.Looper.getMainLooper;
import static com.velvoza.biz.velvoza.view.TestSupport.follow;
import static com.velvoza.biz.velvoza.view.TestSupport.idle;
import static com.velvoza.biz.velvoza.view.TestSupport.storeCategory;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.velvoza.biz.velvoza.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final TestRule server = TestSupport.templateServer();

    private static MainActivity splash() {
        // setup() takes the activity through create, start and resume, so anything it starts at
        // once is already recorded.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Job 1: a first start opens the intro; with a stored category the delayed message opens category selection. */
    @Test
    public void splashOpensIntroFirstThenCategorySelection() {
        MainActivity first = splash();
        // With no category stored, the intro starts straight away rather than after a delayed
        // message.
        follow(first, DefaultIntro.class);
        assertTrue(first.isFinishing());

        storeCategory("School");
        MainActivity later = splash();
        // peek leaves any intent in place. Nothing is started at resume; only the delayed message
        // starts category selection.
        assertNull(shadowOf(later).peekNextStartedActivity());
        assertFalse(later.isFinishing());
        // Advancing the main looper's clock by 2 s runs the messages due within that time. A
        // longer delay would leave the start unrecorded.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(CategorySelectionActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    /** Job 2: Skip, Done (after Next to the last slide) and the third slide's "get started" open category selection. */
    @Test
    public void introSkipDoneAndGetStartedOpenCategorySelection() {
        for (int way = 0; way < 3; way++) {
            // No category is stored in this test, so each new splash opens the intro.
            DefaultIntro intro = follow(splash(), DefaultIntro.class);
            if (way == 0) {
                intro.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
            } else {
                for (int i = 0; i < 2; i++) {
                    intro.findViewById(com.github.paolorotolo.appintro.R.id.next).performClick();
                    // The idle lets each page change run before the next click, so two Next clicks
                    // reach the third and last slide.
                    idle(300);
                }
                View button = intro.findViewById(way == 1
                        ? com.github.paolorotolo.appintro.R.id.done : R.id.button_getStarted);
                // performClick fires even on a hidden view, so this check is what proves the last
                // slide is shown.
                assertEquals(View.VISIBLE, button.getVisibility());
                button.performClick();
            }
            CategorySelectionActivity selection = follow(intro, CategorySelectionActivity.class);
            assertTrue(intro.isFinishing());
            assertFalse(selection.isFinishing());
        }
    }

    /** Job 5: a stored category skips category selection on a plain launch, not when called from main. */
    @Test
    public void storedCategorySkipsCategorySelection() {
        storeCategory("School");
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), CategorySelectionActivity.class);
        CategorySelectionActivity selection =
                Robolectric.buildActivity(CategorySelectionActivity.class, plain).setup().get();
        follow(selection, GreetingCategoryListActivity.class);
        assertTrue(selection.isFinishing());

        // The copy keeps the component. With callFromMain true, the user stays on category
        // selection despite the stored category.
        Intent fromMain = new Intent(plain).putExtra("callFromMain", true);
        selection = Robolectric.buildActivity(CategorySelectionActivity.class, fromMain).setup().get();
        assertNull(shadowOf(selection).getNextStartedActivity());
        assertFalse(selection.isFinishing());
    }

    /** Job 23: the back key only shows its toast; the toolbar's up arrow leads to the category list. */
    @Test
    public void editorBackKeyToastsAndUpArrowLeadsToList() throws Exception {
        // As in the app, a category is stored before the list opens.
        storeCategory("consumer");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreetingEditor.class)
                .putExtra("categoryName", "Birthday").putExtra("categoryType", "2");
        GreetingEditor editor = Robolectric.buildActivity(GreetingEditor.class, intent).setup().get();
        // Lets the editor's background loading and delayed messages run before back and up are
        // tried.
        idle(500);

        // Back only toasts: the activity stays, and nothing is started.
        editor.onBackPressed();
        assertEquals("Use the arrow on the top left to go back. You will loose your unsaved work",
                ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        Toolbar toolbar = (Toolbar) editor.findViewById(R.id.tool_bar);
        // The up arrow is the toolbar's navigation button, found by its type among the toolbar's
        // children rather than by an id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        follow(editor, GreetingCategoryListActivity.class);
        assertTrue(editor.isFinishing());
    }
}
