package com.zenvetia.wct.selvilia.scanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;



import com.zenvetia.wct.selvilia.scanner.activity.Global;
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;
import com.zenvetia.wct.selvilia.scanner.managers.database.DatabaseBase;
import com.zenvetia.wct.selvilia.scanner.retrofit.RestClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Each test runs as a fresh process of the app would: the statics that the app caches across
 * screens (preferences, database, REST client, Global) start empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Closed first so this test opens the database again instead of reusing a handle left by
        // an earlier test.
        DatabaseBase.closeDatabase();
        // mPreferences is a private static, so reflection clears it. getPreferences then loads it
        // again for this test's application.
        Field prefs = AppPreferenceManager.class.getDeclaredField("mPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        AppPreferenceManager.getPreferences(app);
        RestClient.setBaseUrl("");
        Global.mIsLogin = false;
        Global.mIsClosingApp = false;
        Global.mIsMain = false;
        Global.mScanAbility = false;
        Global.mAllAccountInfo = null;
        Global.upToServer = false;
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    protected static void idleUntil(String what, Callable<Boolean> condition, long timeoutMs) throws Exception {
        // The condition is checked after every idle, so a condition already true returns after one
        // round. Even a zero timeout gets one check. Time is measured by wall clock.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // The sleep lets background threads progress between idles.
            Thread.sleep(10);
        }
    }

    /** Lets background tasks and their callbacks run for a while. */
    protected static void idleFor(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The component class name of the next activity that the app started, or null. */
    protected String nextStarted() {
        // getNextStartedActivity consumes the intent, so each call returns the following one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
