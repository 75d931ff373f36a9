/*
 * Builds a rectangle drawable painted with a vertical gradient that fades from fully transparent
 * at the top to the base colour at the bottom. It keeps that drawable in a small LRU cache, so
 * repeated calls return the same object without rebuilding it.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawableCache {

    /**
     * Holds at most ten entries, but this class only ever stores one key.
     */
    private static final LruCache<Integer, Drawable> drawableCache;

    static {
        drawableCache = new LruCache<>(10);
    }

    public static Drawable getBackgroundGradient() {
        final int cacheKey = -1526726204;
        final int colorStart = 0xE5000000;

        // A cached drawable is one shared instance, so a change one caller makes to it is seen by
        // every other caller.
        Drawable background = drawableCache.get(cacheKey);
        if (background != null) {
            return background;
        }

        final int maxColorCount = 2;
        // The max always yields 12 colour stops here.
        final int numColors = Math.max(12, maxColorCount);
        final float fmax = numColors - 1;

        final PaintDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());

        final int red = Color.red(colorStart);
        final int green = Color.green(colorStart);
        final int blue = Color.blue(colorStart);
        final int baseAlpha = Color.alpha(colorStart);
        final int[] gradientColors = new int[numColors];

        // alpha rises along a cubic curve from transparent to the base colour
        for (int i = 0; i < numColors; i++) {
            // Worked example: stop i=6 gives t = 6/11 ≈ 0.545, cubed ≈ 0.162, so alpha ≈ 0.162 ×
            // 229 = 37. Stop 0 gets alpha 0, and stop 11 gets the full 229.
            float t = i / fmax;
            t = Math.max(0, Math.min(1, (float) Math.pow(t, 3)));
            int alpha = (int) (t * baseAlpha);
            gradientColors[i] = Color.argb(alpha, red, green, blue);
        }

        drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {

            private final float x0 = 0.0f;
            private final float y0 = 0.0f;
            private final float x1 = 0.0f;
            private final float y1 = 1.0f;

            @Override
            public Shader resize(int width, int height) {
                // Positions are null, so the twelve colours are spaced evenly from (0,0) to
                // (0,height); CLAMP extends the end colours beyond that span.
                return new LinearGradient(
                        width * x0, height * y0,
                        width * x1, height * y1,
                        gradientColors, null,
                        Shader.TileMode.CLAMP
                );
            }

        });

        drawableCache.put(cacheKey, drawable);
        return drawable;
    }

}
