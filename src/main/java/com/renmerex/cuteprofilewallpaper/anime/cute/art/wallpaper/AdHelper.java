package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the app's ads through its banner and interstitial helpers.
 */
public final class AdHelper {

    private static final BannerHelperBase[] bannerHelpers = {
            new NoopAdHelper1(), new NoopAdHelper2(), new NoopAdHelper3()
    };

    static final InterstitialHelperBase interstitialHelper = new NoopInterstitialHelper();

    /**
     * Shows a banner in the layout through the first available helper that takes it. The layout
     * is hidden when the screen is ad-free or no helper shows a banner.
     */
    public static void showAd(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
        boolean adFree = activity instanceof AndromoActivity && ((AndromoActivity) activity).isAdFree();
        if (!adFree) {
            for (BannerHelperBase helper : bannerHelpers) {
                if (helper.isAvailable() && helper.showBanner(activity, layout, placement.ordinal())) {
                    layout.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        layout.setVisibility(View.GONE);
    }

    /**
     * Starts loading the interstitial when it is available and neither loaded nor loading.
     */
    public static void onActivityCreated() {
        if (interstitialHelper.isAvailable() && !interstitialHelper.isLoaded()
                && !interstitialHelper.isLoading()) {
            interstitialHelper.load();
        }
    }
}
