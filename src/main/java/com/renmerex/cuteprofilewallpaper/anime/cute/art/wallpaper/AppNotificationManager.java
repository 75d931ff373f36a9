/*
 * Sets up OneSignal push notifications and decides what happens when a user opens one. init stores
 * the context and starts OneSignal with the open handler. It then applies the three notification
 * preferences and registers a listener, so that each later preference change is applied again. The
 * open handler tries the notification's launch URL first. A web URL opens in a viewer activity,
 * and a custom-scheme URL names an app activity that resolveActivityClass looks up. init must run
 * before any notification is opened, because the handler starts activities through the stored
 * context.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public final class AppNotificationManager {

    /**
     * Set by init and read by the open handler; it stays null until init runs.
     */
    private static Context appContext;
    /**
     * Kept in a static field because SharedPreferences holds registered listeners only weakly, so
     * a listener referenced nowhere else could be collected and stop firing.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    private static final OneSignal.NotificationOpenedHandler notificationHandler = new OneSignal.NotificationOpenedHandler() {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            if (result.notification != null && result.notification.payload != null && result.notification.payload.launchURL != null) {
                String url = result.notification.payload.launchURL;
                if (!url.isEmpty()) {
                    if (url.startsWith("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NEW_TASK is required when starting from a non-activity context;
                        // CLEAR_TASK removes any activities already in the task the viewer is
                        // placed in.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        appContext.startActivity(intent);
                        return;
                    } else if (url.startsWith("andromo://")) {
                        // andromo://<name> opens one of the activities listed in the app's resources
                        String targetActivity = url.split("://", -1)[1];
                        // A name not listed in the resource arrays yields an empty class name; any
                        // failure to load or start the class is caught below, and control falls
                        // through to the focus check.
                        String targetActivityClassName = resolveActivityClass(appContext, targetActivity);
                        try {
                            Class<Activity> activityClass = Activity.class;
                            Class<?> targetActivityClass = appContext.getClassLoader().loadClass(targetActivityClassName);
                            // Only a class that is an Activity is started; any other loaded class
                            // also falls through to the focus check.
                            if (activityClass.isAssignableFrom(targetActivityClass)) {
                                Intent targetActivityIntent = new Intent(appContext, targetActivityClass);
                                targetActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                appContext.startActivity(targetActivityIntent);
                                return;
                            }
                        } catch (Throwable ignore) {
                        }
                    }
                }
            }

            // When no URL handler started anything and the app was not in focus, the app's launch
            // intent is brought to the front instead.
            if (!result.notification.isAppInFocus) {
                Intent i = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
                if (i != null) {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    appContext.startActivity(i);
                }
            }
        }
    };

    public static void init(Context context) {
        appContext = context;

        OneSignal.Builder oneSignalBuilder = OneSignal.startInit(appContext);
        oneSignalBuilder.setNotificationOpenedHandler(notificationHandler);
        oneSignalBuilder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        oneSignalBuilder.unsubscribeWhenNotificationsAreDisabled(true);
        oneSignalBuilder.init();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        applyNotificationPrefs(preferences);
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                applyNotificationPrefs(prefs);
            }
        };
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    private static void applyNotificationPrefs(SharedPreferences preferences) {
        // Each preference counts as true when unset, so notifications, sound and vibration start
        // enabled on a fresh install.
        boolean notificationsEnabled = preferences.getBoolean("notification_enabled", true);
        boolean notificationSound = preferences.getBoolean("notification_sound", true);
        boolean notificationVibrate = preferences.getBoolean("notification_vibrate", true);

        OneSignal.setSubscription(notificationsEnabled);
        OneSignal.enableSound(notificationSound);
        OneSignal.enableVibrate(notificationVibrate);
    }

    /**
     * Compares the name case-insensitively with each class name in the resource arrays and returns
     * the first match prefixed with the package name and a dot, or an empty string when nothing
     * matches.
     */
    static String resolveActivityClass(Context context, String targetActivityName) {
        int[] xmlResources = {
                R.array.activity_000_classes,
        };

        for (int res : xmlResources) {
            String[] activityClasses = context.getResources().getStringArray(res);
            for (String className : activityClasses) {
                if (className.equalsIgnoreCase(targetActivityName)) {
                    return context.getPackageName() + "." + className;
                }
            }
        }

        return "";
    }

}
