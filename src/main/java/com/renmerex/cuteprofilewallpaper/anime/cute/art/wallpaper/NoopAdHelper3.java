/*
 * Banner helper that reports network id 0 and is never available. It refuses every banner request:
 * showBanner and addAdView both return false without touching the activity or the container.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoopAdHelper3 extends BannerHelperBase {

    @Override
    protected int getNetworkId() {
        return 0;
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    public boolean showBanner(Activity activity, ViewGroup adContainer, int position) {
        return false;
    }

    @Override
    protected boolean addAdView(Activity targetActivity, View contentView) {
        return false;
    }

}
