package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen, showing the app's interstitial first when one is loaded.
 */
public final class ActivityLauncher {

    public static void launch(Activity activity, Intent intent) {
        if (AdHelper.interstitialHelper.isLoaded()) {
            AdHelper.interstitialHelper.show(activity);
        }
        activity.startActivity(intent);
    }
}
