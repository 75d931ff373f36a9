package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Questions about the device, and the app's share intent.
 */
public final class DeviceUtils {

    /**
     * True when this app may not set the wallpaper on this device. It asks through the
     * application, so it can be asked before any activity exists.
     */
    public static boolean isWallpaperRestricted() {
        WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getInstance());
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && (!manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed());
    }

    /**
     * A chooser to share the app as text: its name and its store page.
     */
    public static Intent createShareIntent(Context context) {
        String appName = context.getString(R.string.app_name);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, appName);
        share.putExtra(Intent.EXTRA_TEXT, appName
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(share, context.getString(R.string.share_using));
    }
}
