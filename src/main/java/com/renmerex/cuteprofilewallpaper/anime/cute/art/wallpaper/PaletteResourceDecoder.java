/*
 * Glide decoder that produces a palette from either of two stream formats. A stream whose first
 * byte is zero holds a palette written by PaletteResourceEncoder and goes to the palette decoder.
 * Any other stream is decoded as a bitmap, and a palette is generated from it for eight custom
 * targets. If that pass finds no swatches, generation runs again with the builder's filters
 * cleared. The bitmap is recycled afterwards whether generation succeeds or throws.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteResourceDecoder implements ResourceDecoder {

    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteResourceDecoder(final ResourceDecoder<InputStream, Palette> paletteDecoder,
                                  final ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        return decodePalette((InputStream) source, width, height);
    }

    private Resource<Palette> decodePalette(final InputStream source, final int width, final int height) throws IOException {
        InputStream stream = source;
        // Peeking at the first byte needs mark and reset, which BufferedInputStream provides when
        // the source lacks them.
        if (!stream.markSupported()) {
            stream = new BufferedInputStream(stream);
        }
        if (!stream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A read limit of 1 lets reset undo exactly the one byte peeked next.
        stream.mark(1);
        // An empty stream reads -1, so it is treated as image data and goes to the bitmap decoder.
        boolean isSerialized = stream.read() == 0;
        stream.reset();

        // a leading zero byte marks a palette written by PaletteResourceEncoder
        if (isSerialized) {
            // Consumes the marker byte so the palette decoder starts at the serialized palette
            // itself.
            if (stream.read() != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            return paletteDecoder.decode(stream, width, height);
        }

        Resource<Bitmap> bitmapResource = bitmapDecoder.decode(stream, width, height);

        try {
            Palette palette = new Palette.Builder(bitmapResource.get())
                    .clearTargets().addTarget(PaletteTargets.FIRST)
                    .addTarget(PaletteTargets.SECOND).addTarget(PaletteTargets.THIRD)
                    .addTarget(PaletteTargets.FOURTH).addTarget(PaletteTargets.FIFTH)
                    .addTarget(PaletteTargets.SIXTH).addTarget(PaletteTargets.SEVENTH)
                    .addTarget(PaletteTargets.EIGHTH).generate();
            if (palette.getSwatches().isEmpty()) {
                Palette.Builder builder = new Palette.Builder(bitmapResource.get())
                        .clearTargets().addTarget(PaletteTargets.FIRST)
                        .addTarget(PaletteTargets.SECOND).addTarget(PaletteTargets.THIRD)
                        .addTarget(PaletteTargets.FOURTH).addTarget(PaletteTargets.FIFTH)
                        .addTarget(PaletteTargets.SIXTH).addTarget(PaletteTargets.SEVENTH)
                        .addTarget(PaletteTargets.EIGHTH);
                // Clearing the filters admits swatches the default filter drops, such as colours
                // close to black or white, so a very dark or very light image can still yield
                // swatches.
                builder.clearFilters();
                palette = builder.generate();
            }
            return new SimpleResource<>(palette);
        } finally {
            // Sits in finally so the bitmap is returned to Glide even when palette generation
            // throws.
            bitmapResource.recycle();
        }
    }

    @Override
    public final String getId() {
        return PaletteResourceDecoder.class.getSimpleName();
    }

}
