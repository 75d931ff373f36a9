package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push-notification SDK, which can't be had here. It holds the members
 * AppNotificationManager calls, under the names it calls them: it keeps the handler and the
 * notification settings it is given, and delivers an opened notification to the registered
 * handler the way the service does.
 */
public final class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    /** How a notification shows while the app is in focus. */
    public enum m {
        c
    }

    /** Start settings: b is the open handler; i, g and j are the service's display options. */
    public static final class Builder {
        public NotificationOpenedHandler b;
        public boolean i;
        public boolean g;
        public m j;
    }

    private static Builder started;
    private static boolean subscribed;
    private static boolean sound;
    private static boolean vibrate;

    public static Builder b(Context context) {
        return new Builder();
    }

    /** Starts the service with the builder's settings. */
    public static void a(Builder builder) {
        started = builder;
    }

    /** Whether notifications are delivered at all. */
    public static void c(boolean enabled) {
        subscribed = enabled;
    }

    /** Whether notifications play a sound. */
    public static void b(boolean enabled) {
        sound = enabled;
    }

    /** Whether notifications vibrate. */
    public static void a(boolean enabled) {
        vibrate = enabled;
    }

    public static boolean isSubscribed() {
        return subscribed;
    }

    public static boolean isSoundEnabled() {
        return sound;
    }

    public static boolean isVibrateEnabled() {
        return vibrate;
    }

    /**
     * Called when the user opens a notification: hands it to the started handler, if any.
     */
    public static void openNotification(String launchUrl, boolean appInFocus) {
        if (started != null && started.b != null) {
            OSNotificationOpenResult result = new OSNotificationOpenResult();
            result.a = new OSNotificationOpenResult.Notification();
            result.a.a = appInFocus;
            result.a.d = new OSNotificationOpenResult.Payload();
            result.a.d.k = launchUrl;
            started.b.notificationOpened(result);
        }
    }
}
