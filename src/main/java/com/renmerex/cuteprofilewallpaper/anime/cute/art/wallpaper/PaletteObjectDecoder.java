/*
 * Glide decoder that reads a palette back from a stream written by PaletteObjectEncoder. It uses
 * Java deserialization limited to the SerializablePalette wrapper, java. and android. classes, and
 * array types. Any failure, including a rejected class or a wrong top-level type, is rethrown as
 * an IOException that wraps the cause.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class PaletteObjectDecoder implements ResourceDecoder {

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        return deserializePalette((InputStream) source);
    }

    private static Resource<Palette> deserializePalette(InputStream source) throws IOException {
        try {
            ObjectInputStream is = new ObjectInputStream(source) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!isPaletteClass(name)) {
                        throw new InvalidClassException(name, "Unexpected class in palette stream");
                    }
                    return super.resolveClass(desc);
                }
            };
            SerializablePalette serializablePalette = (SerializablePalette) is.readObject();
            return new SimpleResource<>(serializablePalette.palette);
        } catch (Exception ex) {
            throw new IOException("Cannot read palette", ex);
        }
    }

    private static boolean isPaletteClass(String name) {
        // Names starting with '[' are array descriptors, for example '[I' for int[].
        return name.equals(SerializablePalette.class.getName())
                || name.startsWith("java.")
                || name.startsWith("android.")
                || name.startsWith("[");
    }

    @Override
    public final String getId() {
        return PaletteObjectDecoder.class.getSimpleName();
    }

}
