/*
 * Robolectric tests of setting a photo as wallpaper. From the gallery, a context item asks for
 * storage permission with request code 2, and shows a rationale dialog when the framework calls
 * for one. After the grant, it copies the photo into Pictures/Cute Profile Wallpaper, finds or
 * inserts a MediaStore row for the copy, and offers an ATTACH_DATA chooser for that row. From the
 * viewer, with unresolvable intents made to fail, the photo is set through WallpaperManager and a
 * single success toast appears. Once a SET_WALLPAPER handler exists, the viewer's context item
 * launches it. A test ContentProvider serves the MediaStore authority so the row ids are
 * predictable.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** The host's MediaStore for these tests: image rows of a DATA path, with ids from 1. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * A path's row id is its index plus one. Inserts append, so ids follow insertion order
         * starting at 1.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID});
            // Only the first selection argument is used, as the DATA path to look up; the
            // selection text, projection and sort are ignored. An unknown path gives an empty
            // cursor.
            if (paths.contains(args[0])) {
                cursor.addRow(new Object[] {paths.indexOf(args[0]) + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            // Returns the table Uri with the new row's id appended; for example, the second stored
            // path gets /2.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Registers the provider under MediaStore.AUTHORITY, so the app's MediaStore queries and
     * inserts reach it.
     */
    private final MediaStoreProvider media =
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);

    /**
     * The chooser just started must wrap an ATTACH_DATA intent for the given row of the external
     * images table. The copied file must also match photo_1.jpg byte for byte.
     */
    private void assertSetAsOffered(ShadowActivity screen, String mediaId, File copy) throws Exception {
        Intent attach = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + mediaId, attach.getDataString());
        assertArrayEquals(GalleryTest.asset("Gallery205025/gallery_0/photo_1.jpg"), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void galleryAsksForStorageThenCopiesThePhotoAndOffersSetAs() throws Exception {
        Gallery205025 gallery = Robolectric.setupActivity(Gallery205025.class);
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
        MenuItem wallpaper = GalleryTest.contextItem(grid.getChildAt(0), 1);

        assertTrue(gallery.onContextItemSelected(wallpaper));
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // Without permission, the first attempt requests storage with code 2.
        assertEquals(2, request.requestCode);
        // With a rationale called for, the second attempt shows an AlertDialog, and its positive
        // button issues a fresh request with the same code.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        gallery.onContextItemSelected(wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotSame(request, shadowOf(gallery).getLastRequestedPermission());
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Cute Profile Wallpaper");
        // Pre-registering wallpaper.jpg makes the first copy resolve, through query, to existing
        // row 1.
        media.paths.add(new File(dir, "wallpaper.jpg").getAbsolutePath());
        shadowOf(app).grantPermissions(STORAGE);
        // Delivering the grant for code 2 resumes the pending copy and the set-as offer.
        gallery.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertSetAsOffered(shadowOf(gallery), "1", new File(dir, "wallpaper.jpg"));
        gallery.onContextItemSelected(wallpaper);
        // Since wallpaper.jpg now exists, the next copy is written as wallpaper1.jpg. Not being in
        // the store yet, it is inserted and gets row 2.
        assertSetAsOffered(shadowOf(gallery), "2", new File(dir, "wallpaper1.jpg"));
    }

    @Test
    public void viewerWithoutSetAsUsesWallpaperManagerThenThePicker() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // checkActivities(true) makes starting an intent that no activity resolves throw, so the
        // viewer takes its WallpaperManager path.
        shadowOf(app).checkActivities(true);
        Gallery205025_Content viewer = PhotoViewerTest.viewer(0).get();

        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two WALLPAPER_CHANGED broadcasts must still produce only one toast.
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());

        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "WallpaperPicker";
        // Registering a resolvable SET_WALLPAPER handler lets the viewer's context item launch the
        // system picker.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        viewer.onContextItemSelected(GalleryTest.contextItem(PhotoViewerTest.page(viewer, 0).findViewById(R.id.photo), 1));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
    }
}
