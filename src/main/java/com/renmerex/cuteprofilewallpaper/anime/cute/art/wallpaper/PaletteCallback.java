/*
 * Receives the palette once an asynchronous palette load has produced it.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.support.v7.graphics.Palette;

public interface PaletteCallback {

    void onPaletteReady(Palette palette);
}
