/*
 * Glide encoder that writes a palette resource as a Java-serialized SerializablePalette, which
 * PaletteObjectDecoder reads back. A write failure returns false instead of throwing.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteObjectEncoder implements ResourceEncoder {

    @Override
    public final boolean encode(Object resource, OutputStream os) {
        return serializePalette((Resource) resource, os);
    }

    private static boolean serializePalette(Resource<Palette> resource, OutputStream os) {
        SerializablePalette serializablePalette = new SerializablePalette(resource.get());
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(serializablePalette);
            // Pushes the object stream's buffered bytes into os; the object stream is not closed,
            // so os stays open for the caller.
            oos.flush();
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    @Override
    public final String getId() {
        return PaletteObjectEncoder.class.getSimpleName();
    }

}
