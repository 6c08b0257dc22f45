/*
 * Runs the app's real start path under Robolectric and checks which screens it passes through.
 * launch resolves the launcher from the manifest and builds each activity in turn from the Intent
 * the previous one started. It lets delayed work run, then records and draws each screen. The two
 * tests differ only in whether a category is stored before the start, which decides between the
 * intro and the category screens.
 */
package com.velvoza.biz.velvoza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velvoza.biz.velvoza.view.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start command: launches the app as Android does and saves each screen it reaches under target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * A rule from TestSupport wrapped around each test.
     */
    @Rule
    public final TestRule server = TestSupport.templateServer();

    @Test
    public void firstStart() throws Exception {
        assertEquals(Arrays.asList("MainActivity", "DefaultIntro"), launch("first"));
    }

    @Test
    public void startWithStoredCategory() throws Exception {
        // Storing a category makes MainActivity skip the intro.
        TestSupport.storeCategory("School");
        assertEquals(Arrays.asList("MainActivity", "CategorySelectionActivity", "GreetingCategoryListActivity"),
                launch("stored"));
    }

    /** Starts the manifest's launcher, follows each screen it hands over to and saves a picture of each. */
    private static List<String> launch(String run) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolved from the manifest rather than named, so the test follows whichever activity is
        // the launcher.
        ActivityInfo launcher = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(launcher.packageName, launcher.name);
        List<String> screens = new ArrayList<>();
        while (intent != null) {
            // Each class named by a started Intent must be an Activity, or asSubclass throws.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives create, start, post-create, resume and visible, as on a real start.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // 2000 ms covers MainActivity's 1500 ms delay before it moves on.
            TestSupport.idle(2000); // delayed messages, background loading
            screens.add(type.getSimpleName());
            // Files are named by run, position and screen, for example first-2-DefaultIntro.png.
            save(activity, run + "-" + screens.size() + "-" + type.getSimpleName());
            // Null once the activity started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return screens;
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = 720, h = 1280; // w360dp-h640dp at xhdpi
        // Measured and laid out by hand at the exact size, so every screen is drawn at the same
        // 720x1280.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        decor.draw(new Canvas(bitmap));
        // mkdirs does nothing when the folder already exists.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
