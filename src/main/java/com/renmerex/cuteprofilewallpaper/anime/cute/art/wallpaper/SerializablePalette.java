package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wrapper that lets a palette be written through Java serialization.
 * Palette is not Serializable, so the wrapper writes only ints and strings: the swatches (colour
 * and population), then each target by its key with the index of the swatch it chose (-1: none).
 */
final class SerializablePalette implements Serializable {

    /**
     * Maps a key built from each target's fields back to the target instance, for both the
     * library's built-in targets and the app's own.
     */
    private static final Map<String, Target> swatchKeyMap = new HashMap<>();

    static {
        swatchKeyMap.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
        swatchKeyMap.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        swatchKeyMap.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        swatchKeyMap.put(swatchKey(Target.MUTED), Target.MUTED);
        swatchKeyMap.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
        swatchKeyMap.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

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
        return swatch.isExclusive()
                + "_" + swatch.getPopulationWeight()
                + "_" + swatch.getLightnessWeight()
                + "_" + swatch.getMinimumLightness()
                + "_" + swatch.getTargetLightness()
                + "_" + swatch.getMaximumLightness()
                + "_" + swatch.getSaturationWeight()
                + "_" + swatch.getMinimumSaturation()
                + "_" + swatch.getTargetSaturation()
                + "_" + swatch.getMaximumSaturation();
    }

    Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(swatchKey(target));
            out.writeInt(swatches.indexOf(palette.getSwatchForTarget(target)));
        }
    }

    /**
     * Rebuilds the palette from its swatches and targets. Palette chooses each target's swatch
     * again, and a choice that differs from the written one fails the read.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        Map<Target, Integer> choices = new HashMap<>();
        for (int i = in.readInt(); i > 0; i--) {
            Target target = swatchKeyMap.get(in.readUTF());
            builder.addTarget(target);
            choices.put(target, in.readInt());
        }
        palette = builder.generate();
        for (Map.Entry<Target, Integer> choice : choices.entrySet()) {
            if (swatches.indexOf(palette.getSwatchForTarget(choice.getKey())) != choice.getValue()) {
                throw new InvalidObjectException("Palette chose another swatch");
            }
        }
    }

}
