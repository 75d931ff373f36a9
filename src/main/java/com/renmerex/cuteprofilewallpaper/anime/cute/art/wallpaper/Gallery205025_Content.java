/*
 * Shows the gallery's photos, which are app assets listed in a string-array resource, in a
 * swipeable pager, with a caption toggle, sharing and setting a photo as wallpaper. The inner
 * adapter builds one viewer fragment per listed asset and keeps weak references to them by
 * position, so the caption toggle can reach fragments that already exist. Sharing copies the
 * current asset into the app's private files folder and hands a provider URI to a share chooser.
 * Setting a wallpaper first checks the write-storage permission, then copies the asset to public
 * Pictures, gets a MediaStore URI for it and offers an ATTACH_DATA chooser, or writes the stream
 * to WallpaperManager directly. The caption flag is shared by the menu, the pager callbacks and
 * the adapter, and is kept across recreation under "CaptionState".
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery205025_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so a single checker is shared by every instance of this activity; isAdFree asks it
     * on each call.
     */
    private static AndromoActivity.AdFreeChecker adPolicy = new AndromoActivity.AdFreeChecker();
    int pendingIndex = -1;
    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    /**
     * Set to 2 before each storage request; the rationale dialog reads it, and
     * onRequestPermissionsResult handles only code 2 here.
     */
    private int permissionRequestCode;
    /**
     * When true, onCreate moves the pager to the page given by the "index_position" intent extra.
     */
    private boolean scrollToIntentIndex = true;
    /**
     * Evaluated once when the activity is constructed; it decides whether the wallpaper menu
     * entries exist and whether any wallpaper path runs.
     */
    private boolean wallpaperAllowed = !DeviceUtils.isWallpaperRestricted();
    private boolean shareAllowed = true;
    private boolean captionsAllowed = true;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangedReceiver();
    /**
     * Set just before WallpaperManager.setStream and cleared on failure; the receiver shows its
     * success toast only while this is true, so wallpaper changes that this activity did not make
     * give no toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Written again in onCreate and onRestoreInstanceState; new fragments read it in getItem, so
     * pages created later match the current toggle.
     */
    private boolean captionsVisible = this.captionsAllowed;
    /**
     * Handed to each viewer fragment, so it has to be set before the adapter builds its first page
     * in onCreate.
     */
    private ImageLoader imageLoader = null;

    @Override
    protected final boolean isFullscreenAllowed() {
        return true;
    }

    @Override
    protected final boolean isAdFree() {
        return adPolicy.isAdFree(this, "none");
    }

    @Override
    protected final int getThemeId() {
        // Maps the two unpinned detail themes to their pinned counterparts; any other theme id
        // passes through unchanged.
        int themeId = super.getThemeId();
        switch (themeId) {
            case R.style.DetailOverrides_UnpinnedWithBackgroundImage:
                themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
                break;
            case R.style.DetailOverrides_UnpinnedNoImage:
                themeId = R.style.DetailOverrides_PinnedNoImage;
                break;
        }
        return themeId;
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery205025_activity_title);
    }

    @Override
    protected final String getAnalyticsName() {
        return "Photo";
    }

    @Override
    protected final void setupContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupContentView();
        // A restored value takes priority; a saved bundle without the key gives true, not the
        // captionsAllowed default.
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.captionsAllowed;
        }
        this.imageLoader = ImageLoader.getInstance(this);
        IntentFilter wallpaperChangedIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the two must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        this.registerReceiver(this.wallpaperChangeReceiver, wallpaperChangedIntentFilter);
        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.viewPager = (PhotoViewPager) this.findViewById(R.id.pager);
        // Converts 16dp to pixels for the screen density, e.g. 32 px on a 2.0-density screen, so
        // the gap between pages looks the same size on every screen.
        int pageMarginPixels = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16,
            this.getResources().getDisplayMetrics());
        this.viewPager.setPageMargin(pageMarginPixels);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        // The jump is made without animation; a missing extra or the value -1 leaves the pager on
        // its first page.
        if (this.scrollToIntentIndex) {
            int initialPosition = -1;
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                initialPosition = bundle.getInt("index_position", -1);
            }
            if (initialPosition != -1) {
                this.viewPager.setCurrentItem(initialPosition, false);
            }
        }
        AdHelper.showAd(this, (LinearLayout) this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperChangeReceiver);
    }

    @Override
    public final void loadContentAd() {
        super.loadContentAd();
        AdHelper.showAd(this, (LinearLayout) this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    /**
     * Returns null when sharing is off, the position has no asset, or any step of the copy or URI
     * lookup throws; the callers then start nothing.
     */
    private Intent createShareIntent(int position) {
        Intent shareIntent = null;
        if (this.shareAllowed) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                // The extension keeps its dot, so asset "cat.png" is copied to "<current
                // millis>.png" inside getFilesDir, and each share writes a new file.
                String extension = photoPath.substring(photoPath.lastIndexOf("."));
                String fname = System.currentTimeMillis() + extension;
                File shareFile = new File(getFilesDir(), fname);
                try {
                    final InputStream input = getAssets().open(photoPath);
                    int n = 0;
                    byte[] buffer = new byte[1024];
                    FileOutputStream fout = new FileOutputStream(shareFile);
                    while ((n = input.read(buffer, 0, buffer.length)) > 0)
                        fout.write(buffer, 0, n);
                    fout.close();
                    input.close();

                    // The authority is the package name followed by ".provider"; the read-grant
                    // flag lets the receiving app open the content URI without its own storage
                    // access.
                    Uri photoUri = FileProviderWrapper.getUriForFile(getApplicationContext(),
                        getPackageName() + ".provider", shareFile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                } catch (Exception e) {
                    shareIntent = null;
                }
            } else {
                shareIntent = null;
            }
        }
        return shareIntent;
    }

    private Intent createShareChooser(int position) {
        Intent shareChooser = null;
        if (this.shareAllowed) {
            Intent shareIntent = this.createShareIntent(position);
            if (shareIntent != null) {
                shareChooser = Intent.createChooser(shareIntent,
                    this.getString(R.string.share_using));
            }
        }
        return shareChooser;
    }

    /**
     * Turns a pager position into an asset path, e.g. entry "c.jpg" becomes
     * "Gallery205025/gallery_0/c.jpg"; an out-of-range position or an empty entry gives "", which
     * every caller checks for.
     */
    private String getPhotoPath(int position) {
        String path = "";
        String[] fileNames = this.getResources()
            .getStringArray(R.array.Gallery205025_photo_files);
        if (position >= 0 && position < fileNames.length) {
            // Within gallery range:
            if (!"".equals(fileNames[position])) {
                // Populated photo path:
                path = "Gallery205025/gallery_0/" + fileNames[position];
            }
        }
        return path;
    }

    /**
     * instantiateItem hands back the fragment the manager already holds for that position or
     * creates one, so this can also build a page that is not on screen; positions outside
     * 0..count-1 are ignored.
     */
    private void applyCaptionState(int position, boolean state, boolean animate) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.pagerAdapter
                .instantiateItem(this.viewPager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(state, animate);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, both the left page and the page to its right get the current caption
        // state without animation; on the last page position + 1 equals the count and the range
        // check skips it.
        this.applyCaptionState(position, this.captionsVisible, false);
        this.applyCaptionState(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageSelected(int position) {
        this.viewPager.d = null;
        // Reapplies the shared caption state to the newly selected page so it matches any toggle
        // made while it was off screen.
        this.applyCaptionState(position, this.captionsVisible, false);
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Position to weak reference, so cached fragments can still be garbage collected;
         * destroyItem only clears the reference and keeps the key, so a lookup can return a
         * reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // Reads the resource array on every call, so the page count always equals the number
            // of file entries, empty entries included.
            String[] assets = Gallery205025_Content.this.getResources()
                .getStringArray(R.array.Gallery205025_photo_files);
            return assets.length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;
            Resources res = Gallery205025_Content.this.getResources();
            if (res != null) {
                String[] assets = res.getStringArray(R.array.Gallery205025_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery205025_photo_titles);
                String[] captions = res.getStringArray(R.array.Gallery205025_photo_captions);
                // The titles and captions arrays are indexed by the same position as the files
                // array, so each needs at least as many entries as the files array.
                if (assets != null && titles != null && captions != null) {
                    fragment = PhotoViewerFragment.newInstance("Gallery205025/gallery_0/" + assets[position],
                        titles[position],
                        captions[position], Gallery205025_Content.this.captionsVisible,
                        Gallery205025_Content.this.imageLoader);
                }
            }
            return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Clears the weak reference once the page is gone, so the caption toggle in
            // onOptionsItemSelected no longer updates that fragment.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> currentFragment = this.fragmentCache.get(position);
            if (currentFragment != null) {
                currentFragment.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // super returns a fragment the manager already has or one built by getItem; the cache
            // entry for this position is then replaced by a reference to it.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> currentFragment = this.fragmentCache.get(position);
                if (currentFragment != null) {
                    currentFragment.clear();
                }
                // And add it to the cache:
                this.fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }
            return object;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Entries that are switched off are removed from the inflated menu, not just hidden.
            if (!this.captionsAllowed) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperAllowed) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        // The share action is added in code rather than inflated, and is always shown in the app
        // bar with its icon.
        if (this.shareAllowed) {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.captions:
                // Flips the shared flag and animates only the visible page; other live cached
                // pages change at once, and pages not yet created pick up the new value in
                // getItem.
                this.captionsVisible = !this.captionsVisible;
                int active = this.viewPager.getCurrentItem();
                this.applyCaptionState(active, this.captionsVisible, true);
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    WeakReference<Fragment> weakFrag = this.pagerAdapter.fragmentCache.get(i);
                    PhotoViewerFragment frag =
                        weakFrag != null ? (PhotoViewerFragment) weakFrag.get() : null;
                    if (i != active && frag != null) {
                        frag.setCaptionVisible(this.captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                // Returns true straight away; the wallpaper is set later, either here or after the
                // permission result arrives.
                this.checkStoragePermissionThenSetWallpaper();
                return true;
            case R.id.share:
                Intent shareChooser = this.createShareChooser(this.viewPager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void checkStoragePermissionThenSetWallpaper() {
        // The field and the literal 2 passed in the direct request below must both match case 2 in
        // onRequestPermissionsResult.
        this.permissionRequestCode = 2;
        int result = ContextCompat
            .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            // When Android says a rationale is due, the dialog is shown first and the request is
            // sent only from its OK button.
            if (ActivityCompat
                .shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String rationale = this.getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener onOK = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery205025_Content.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                Gallery205025_Content.this.permissionRequestCode);
                        }
                    }
                };
                showPermissionRationale(rationale, onOK);
            } else {
                ActivityCompat
                    .requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // Permission already held, so the current page is set at once.
            setWallpaperImage(this.viewPager.getCurrentItem());
        }
    }

    private void showPermissionRationale(String rationale,
                                         DialogInterface.OnClickListener onOK) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Both buttons get the same listener; it acts only when which is BUTTON_POSITIVE, so
        // Cancel just closes the dialog.
        builder.setMessage(rationale).setPositiveButton(android.R.string.ok, onOK).setNegativeButton(android.R.string.cancel, onOK).create().show();
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // wallpaper:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperImage(this.viewPager.getCurrentItem());
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onCreateContextMenu(
        ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The items are told apart by group id, 1 for wallpaper and 3 for share, since all of them
        // use item id 0.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperAllowed) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareAllowed) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int current = this.viewPager.getCurrentItem();
        if (current != -1) {
            switch (item.getGroupId()) {
                case 1: {
                    if (this.wallpaperAllowed) {
                        this.checkStoragePermissionThenSetWallpaper();
                    }
                    return true;
                }
                // Group 2 is consumed without any action.
                case 2: {
                    return true;
                }
                case 3: {
                    if (this.shareAllowed) {
                        Intent shareChooser = this.createShareChooser(current);
                        if (shareChooser != null) {
                            startActivity(shareChooser);
                        }
                    }
                    return true;
                }
            }
        }
        return super.onContextItemSelected(item);
    }

    private void setWallpaperImage(int position) {
        if (this.wallpaperAllowed) {
            // From GINGERBREAD on the chooser path is used; older devices use it only when
            // WallpaperFallback.supportsChooser() is true, otherwise they write the asset straight
            // to the wallpaper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                this.setAsWallpaperViaChooser(position);
            } else {
                if (WallpaperFallback.supportsChooser()) {
                    setAsWallpaperViaChooser(position);
                } else {
                    String photoFilePath = getPhotoPath(position);
                    if (photoFilePath != "") {
                        try (InputStream in = this.getResources().getAssets().open(photoFilePath)) {
                            // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast that
                            // follows can show the success toast.
                            this.wallpaperPending = true;
                            WallpaperManager wallpaper = WallpaperManager.getInstance(this);
                            wallpaper.setStream(in);
                        } catch (IOException e) {
                            // Failed to set wallpaper:
                            this.wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the photo into the public Pictures folder as "wallpaper<n><ext>", resolves a
     * MediaStore content URI for it and offers an ATTACH_DATA chooser. A failed copy shows the
     * failure toast; without a content URI nothing is shown.
     */
    private void setAsWallpaperViaChooser(final int position) {
        if (this.wallpaperAllowed) {
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                // wallpaperAllowed is true inside this branch, so the copy is saved under the
                // "wallpaper" base name.
                Uri wallpaperUri = this.saveImageToPictures(position, wallpaperAllowed);
                if (wallpaperUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                        Toast.LENGTH_LONG).show();
                    return;
                }
                File photoFile = new File(wallpaperUri.getPath());
                Uri contentUri = getMediaStoreUri(this, photoFile);

                if (contentUri != null) {
                    Intent setWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setWallpaperIntent.setDataAndType(contentUri, "image/*");
                    setWallpaperIntent.putExtra("mimeType", "image/*");
                    setWallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(setWallpaperIntent,
                        this.getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start whatever context it is launched from.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooserIntent);
                    }
                    catch (ActivityNotFoundException ex) {
                        // No chooser target: use the fallback if available, else set the wallpaper directly.
                        if (WallpaperFallback.isFallbackAvailable()) {
                            WallpaperFallback.showFallback(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try (InputStream in = this.getResources().getAssets().open(photoPath)) {
                                        this.wallpaperPending = true;
                                        WallpaperManager wallpaper = WallpaperManager.getInstance(this);
                                        wallpaper.setStream(in);
                                    } catch (IOException e) {
                                        // Failed to set wallpaper:
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                            Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException npe) {
                                // Ignored.
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up an existing MediaStore row whose DATA column equals the file's absolute path and
     * builds EXTERNAL_CONTENT_URI plus "/" plus its id, e.g. id 42 gives ".../images/media/42";
     * with no row it inserts one if the file exists, and returns null otherwise.
     */
    private static Uri getMediaStoreUri(Context context,
                                        File file) {
        Uri contentUri;
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[]{MediaStore.Images.Media._ID},
            MediaStore.Images.Media.DATA + "=? ",
            new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                .getColumnIndex(MediaStore.MediaColumns._ID));
            contentUri =
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
        } else {
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                contentUri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                contentUri = null;
            }
        }
        // The cursor is closed on both paths, found and not found.
        if (cursor != null) {
            cursor.close();
        }
        return contentUri;
    }

    /**
     * Wallpaper copies are always named "wallpaper" with the asset's extension, e.g. "cat.png"
     * becomes "wallpaper.png". Other copies keep the asset's own name. A copy error is printed
     * and null is returned.
     */
    private Uri saveImageToPictures(int position, boolean isWallpaper) {
        Uri savedFileUri = null;
        String photoFilePath = getPhotoPath(position);
        if (photoFilePath != "") {
            Uri photoFileUri = Uri.parse(photoFilePath);
            if (photoFileUri != null) {
                // The last segment of the asset path is its file name, e.g.
                // "Gallery205025/gallery_0/cat.png" gives "cat.png", and the extension taken from
                // it keeps the dot, ".png".
                String baseFileName = photoFileUri.getLastPathSegment();
                String extension = baseFileName.substring(baseFileName.lastIndexOf("."));

                String name;
                String ext;

                if (isWallpaper) {
                    if (baseFileName == null || "".equals(baseFileName)) {
                        name = "wallpaper";
                        ext = ".jpg";
                    } else {
                        extension = baseFileName.substring(baseFileName.lastIndexOf("."));
                        baseFileName = "wallpaper";
                        name = baseFileName;
                        ext = extension;
                    }
                } else {
                    if (baseFileName == null || "".equals(baseFileName)) {
                        name = "image";
                        ext = ".jpg";
                    } else {
                        name = baseFileName;
                        ext = extension;
                    }
                }

                File dir;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // Copies go to a subfolder of the public Pictures directory, which is created
                    // together with any missing parents.
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cute Profile Wallpaper");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cute Profile Wallpaper");
                }

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                String dirPath = dir.getAbsolutePath();
                if (dirPath != null) {
                    dirPath = findAvailableFileUri(dirPath, name, ext);
                }
                if (dirPath != null) {
                    savedFileUri = Uri.parse(dirPath);
                }

                File photoFile = null;
                if (savedFileUri != null) {
                    photoFile = new File(savedFileUri.getPath());
                }

                if (photoFile != null) {
                    AssetFileDescriptor photoFileDescriptor = null;
                    try {
                        // AssetManager.openFd throws FileNotFoundException for assets stored
                        // compressed in the APK; that IOException is caught below and yields null,
                        // which the caller shows as the failure toast.
                        photoFileDescriptor =
                            this.getResources().getAssets().openFd(photoFilePath);
                        copyAssetToFile(photoFileDescriptor, photoFile);

                        // Asks the media scanner to index the new file so it shows up in galleries
                        // and in the MediaStore lookup that follows.
                        Intent mediaScanIntent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedFileUri);
                        sendBroadcast(mediaScanIntent);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }
        return savedFileUri;
    }

    private static String findAvailableFileUri(String dirPath, String name,
                                               String ext) {
        String newFileName = name + ext;
        File newFile = new File(dirPath, newFileName);
        int count = 0;
        while (newFile.exists()) {
            count++;
            newFileName = name + count + ext;
            newFile = new File(dirPath, newFileName);
        }
        return "file://" + dirPath + File.separator + newFileName;
    }

    private static void copyAssetToFile(AssetFileDescriptor fileDescriptor,
                                        File outputFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Copies in 8 KB chunks until read returns -1 at the end of the asset.
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(fileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            int count = 0;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        }
        finally {
            // Errors while closing are also printed and rethrown, so they reach the caller's
            // IOException handler.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stored under the same key that onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The same key and the same default of true are used in onCreate, so both restore
            // paths give the same value.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Receives every wallpaper-change broadcast while the activity is registered, whoever set the
     * wallpaper; pendingness decides whether the success toast is shown.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery205025_Content.this.wallpaperPending) {
                Toast.makeText(context,
                    R.string.wallpaper_set_successfully,
                    Toast.LENGTH_LONG).show();
                Gallery205025_Content.this.wallpaperPending = false;
            }
        }
    }

}
