/*
 * Interstitial helper reporting the no-interstitial network id. It is never available, loaded or
 * loading. show returns false without displaying anything, and load does nothing, so no
 * interstitial is ever shown through it.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.app.Activity;

public final class NoopInterstitialHelper extends InterstitialHelperBase {

    @Override
    protected int getNetworkId() {
        return AdNetworkIds.NO_INTERSTITIAL;
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isLoading() {
        return false;
    }

    @Override
    protected boolean show(Activity activity) {
        return false;
    }

    @Override
    protected void load() {
    }

}
