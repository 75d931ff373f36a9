package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

/**
 * Base of the screens that show their content in a list.
 */
public abstract class AndromoRecyclerActivity extends AndromoActivity {
}
