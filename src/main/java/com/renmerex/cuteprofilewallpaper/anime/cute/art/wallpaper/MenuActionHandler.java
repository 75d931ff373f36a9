package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

/**
 * Menu actions shared by the screens.
 */
public final class MenuActionHandler {

    /**
     * The gallery shown when none is chosen: the app's only one, gallery_0.
     */
    public static int getDefaultIndex(Context context) {
        return 0;
    }

    /**
     * Handles the Up item by finishing the activity. Returns whether the item was handled.
     */
    public static boolean handle(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}
