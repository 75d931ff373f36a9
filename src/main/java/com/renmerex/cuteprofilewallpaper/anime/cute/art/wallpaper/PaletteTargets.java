package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.support.v7.graphics.Target;

/**
 * The app's eight palette targets, from light to dark, each lightness once vivid and once muted.
 * Their weights sum to one, so Palette's normalising leaves them, and their keys, unchanged.
 */
final class PaletteTargets {

    static final Target FIRST = create(0.85f, 1f);
    static final Target SECOND = create(0.85f, 0.3f);
    static final Target THIRD = create(0.65f, 1f);
    static final Target FOURTH = create(0.65f, 0.3f);
    static final Target FIFTH = create(0.45f, 1f);
    static final Target SIXTH = create(0.45f, 0.3f);
    static final Target SEVENTH = create(0.25f, 1f);
    static final Target EIGHTH = create(0.25f, 0.3f);

    private static Target create(float lightness, float saturation) {
        return new Target.Builder()
                .setMinimumLightness(lightness - 0.15f)
                .setTargetLightness(lightness)
                .setMaximumLightness(lightness + 0.15f)
                .setTargetSaturation(saturation)
                .setSaturationWeight(0.25f)
                .setLightnessWeight(0.5f)
                .setPopulationWeight(0.25f)
                .build();
    }
}
