package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Makes decoding prefer ARGB_8888, which keeps full color and alpha at the cost of more memory.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a_2 {
    @Override
    public final void a(f_2 builder) {
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
