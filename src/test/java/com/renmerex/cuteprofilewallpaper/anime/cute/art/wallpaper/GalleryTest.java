/*
 * Robolectric tests of the Gallery205025 grid screen and the code behind it. They cover the grid's
 * columns and thumbnails loaded off the main thread, a tap opening the viewer, and a long-press
 * share served by the asset content provider. They also check that SampledBitmapDecoder works on a
 * stream that can't mark. The static helpers poll the main looper while the image loader runs,
 * read assets whole, and build a view's context menu by hand.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Runs the main looper until the condition holds, while the image loader works. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds in all. Each round idles the
        // main looper so that callbacks posted by the loader's thread run. The final assert fails
        // the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    static byte[] asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            // available() is taken as the whole asset size. The assert requires one read to fill
            // the array, so a short read fails rather than returning partial bytes.
            byte[] bytes = new byte[in.available()];
            assertEquals(bytes.length, in.read(bytes));
            return bytes;
        }
    }

    /** Builds the context menu of a view and picks the item of the given group. */
    static MenuItem contextItem(View view, int groupId) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        // createContextMenu lets the view's registered context-menu listener fill the menu. The
        // first item in the requested group is returned.
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == groupId) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item in group " + groupId);
    }

    @Test
    public void launchShowsTheGridOfLoadedThumbnails() throws Exception {
        Gallery205025 gallery = Robolectric.setupActivity(Gallery205025.class);
        final RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
        assertEquals(3, grid.getChildCount());
        // 320 px wide: a third is 106, 3 columns leave a remainder, so 4 columns of 80.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getPaddingLeft());
        idleUntil(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
                // A thumbnail counts only once its drawable is set and its width is the 80 px
                // column width. Both the loading and the sizing must have finished.
                if (thumbnail.getDrawable() == null || thumbnail.getLayoutParams().width != 80) {
                    return false;
                }
            }
            return true;
        });
        // No banner is shown here, so the ad layout is expected to be GONE.
        assertEquals(View.GONE, gallery.findViewById(R.id.contentAdLayout).getVisibility());
    }

    /**
     * NATIVE graphics mode makes the decoder work on real JPEG pixels, so the bitmap has its true
     * sampled size.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void decoderRewindsAStreamThatCannotMarkItself() throws Exception {
        // The asset is copied to a file because FileInputStream.markSupported() is false. This
        // makes the decoder use its path for streams it can't mark and reset.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_1.jpg");
        Files.write(file.toPath(), asset("Gallery205025/gallery_0/photo_1.jpg"));
        try (InputStream in = new FileInputStream(file)) {
            // 360x640 sampled by 2 to fit 200x400.
            Bitmap bitmap = SampledBitmapDecoder.decodeSampled(in, 200, 400);
            assertEquals(180, bitmap.getWidth());
            assertEquals(320, bitmap.getHeight());
        }
    }

    @Test
    public void tapOpensTheViewerOnThatPhoto() {
        Gallery205025 gallery = Robolectric.setupActivity(Gallery205025.class);
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
        // Clicking the third child must open the content screen with index_position 2, the
        // position that was tapped.
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery205025_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressShareOffersTheAssetThroughItsProvider() throws Exception {
        Gallery205025 gallery = Robolectric.setupActivity(Gallery205025.class);
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
        // Group 3 is taken as the share item of the thumbnail's context menu, and
        // onContextItemSelected must report it handled.
        assertTrue(gallery.onContextItemSelected(contextItem(grid.getChildAt(1), 3)));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The stream URI's authority is the package plus .provider.FileAssetProvider, and its path
        // is the asset path of the second photo.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper.provider.FileAssetProvider/"
                + "Gallery205025/gallery_0/photo_2.jpg", uri.toString());

        byte[] photo = asset("Gallery205025/gallery_0/photo_2.jpg");
        ContentResolver resolver = gallery.getContentResolver();
        // The provider must answer an OpenableColumns query with the file name, the asset's byte
        // size and the JPEG mime type.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        // The bytes served through the asset descriptor must equal the asset byte for byte.
        try (InputStream in = resolver.openAssetFileDescriptor(uri, "r").createInputStream()) {
            byte[] served = new byte[photo.length];
            assertEquals(photo.length, in.read(served));
            assertArrayEquals(photo, served);
        }
        // A URI for an asset that doesn't exist must throw FileNotFoundException with "Unable to
        // open" followed by the URI, rather than returning a descriptor.
        Uri missing = Uri.parse(uri.toString().replace("photo_2", "missing"));
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
