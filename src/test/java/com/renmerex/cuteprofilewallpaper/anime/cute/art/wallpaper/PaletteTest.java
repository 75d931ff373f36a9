/*
 * Robolectric tests, with native graphics, of the Glide palette pipeline. PaletteResourceDecoder
 * turns a stream into a Palette resource, and PaletteResourceEncoder writes one back. The round
 * trip must keep the swatches and each target's match. The decoder gets both an object decoder and
 * StreamBitmapDecoder, and the tests feed it a plain PNG and an encoded palette whose first byte
 * is zero. Further tests cover refusing a serialized object of another class, PaletteTarget
 * handing on a loaded palette, and Glide finding its single module in the manifest.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PaletteResourceDecoder decoder =
            new PaletteResourceDecoder(new PaletteObjectDecoder(), new StreamBitmapDecoder(app));

    @SuppressWarnings("unchecked")
    private Palette decode(byte[] bytes) throws IOException {
        return ((Resource<Palette>) decoder.decode(new ByteArrayInputStream(bytes), 100, 100)).get();
    }

    /**
     * Builds a 60x10 PNG of six solid vertical bands, each 10 pixels wide, so palette generation
     * has distinct colors to find. x / 10 maps columns 0–9 to index 0, 10–19 to index 1, and so
     * on, up to column 59 at index 5.
     */
    private static byte[] png() {
        int[] colors = {0xFFE91E63, 0xFFF8BBD0, 0xFF1976D2, 0xFF263238, 0xFF8BC34A, 0xFF795548};
        Bitmap bitmap = Bitmap.createBitmap(60, 10, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 10; y++) {
                bitmap.setPixel(x, y, colors[x / 10]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void decodesAPaletteAndReadsBackWhatTheEncoderWrote() throws Exception {
        Palette palette = decode(png());
        // The decoded palette must carry these eight custom targets in exactly this order, since
        // list equality compares position by position.
        List<Target> targets = Arrays.asList(PaletteTargets.FIRST, PaletteTargets.SECOND,
                PaletteTargets.THIRD, PaletteTargets.FOURTH, PaletteTargets.FIFTH,
                PaletteTargets.SIXTH, PaletteTargets.SEVENTH, PaletteTargets.EIGHTH);
        assertEquals(targets, palette.getTargets());
        assertFalse(palette.getSwatches().isEmpty());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteResourceEncoder(new PaletteObjectEncoder())
                .encode(new SimpleResource<>(palette), out));
        // The encoded stream starts with a zero byte, the same lead the refusal test writes before
        // its serialized object.
        assertEquals(0, out.toByteArray()[0]);
        Palette read = decode(out.toByteArray());
        assertEquals(palette.getSwatches(), read.getSwatches());
        assertEquals(targets, read.getTargets());
        // Beyond equal swatch lists, each target must resolve to an equal swatch after the round
        // trip.
        for (Target target : targets) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }
    }

    @Test
    public void refusesAStreamOfAnotherClass() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The zero byte mirrors the encoder's lead, so the decoder goes on to read an object and
        // then meets a class other than a palette.
        out.write(0);
        new ObjectOutputStream(out).writeObject(Description.EMPTY);
        try {
            decode(out.toByteArray());
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read palette", e.getMessage());
        }
    }

    @Test
    public void targetHandsTheReadyPaletteOn() {
        Palette palette = Palette.from(Arrays.asList(new Palette.Swatch(Color.RED, 1)));
        final Palette[] ready = new Palette[1];
        // The lambda stores the palette in a one-element array because lambdas can only capture
        // effectively final locals. The second argument is passed as null.
        new PaletteTarget(p -> ready[0] = p).onResourceReady(palette, null);
        assertSame(palette, ready[0]);
    }

    @Test
    public void glideTakesItsModuleFromTheManifest() {
        // ManifestParser reads GlideModule entries from the manifest metadata. Exactly one must be
        // registered, and it must be GlideConfiguration.
        List<GlideModule> modules = new ManifestParser(app).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);
    }
}
