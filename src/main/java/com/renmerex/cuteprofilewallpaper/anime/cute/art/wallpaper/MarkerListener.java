/*
 * Extends BaseListener without adding any methods of its own.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

public interface MarkerListener extends BaseListener {

}
