package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

/**
 * Base of the app's screens. Before the window is built it applies the theme from getThemeId()
 * and, when the screen allows it, full screen; the action bar shows getActivityTitle().
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Says whether the ad-free product has been bought. The app sells none ("none"), so no screen
     * is ad-free.
     */
    public static final class AdFreeChecker {
        public boolean isAdFree(Context context, String productId) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeId());
        if (isFullscreenAllowed()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setTitle(getActivityTitle());
    }

    /**
     * The theme the activity runs with: by default the one the manifest gives it.
     */
    protected int getThemeId() {
        try {
            return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return getApplicationInfo().theme;
        }
    }

    protected boolean isFullscreenAllowed() {
        return false;
    }

    protected boolean usesSystemViewer() {
        return false;
    }

    public void loadContentAd() {
    }

    protected abstract boolean isAdFree();

    protected abstract String getActivityTitle();

    protected abstract String getAnalyticsName();

    protected abstract void setupContentView();

    /**
     * The class names of the app's screens, relative to the package.
     */
    public abstract String[] getActivityClasses();
}
