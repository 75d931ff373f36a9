/*
 * Robolectric tests of two helpers. RequestCodeStore saves and reloads the last request code
 * through the default SharedPreferences. StartActivityRunnable starts an activity only when a
 * Handler runs it.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void requestCodeOfTheLastLaunchIsKeptAndZeroNeverStored() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Before any load, saving leaves the key absent.
        RequestCodeStore.saveRequestCode(app);
        assertFalse(prefs.contains("last_request_code"));
        prefs.edit().putInt("last_request_code", 42).commit();
        // Loading picks up 42 from the preferences. Clearing them afterwards shows that the next
        // save writes the value held in memory, not one read back.
        RequestCodeStore.loadRequestCode(app);
        prefs.edit().clear().commit();
        RequestCodeStore.saveRequestCode(app);
        assertEquals(42, prefs.getInt("last_request_code", 0));
    }

    @Test
    public void postedRunnableStartsTheActivityWhenItRuns() {
        Intent intent = new Intent(app, Gallery205025.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new Handler(Looper.getMainLooper()).post(new StartActivityRunnable(app, intent));
        // post only queues the runnable, so no activity starts until the main looper is idled.
        assertNull(shadowOf(app).peekNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertSame(intent, shadowOf(app).getNextStartedActivity());
    }
}
