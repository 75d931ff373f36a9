/*
 * Abstract base for one banner source: AdHelper.showAd walks its helpers in order and uses the
 * first whose isAvailable is true and whose showBanner returns true.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the banners of one ad network.
 */
public abstract class BannerHelperBase {

    protected abstract int getNetworkId();

    protected abstract boolean isAvailable();

    public abstract boolean showBanner(Activity activity, ViewGroup adContainer, int position);

    protected abstract boolean addAdView(Activity targetActivity, View contentView);
}
