package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Grid sizes from the screen.
 */
public final class ScreenUtils {

    /**
     * The grid's reference width: the screen's narrower side, 1080 on a 1080x1920 phone.
     */
    public static int getGridWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Whether the grid is wider than its reference width, so that its columns adapt.
     */
    public static boolean hasAdaptiveColumns(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels > getGridWidth(context);
    }
}
