/*
 * Tints a menu item's icon with one colour; a null item or an item without an icon is left
 * unchanged.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {

    public static void tintMenuIcon(MenuItem menuItem, int color) {
        if (menuItem != null) {
            Drawable drawable = menuItem.getIcon();
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable);
                // mutate gives the wrapped drawable its own state, so the tint does not spread to
                // other drawables sharing the same icon.
                DrawableCompat.setTint(drawable.mutate(), color);
                menuItem.setIcon(drawable);
            }
        }
    }

}
