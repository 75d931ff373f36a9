/*
 * Robolectric tests of the push-notification setup done when the test application starts. No test
 * runs that setup itself; each one inspects its result. The settings are read from private fields
 * of the OneSignal SDK's current init builder by reflection. Opened notifications are faked by
 * building an open result and passing it to the opened-handler registered on that builder. The
 * started intent is then taken from the shadow application.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppNotificationManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A setting that the app gave the SDK's builder when the app started. */
    private static Object builderSetting(String name) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the SDK's field is renamed, so such a
        // change fails the test instead of passing it.
        Field field = OneSignal.Builder.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(OneSignal.getCurrentOrNewInitBuilder());
    }

    /** Hands an opened notification to the app's handler, as the SDK does. */
    private Intent open(String url) throws Exception {
        // Only the launch URL is set on this fake result; every other payload field keeps its
        // default.
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.launchURL = url;
        ((OneSignal.NotificationOpenedHandler) builderSetting("mNotificationOpenedHandler")).notificationOpened(result);
        // Returns null when the handler started nothing, so the calling test then fails on the
        // null intent.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void appStartHandsTheSdkItsSettingsAndFollowsTheirChanges() throws Exception {
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, builderSetting("mDisplayOption"));
        assertEquals(true, builderSetting("mUnsubscribeWhenNotificationsAreDisabled"));
        // The count is taken relative to what is already queued, so earlier SDK tasks don't
        // matter. The preference change must add exactly one task while the SDK waits for init.
        int pending = OneSignal.taskQueueWaitingForInit.size();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notification_enabled", false).commit();
        assertEquals(pending + 1, OneSignal.taskQueueWaitingForInit.size());
    }

    @Test
    public void webLinkOpensInAViewer() throws Exception {
        Intent intent = open("https://example.com/news");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
        // A start from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the test requires
        // that bit.
        assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void appLinkOpensTheNamedScreen() throws Exception {
        // The host differs in case from the class name Gallery205025_Content, so the test expects
        // the app to find the screen without regard to case.
        assertEquals(Gallery205025_Content.class.getName(),
                open("andromo://gallery205025_CONTENT").getComponent().getClassName());
    }

    @Test
    public void otherwiseTheAppComesToTheFront() throws Exception {
        // A host that names no screen falls back to Gallery205025 with REORDER_TO_FRONT, which
        // brings an existing instance forward instead of stacking a new one.
        Intent intent = open("andromo://nothing");
        assertEquals(Gallery205025.class.getName(), intent.getComponent().getClassName());
        assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }
}
