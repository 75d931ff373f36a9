/*
 * Turns a Palette into plain ints and strings for Java serialization and rebuilds it on read.
 * Targets cannot be written as objects, so each becomes a key string built from its weights and
 * its lightness and saturation bounds. On read, the key is looked up in a fixed table of the six
 * standard Palette targets and the eight PaletteTargets. writeObject and readObject must keep the
 * same field order, or a stored palette cannot be read back.
 */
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
     * Two targets with identical settings produce the same key, and the later put replaces the
     * earlier target for that key.
     */
    private static final Map<String, Target> targetKeyMap = new HashMap<>();

    static {
        targetKeyMap.put(targetKey(Target.VIBRANT), Target.VIBRANT);
        targetKeyMap.put(targetKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        targetKeyMap.put(targetKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        targetKeyMap.put(targetKey(Target.MUTED), Target.MUTED);
        targetKeyMap.put(targetKey(Target.DARK_MUTED), Target.DARK_MUTED);
        targetKeyMap.put(targetKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

        targetKeyMap.put(targetKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        targetKeyMap.put(targetKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        targetKeyMap.put(targetKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        targetKeyMap.put(targetKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        targetKeyMap.put(targetKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        targetKeyMap.put(targetKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        targetKeyMap.put(targetKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        targetKeyMap.put(targetKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    private static String targetKey(Target target) {
        // Joins ten settings with underscores, beginning with the exclusive flag; Java's string
        // conversion of these values is deterministic, so equal settings always give the same key.
        return target.isExclusive()
                + "_" + target.getPopulationWeight()
                + "_" + target.getLightnessWeight()
                + "_" + target.getMinimumLightness()
                + "_" + target.getTargetLightness()
                + "_" + target.getMaximumLightness()
                + "_" + target.getSaturationWeight()
                + "_" + target.getMinimumSaturation()
                + "_" + target.getTargetSaturation()
                + "_" + target.getMaximumSaturation();
    }

    /**
     * Only the custom writeObject and readObject touch this field, and neither calls the default
     * field serialization, so the Palette object is never serialized directly.
     */
    Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        // Stream layout: the swatch count, then rgb and population for each swatch, then the
        // target count, then key and chosen index for each target. readObject reads in exactly
        // this order.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(targetKey(target));
            // Example: with three swatches, a target whose chosen swatch is the second writes 1.
            out.writeInt(swatches.indexOf(palette.getSwatchForTarget(target)));
        }
    }

    /**
     * Rebuilds the palette from its swatches and targets. Palette chooses each target's swatch
     * again, and a choice that differs from the written one fails the read.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        // A count of zero or less reads no swatches.
        for (int i = in.readInt(); i > 0; i--) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        // clearTargets drops the builder's default targets, so only the stored targets are
        // generated.
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        Map<Target, Integer> choices = new HashMap<>();
        for (int i = in.readInt(); i > 0; i--) {
            Target target = targetKeyMap.get(in.readUTF());
            builder.addTarget(target);
            // If the same key appears twice, the map keeps the last index read for that target.
            choices.put(target, in.readInt());
        }
        palette = builder.generate();
        for (Map.Entry<Target, Integer> choice : choices.entrySet()) {
            // Compares positions in the rebuilt swatch list with the written positions; a -1
            // stored and a -1 found count as a match.
            if (swatches.indexOf(palette.getSwatchForTarget(choice.getKey())) != choice.getValue()) {
                throw new InvalidObjectException("Palette chose another swatch");
            }
        }
    }

}
