/*
 * Shared helpers for the activity tests: preference set-up, a wait that lets both real background
 * threads and the main looper move, following one activity to the next, and a JUnit rule that runs
 * the template server around each test.
 */
package com.velvoza.biz.velvoza.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.velvoza.biz.velvoza.stubs.TemplateServer;
import com.velvoza.biz.velvoza.util.AppState;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Shared steps of the tests: stored preferences, waiting for background work, following screens. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Stores velvoza_category (null removes it). */
    public static void storeCategory(String category) {
        // commit writes at once, so the next activity built in the test already reads the value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("velvoza_category", category).commit();
    }

    /** Lets background tasks, delayed messages and the main looper run for about ms. */
    public static void idle(long ms) {
        // The real sleep lets background threads work, then the looper catches up 50 ms of its
        // clock. Rounds are 50 ms, rounded up: idle(300) runs 6 rounds, and idle(120) runs 3,
        // about 150 ms.
        for (long t = 0; t < ms; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The activity that from started next, which must be of type next, created and resumed. */
    static <T extends Activity> T follow(Activity from, Class<T> next) {
        // The intent is consumed. If nothing was started it is null, and the next line throws a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // Built from the same intent, so its extras reach the new activity.
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /** Starts the template server stand-in around each test and points AppState.baseUrl at it. */
    public static TestRule templateServer() {
        return new ExternalResource() {
            private TemplateServer server;

            @Override
            protected void before() throws Exception {
                server = TemplateServer.start();
                // AppState.baseUrl is static; after stop() it still names the closed server until
                // the next test's rule sets it again.
                AppState.baseUrl = server.baseUrl();
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }
}
