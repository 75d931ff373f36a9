/*
 * Converts dp to pixels, rounding to the nearest pixel: 8 dp at density 2.75 gives 22 px.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.content.Context;

/**
 * Display unit conversions.
 */
public final class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
