package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppNotificationManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent open(String url) {
        OneSignal.openNotification(url, false);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void appStartAppliesTheSettingsAndFollowsTheirChanges() {
        assertTrue(OneSignal.isSubscribed() && OneSignal.isSoundEnabled() && OneSignal.isVibrateEnabled());
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("notification_sound", false).putBoolean("notification_enabled", false).commit();
        assertFalse(OneSignal.isSubscribed() || OneSignal.isSoundEnabled());
        assertTrue(OneSignal.isVibrateEnabled());
    }

    @Test
    public void webLinkOpensInAViewer() {
        Intent intent = open("https://example.com/news");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
        assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void appLinkOpensTheNamedScreen() {
        assertEquals(Gallery205025_Content.class.getName(),
                open("andromo://gallery205025_CONTENT").getComponent().getClassName());
    }

    @Test
    public void otherwiseTheAppComesToTheFront() {
        Intent intent = open("andromo://nothing");
        assertEquals(Gallery205025.class.getName(), intent.getComponent().getClassName());
        assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }
}
