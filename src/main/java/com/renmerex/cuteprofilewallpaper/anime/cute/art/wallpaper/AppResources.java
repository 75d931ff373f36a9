package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

/**
 * Resource arrays for code that reads attributes by index.
 */
final class AppResources {

    static final class Styleables {
        /**
         * adjust (flags: width 1, height 2), heightRatio, parentId, widthRatio, in this order.
         */
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
