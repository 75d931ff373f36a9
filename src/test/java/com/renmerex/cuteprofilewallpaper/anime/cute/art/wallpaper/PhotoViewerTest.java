/*
 * Robolectric tests of Gallery205025_Content, the full-screen photo pager. The activity starts
 * from an "index_position" extra, and its ViewPager adapter yields PhotoViewerFragment pages. The
 * static helpers viewer, page and text start the activity, reach a page's view and read a
 * TextView; WallpaperTest reuses them too. The tests cover the black full-screen theme and title,
 * title and caption binding while paging, caption visibility that survives a recreate, and sharing
 * a copy of a photo through the app's provider authority.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /**
     * setup() drives the activity through create, start, resume and visible, so the pager is laid
     * out by the time the test reads it.
     */
    static ActivityController<Gallery205025_Content> viewer(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery205025_Content.class)
                .putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery205025_Content.class, intent).setup();
    }

    static View page(Gallery205025_Content viewer, int position) {
        // Reaches a page's fragment through the adapter, so a test can read a page that is not
        // current, such as position 2 while 1 is shown.
        return ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.viewPager, position)).getView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void runsPinnedAndFullScreen() {
        Gallery205025_Content viewer = viewer(0).get();
        TypedValue background = new TypedValue();
        viewer.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertEquals(Color.BLACK, background.data);
        assertNotEquals(0, viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals("Cute Profile Wallpapers", viewer.getTitle().toString());
    }

    @Test
    public void showsEachPhotoWithTitleAndCaption() throws Exception {
        final Gallery205025_Content viewer = viewer(1).get();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        final View page = page(viewer, 1);
        assertEquals("Mint", text(page, R.id.title));
        assertEquals("A fresh mint placeholder", text(page, R.id.caption));
        // The photo loads asynchronously, so the test waits through GalleryTest.idleUntil until
        // the ImageView has a drawable before paging on.
        GalleryTest.idleUntil(() -> ((android.widget.ImageView) page.findViewById(R.id.photo)).getDrawable() != null);
        viewer.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // After setCurrentItem(2) and an idle, the current page must be the third item, titled
        // "Sky".
        assertEquals("Sky", text(page(viewer, viewer.viewPager.getCurrentItem()), R.id.title));
    }

    @Test
    public void captionsItemHidesAndShowsCaptions() {
        ActivityController<Gallery205025_Content> controller = viewer(1);
        Gallery205025_Content viewer = controller.get();
        View current = page(viewer, 1).findViewById(R.id.caption_panel);
        View next = page(viewer, 2).findViewById(R.id.caption_panel);
        // Toggling captions hides the neighbouring page at once but the current one only after a
        // delay. Idling the looper for one second lets that delay pass.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, current.getVisibility());
        shadowOf(viewer.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, current.getVisibility());

        // recreate checks that the captions choice outlasts the activity: the new instance starts
        // with captions hidden, and a second toggle shows them again.
        viewer = controller.recreate().get();
        assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void sharesACopyThroughTheFileProvider() throws Exception {
        Gallery205025_Content viewer = viewer(2).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        View photo = page(viewer, 2).findViewById(R.id.photo);
        assertTrue(viewer.onContextItemSelected(GalleryTest.contextItem(photo, 3)));
        byte[] asset = GalleryTest.asset("Gallery205025/gallery_0/photo_3.jpg");
        // Two choosers are expected, one from the share menu item and one from the photo's context
        // item. Each share intent must grant read access to a Uri under the package's ".provider"
        // authority whose bytes equal photo_3.jpg.
        for (int i = 0; i < 2; i++) {
            Intent chooser = shadowOf(viewer).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertNotEquals(0, share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(viewer.getPackageName() + ".provider", uri.getAuthority());
            try (InputStream in = viewer.getContentResolver().openInputStream(uri)) {
                byte[] copy = new byte[asset.length];
                // Reads exactly the asset's length in one call and compares byte for byte.
                assertEquals(asset.length, in.read(copy));
                assertArrayEquals(asset, copy);
            }
        }
    }
}
