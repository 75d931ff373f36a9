package com.onesignal;

/**
 * Stand-in for the OneSignal SDK's opened-notification result (see OneSignal): a holds the
 * notification, a.a whether the app was in focus, and a.d.k the launch URL.
 */
public class OSNotificationOpenResult {

    public Notification a;

    public static class Notification {
        public boolean a;
        public Payload d;
    }

    public static class Payload {
        public String k;
    }
}
