package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.os.Bundle;

/**
 * Base of the screens that show their content in a list. It sets the content view through
 * setupContentView() right after the base onCreate, so subclasses can look up their views.
 */
public abstract class AndromoRecyclerActivity extends AndromoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView();
    }
}
