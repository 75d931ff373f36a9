package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper that lets a palette be written through Java serialization.
 */
final class SerializablePalette implements Serializable {

    /**
     * Maps a key built from each target's fields back to the target instance, for both the
     * library's built-in targets and the app's own.
     */
    private static final Map<String, Target> swatchKeyMap = new HashMap<>();

    static {
        swatchKeyMap.put(swatchKey(Target.b), Target.b);
        swatchKeyMap.put(swatchKey(Target.a), Target.a);
        swatchKeyMap.put(swatchKey(Target.c), Target.c);
        swatchKeyMap.put(swatchKey(Target.e), Target.e);
        swatchKeyMap.put(swatchKey(Target.f), Target.f);
        swatchKeyMap.put(swatchKey(Target.d), Target.d);

        swatchKeyMap.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        swatchKeyMap.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        swatchKeyMap.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        swatchKeyMap.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        swatchKeyMap.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        swatchKeyMap.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        swatchKeyMap.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        swatchKeyMap.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    /**
     * The key joins the target's fields with "_". Two targets with identical values share a key,
     * and the later put wins.
     */
    private static String swatchKey(Target swatch) {
        return swatch.j
                + "_" + swatch.i[2]
                + "_" + swatch.i[1]
                + "_" + swatch.h[0]
                + "_" + swatch.h[1]
                + "_" + swatch.h[2]
                + "_" + swatch.i[0]
                + "_" + swatch.g[0]
                + "_" + swatch.g[1]
                + "_" + swatch.g[2];
    }

    Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

}
