package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.app.Application;

/**
 * The app's Application: reachable from code that has no context, and starts push notifications.
 */
public class AndromoApplication extends Application {

    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppNotificationManager.init(this);
    }
}
