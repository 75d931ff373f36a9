/*
 * Callback that receives a single int value each time it changes.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

public interface IntValueListener {

    void onValueChanged(int value);
}
