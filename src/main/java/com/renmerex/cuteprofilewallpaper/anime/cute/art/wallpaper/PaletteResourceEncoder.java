/*
 * Glide encoder that writes a single zero byte and then lets the wrapped encoder write the
 * palette. PaletteResourceDecoder checks that byte to tell a stored palette from image data.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteResourceEncoder implements ResourceEncoder {

    private final ResourceEncoder<Palette> encoder;

    public PaletteResourceEncoder(final ResourceEncoder<Palette> encoder) {
        this.encoder = encoder;
    }

    @Override
    public final boolean encode(Object resource, OutputStream os) {
        return encodePalette((Resource) resource, os);
    }

    private boolean encodePalette(final Resource<Palette> resource, final OutputStream os) {
        try {
            // If even the marker byte cannot be written, the wrapped encoder is never called.
            os.write(0);
        } catch (IOException ignore) {
            return false;
        }

        return encoder.encode(resource, os);
    }

    @Override
    public final String getId() {
        return PaletteResourceEncoder.class.getSimpleName();
    }

}
