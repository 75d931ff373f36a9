package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.app.Activity;

/**
 * Loads and shows the full-screen ads of one ad network.
 */
public abstract class InterstitialHelperBase {

    protected abstract int getNetworkId();

    protected abstract boolean isAvailable();

    protected abstract boolean isLoaded();

    protected abstract boolean isLoading();

    protected abstract boolean show(Activity activity);

    protected abstract void load();
}
