package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

/**
 * Ad settings.
 */
public final class AdConfig {

    /**
     * Where on a screen an ad is shown.
     */
    public enum Placement {
        CONTENT
    }
}
