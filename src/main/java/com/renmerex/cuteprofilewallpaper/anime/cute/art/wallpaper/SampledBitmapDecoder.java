package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a stream in two passes, reading only the bounds first and then decoding with a
 * power-of-two sample size. Limits default to 2048 when the static fields are zero or negative.
 */
public final class SampledBitmapDecoder {

    static int maxWidth;
    static int maxHeight;

    public static int getMaxWidth() {
        if (maxWidth > 0) {
            return maxWidth;
        }
        return 2048;
    }

    public static int getMaxHeight() {
        if (maxHeight > 0) {
            return maxHeight;
        }
        return 2048;
    }

    public static boolean hasLimits() {
        return maxWidth > 0 && maxHeight > 0;
    }

    /**
     * Doubles the sample size until both sampled sides fit the request, with the request first
     * clamped to the max limits. For example, 5000x3000 against 2048x2048 gives 4, which yields
     * 1250x750.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;

        int widthLimit = getMaxWidth();
        int heightLimit = getMaxHeight();

        if (reqWidth > widthLimit) {
            reqWidth = widthLimit;
        }
        if (reqHeight > heightLimit) {
            reqHeight = heightLimit;
        }

        int inSampleSize = 1;

        while (height / inSampleSize > reqHeight || width / inSampleSize > reqWidth) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampled(InputStream in, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // The start is marked, and a stream that cannot be marked is buffered, so that the second
        // pass can rewind to it.
        if (!in.markSupported()) {
            in = new BufferedInputStream(in);
        }
        in.mark(Integer.MAX_VALUE);

        // PASS 1. only width, height is fetched, not whole image
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);

        // This relies on outWidth and outHeight having been filled in by the bounds-only pass.
        options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);

        // PASS 2. actual bitmap is decoded
        options.inJustDecodeBounds = false;
        // The second pass needs the stream rewound to the mark. If reset fails, the failure is
        // ignored and the decode may return null.
        try {
            in.reset();
        } catch (final IOException ignored) {
        }

        return BitmapFactory.decodeStream(in, null, options);
    }

}
