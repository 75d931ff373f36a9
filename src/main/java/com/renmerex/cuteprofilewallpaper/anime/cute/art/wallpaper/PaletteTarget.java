/*
 * Glide target that hands a loaded palette to a callback instead of showing it in a view. The
 * public constructor stores Integer.MIN_VALUE for both dimensions, the value Glide uses for
 * SIZE_ORIGINAL. getSize checks the stored pair before reporting it. Load start and failure only
 * run the base behaviour. The callback is called only when a resource arrives.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PaletteTarget extends BaseTarget {

    private final int width;
    private final int height;
    // Package-visible and not final, so the callback can be replaced or cleared after
    // construction; while it is null, a finished load is dropped.
    PaletteCallback callback;

    public PaletteTarget(PaletteCallback paletteAsyncCallback) {
        this(paletteAsyncCallback, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteCallback paletteAsyncCallback, int width, int height) {
        this.callback = paletteAsyncCallback;
        this.width = width;
        this.height = height;
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        if (!Util.isValidDimensions(this.width, this.height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + this.width + " and height: " + this.height + ", either provide dimensions in the"
                    + " constructor or call override()");
        }
        cb.onSizeReady(this.width, this.height);
    }

    @Override
    public void onLoadStarted(Drawable errorDrawable) {
        super.onLoadStarted(errorDrawable);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onResourceReady(Object result, GlideAnimation transition) {
        // The request must produce a Palette; any other resource type fails this cast.
        Palette palette = (Palette) result;
        if (callback != null) {
            callback.onPaletteReady(palette);
        }
    }

}
