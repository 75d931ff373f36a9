package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

/**
 * Base type of the app's listeners.
 */
public interface BaseListener {
}
