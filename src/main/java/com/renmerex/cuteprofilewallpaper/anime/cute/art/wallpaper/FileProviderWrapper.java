/*
 * A subclass of the support FileProvider with no members of its own.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider
{
}
