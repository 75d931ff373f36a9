package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

/**
 * Ids of the ad networks the helpers serve.
 */
public final class AdNetworkIds {

    public static final int NO_INTERSTITIAL = 0;
}
