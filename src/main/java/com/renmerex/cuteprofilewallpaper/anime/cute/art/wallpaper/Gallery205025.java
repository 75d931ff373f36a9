/*
 * Shows the gallery's photo assets as a grid of square thumbnails and turns a tap into the launch
 * of the content screen at that index. A long press opens a context menu with set-as-wallpaper and
 * share actions. The menu item id carries the photo index. For wallpaper, the index is kept in
 * selectedItemId while the storage permission is requested, and onRequestPermissionsResult picks
 * it up. setAsWallpaper either streams the asset into WallpaperManager or copies it into public
 * Pictures and offers it through a Set As chooser. The wallpaperPending flag is set just before a
 * direct wallpaper write. The receiver registered in onCreate (and unregistered in onDestroy)
 * reads and clears it to show the success toast.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Displays a gallery of thumbnails to choose the content gallery photo to display.
 */
public class Gallery205025 extends AndromoActivity
		implements IntValueListener {

	/**
	 * Wallpaper actions are offered only when DeviceUtils.isWallpaperRestricted() returns false.
	 */
	private static boolean canSetWallpaper = !DeviceUtils.isWallpaperRestricted();
	/**
	 * Together with canSetWallpaper, decides whether thumbnails get a context menu at all and
	 * which actions it lists.
	 */
	private static boolean canShare = true;

	/**
	 * Adapter class for managing the static list of photos.
	 */
	public final static class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

		/**
		 * Loaded in the constructor from photoFilesRes; its length is the item count, and each
		 * entry is a file name inside the gallery_0 asset folder.
		 */
		String[] photoFiles = null;
		int photoFilesRes = R.array.Gallery205025_photo_index_files;
		private final LayoutInflater inflater;
		private ImageLoader imageLoader = null;
		Resources resources;
		private IntValueListener clickListener;
		/**
		 * Side length in pixels used for both width and height of every thumbnail; onCreate passes
		 * the computed columnWidth.
		 */
		private int thumbSize;

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder
		implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private IntValueListener listener;

			/**
			 * The context menu listener is only attached when at least one action is allowed, so
			 * otherwise a long press shows no menu.
			 */
			public PhotoViewHolder(View v, int thumbSize, IntValueListener clickListener) {
				super(v);
				listener = clickListener;
				v.setOnClickListener(this);
				if (canSetWallpaper || canShare) {
					v.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			@Override
			public void onClick(View view) {
				if (listener != null) {
					// The adapter position doubles as the photo index, because items map
					// one-to-one onto the entries of photoFiles.
					int index = getAdapterPosition();
					listener.onValueChanged(index);
				}
			}

			/**
			 * Context menu creation for display items.
			 */
			public void onCreateContextMenu(ContextMenu menu, View v,
											ContextMenu.ContextMenuInfo menuInfo) {
				// Each action is encoded as item id = photo index and group id = action (1
				// wallpaper, 3 share); onContextItemSelected decodes both.
				int index = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (Gallery205025.canSetWallpaper) {
					menu.add(1, index, 0,R.string.photo_context_menu_wallpaper);
				}
				if (Gallery205025.canShare) {
					menu.add(3, index, 0,R.string.photo_context_menu_share);
				}
			}
		}

		public PhotoAdapter(Context context, int thumbSize, IntValueListener clickListener) {
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = ImageLoader.getInstance(context);
			this.resources = context.getResources();
			photoFiles = resources.getStringArray(photoFilesRes);
			this.thumbSize = thumbSize;
			this.clickListener = clickListener;
		}

		@Override
		public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated with attachToRoot false so the RecyclerView, not the inflater, adds the
			// view to the parent.
			final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, this.thumbSize, this.clickListener);
		}

		@Override
		public void onBindViewHolder(PhotoViewHolder holder, final int position) {
			if (holder == null) return;
			if (holder.thumbnail == null) return;
			// Builds the thumbnail asset path; for example, an entry "x.jpg" becomes
			// "Gallery205025/gallery_0/x.jpg".
			String assetName = "Gallery205025/gallery_0/" + photoFiles[position];
			ImageViewTagTarget target = new ImageViewTagTarget(holder.thumbnail, assetName);
			// The tag records which asset the view is waiting for. When load returns a drawable at
			// once, it is set directly and the tag is cleared; a null result leaves the tag set
			// alongside the target handed to load.
			holder.thumbnail.setTag(assetName);
			final BitmapDrawable placeholder = this.imageLoader.load(assetName, target);
			if (placeholder != null) {
				holder.thumbnail.setImageDrawable(placeholder);
				holder.thumbnail.setTag(null);
			}
		}

		@Override
		public int getItemCount() {
			return this.photoFiles.length;
		}

	};

	/**
	 * Reacts to every system wallpaper change but only toasts when this activity flagged a pending
	 * set. It then clears the flag, so one set gives at most one toast and wallpaper changes made
	 * elsewhere stay silent.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(
						context,
						R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG)
					.show();
				wallpaperPending = false;
			}
		}
	};

	/**
	 * Identifier for photo content view.
	 */
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	private static AndromoActivity.AdFreeChecker activityHelper = new AndromoActivity.AdFreeChecker();

	PhotoAdapter adapter;

	/**
	 * -1 means not yet chosen; onCreate replaces it with the default index from MenuActionHandler.
	 */
	int galleryIndex = -1;
	/**
	 * Request code for the storage permission; the wallpaper path stores 2 here, matching the case
	 * handled in onRequestPermissionsResult.
	 */
	int permissionRequestCode;
	/**
	 * Photo index remembered across the asynchronous permission request, since the permission
	 * callback receives no index.
	 */
	private int selectedItemId;
	private int lastIndex = -1;
	/**
	 * True only between a direct WallpaperManager write and the resulting change broadcast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	private int columnWidth = 0;
	private int spanCount = 0;

	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value falls back to a single-column
	 * list.
	 */
	private int layoutType = 1;


	@Override
	protected final boolean isAdFree() {
		return activityHelper.isAdFree(this, "none");
	}

	// return class names of other activities
	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle() {
		return this.getString(R.string.Gallery205025_activity_title);
	}

	@Override
	protected final boolean usesSystemViewer() {
		return false;
	}

	@Override
	protected final void setupContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected final String getAnalyticsName() {
		return "Photo Index";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered before the content is built and paired with unregisterReceiver in onDestroy,
		// so the receiver lives exactly as long as the activity.
		registerReceiver(this.wallpaperReceiver, filter);

		if (galleryIndex == -1) {
			galleryIndex = MenuActionHandler.getDefaultIndex(this);
		}

		setupContentView();

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {

			WindowManager wm = (WindowManager) getSystemService(android.content.Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// Picks a column width no larger than a third of the shorter side, then rounds the
			// column count up so the columns fill the width. For 1080x1920, min(360,640)=360,
			// 1080/360=3 exactly, and columns stay 360. For 1000x1920, 333 gives 3 with a
			// remainder, so the count becomes 4 and the width 1000/4=250.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / columnWidth;
			if (spanCount < (1.0 * display.getWidth() / columnWidth)) {
				spanCount++;
			}
			columnWidth = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);

			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}

			recyclerView.setLayoutManager(layoutManager);

			// The activity itself is the click listener, so a tapped thumbnail ends up in
			// onValueChanged with its index.
			adapter = new Gallery205025.PhotoAdapter(this, columnWidth, this);
			if (layoutType == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
			}
			recyclerView.setAdapter(adapter);
		}

		LinearLayout ad = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdHelper.showAd(this, ad, AdConfig.Placement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.wallpaperReceiver);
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

	@Override
	public final void loadContentAd() {
		super.loadContentAd();
		// Re-places the content ad in the same container onCreate uses.
		final LinearLayout ad = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdHelper.showAd(this, ad, AdConfig.Placement.CONTENT);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is the photo index put there by onCreateContextMenu.
		int photoIndex = item.getItemId();
		if (photoIndex != -1) {
			switch (item.getGroupId()) {
			case 1:
				// wallpaper
				if (canSetWallpaper) {
					// The index is stored before any permission check so either the immediate path
					// below or the later permission callback can use it.
					permissionRequestCode = 2;
					selectedItemId = photoIndex;
					if (ContextCompat.checkSelfPermission(Gallery205025.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// When a rationale is due, a dialog explains first; only the positive
						// button requests the permission, and cancelling leaves the wallpaper
						// unset.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Gallery205025.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
									}
								}
							};
							new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
						}
						else {
							ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
						}
						// Consumes the event without setting the wallpaper; that happens in
						// onRequestPermissionsResult if the user grants access.
						return true;
					}
					// Permission already granted, so the wallpaper is set right away.
					setAsWallpaper(selectedItemId);
				}
				return true;
			case 2:
				break;
			case 3:
				if (canShare) {
					Intent intent = null;
					// share
					final Intent share = new Intent(Intent.ACTION_SEND);
					// The share URI is the asset path appended to the app's file asset provider
					// authority; the chooser is only started when getPhotoPath returned a path.
					share.setType("image/jpeg");
					if (canShare) {
						String photoPath = getPhotoPath(photoIndex);
						if (photoPath != "") {
							Uri uri = Uri.parse("content://com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper.provider.FileAssetProvider/"
									+ photoPath);
							share.putExtra(Intent.EXTRA_STREAM, uri);
							intent = Intent.createChooser(share, getString(R.string.share_using));
						}
					}
					if (intent != null) {
						startActivity(intent);
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}
			// Groups 1 to 3 are all reported as handled, including group 2, which does nothing.
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(selectedItemId);
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reads a different array (Gallery205025_photo_files) from the thumbnail array but with the
	 * same index, so both arrays must list photos in the same order. An empty entry yields "",
	 * which every caller treats as no photo.
	 */
	private String getPhotoPath(int photoIndex) {
		String[] photo_files = getResources().getStringArray(R.array.Gallery205025_photo_files);
		if (!"".equals(photo_files[photoIndex])) {
			String photoPath = "Gallery205025" +
					"/gallery_" + String.valueOf(0) +
					"/" + photo_files[photoIndex];
			return photoPath;
		}
		return "";
	}

	/**
	 * The flag is raised before setStream so the change broadcast produces the success toast, and
	 * it is lowered again if opening or writing the asset throws.
	 */
	private void setAsWallpaper(int photoIndex) {
		if (canSetWallpaper) {
			// Only API levels below 9 without an app for the Set As chooser write the asset straight
			// into WallpaperManager. Every other case goes through the Set As chooser.
			if (Build.VERSION.SDK_INT < 9 && !WallpaperFallback.supportsChooser()) {
				String assetName = getPhotoPath(photoIndex);
				if (assetName != "") {
					try (InputStream is = getResources().getAssets().open(assetName)) {
						this.wallpaperPending = true;
						WallpaperManager manager = WallpaperManager.getInstance(this);
						manager.setStream(is);
					}
					catch (IOException e) {
						this.wallpaperPending = false;
						Toast.makeText(
							this,
							R.string.failed_to_set_wallpaper,
							Toast.LENGTH_LONG)
						.show();
					}
				}
			}
			else {
				setAsImage(photoIndex);
			}
		}
	}

	/**
	 * Copies the asset into public Pictures, resolves its MediaStore content URI and offers it
	 * through an ATTACH_DATA chooser with read and write grants. If no chooser activity exists,
	 * WallpaperFallback is used when available; otherwise the asset is streamed into
	 * WallpaperManager. A failed copy gives a toast, while a null media URI ends silently.
	 */
	private void setAsImage(int photoIndex) {
		if (canSetWallpaper) {
			String assetName = getPhotoPath(photoIndex);
			if (assetName != "") {
				Uri targetUri = saveToGallery(photoIndex,canSetWallpaper);
				if (targetUri == null) {
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}

				//gets the content:// Uri to the image
				Uri photoUri = getMediaUri(this, new File(targetUri.getPath()));
				if (photoUri != null) {
					Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					attachIntent.setDataAndType(photoUri, "image/*");
					attachIntent.putExtra("mimeType", "image/*");
					attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooseAppIntent = Intent.createChooser(attachIntent, this.getString(R.string.set_as_chooser_title));
					chooseAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(chooseAppIntent);
					}
					catch (ActivityNotFoundException e) {
						if (WallpaperFallback.isFallbackAvailable()) {
							WallpaperFallback.showFallback(this);
						} else {
							try {
								if (assetName != "") {
									try (InputStream is = getResources().getAssets().open(assetName)) {
										this.wallpaperPending = true;
										WallpaperManager manager = WallpaperManager.getInstance(this);
										manager.setStream(is);
									} catch (IOException e1) {
										this.wallpaperPending = false;
										Toast.makeText(
												this,
												R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG)
												.show();
									}
								}
							} catch (NullPointerException e2) {
								// give up silently
							}
						}
						return;
					}
				}
			}
		}
	}

	/**
	 * Returns the content:// URI for an image file specified by file:// URI
	 * If the file is not yet in the Media Store, an existing file is inserted into it.
	 *
	 * @param context the context
	 * @param imageFile the image file
	 * @return the corresponding content:// URI
	 */
	private static Uri getMediaUri(Context context, File imageFile) {
		final String filePath = imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath }, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			} else if (imageFile.exists()) {
				// the image isn't yet in the MediaStore
				return insertMediaFile(context, filePath);
			} else {
				// the image file doesn't exist
				return null;
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Only the DATA column is filled; the returned row URI comes straight from the resolver
	 * insert.
	 */
	private static Uri insertMediaFile(Context context, String filePath) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, filePath);
		return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * setAsImage passes canSetWallpaper, which is true there, so the target is named "wallpaper"
	 * plus the asset's extension (dot included). For example, a ".png" asset becomes
	 * wallpaper.png, or wallpaper1.png if that name is taken.
	 */
	private Uri saveToGallery(int photoIndex, boolean isSystemSet) {
		String assetName = this.getPhotoPath(photoIndex);
		if (assetName != "") {
			Uri assetUri = Uri.parse(assetName);
			if (assetUri != null) {
				String assetFileName = assetUri.getLastPathSegment();
				String assetNameExt = assetFileName.substring(assetFileName.lastIndexOf("."));
				String targetName = "image";
				String targetNameExt = ".jpg";
				if (isSystemSet) {
					if (assetFileName != null && !"".equals(assetFileName)) {
						targetName = "wallpaper";
						targetNameExt = assetFileName.substring(assetFileName.lastIndexOf("."));
						assetNameExt = targetNameExt;
					} else {
						targetName = "wallpaper";
					}
				} else {
					// extract name and extension
					if (assetFileName != null && !"".equals(assetFileName)) {
						targetName = assetFileName;
						targetNameExt = assetFileName.substring(assetFileName.lastIndexOf("."));
						assetNameExt = targetNameExt;
					}
				}

				File targetDir;
				// API 8 and later use the public Pictures directory; older builds use the same
				// Pictures subpath under the external storage root. Both add the same fixed
				// subfolder.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), java.io.File.separator + "Cute Profile Wallpaper");
				} else {
					targetDir = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + "Pictures" + File.separator + "Cute Profile Wallpaper");
				}

				if (!targetDir.exists()) {
					targetDir.mkdirs();
				}

				String targetUriAsString = targetDir.getAbsolutePath();
				if (targetUriAsString != null) {
					// Steps past existing files so an earlier saved copy is never overwritten.
					targetUriAsString = buildUniqueFileUri(targetUriAsString, targetName, targetNameExt);
				}

				Uri targetUri = null;
				if (targetUriAsString != null) {
					targetUri = Uri.parse(targetUriAsString);
				}
				File targetFile = null;
				if (targetUri != null) {
					targetFile = new File(targetUri.getPath());
				}
				if (targetFile != null) {
					try {
						AssetFileDescriptor afd = this.getResources().getAssets().openFd(assetName);
						copyAssetToFile(afd, targetFile);
						//broadcast an intent to notify of the new image so that it shows up in Gallery
						Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri);
						sendBroadcast(i);
					}
					catch (IOException e) {
						e.printStackTrace();
						// Any copy failure returns null, which setAsImage turns into the
						// failed-to-set toast.
						return null;
					}
				}
				return targetUri;
			}
		}

		return null;
	}

	private static String buildUniqueFileUri(String dirPath, String fileNameBase, String fileNameExt) {
		String fileName = fileNameBase + fileNameExt;
		File file = new File(dirPath, fileName);
		int number = 0;
		while (file.exists()) {
			number++;
			fileName= fileNameBase + number + fileNameExt;
			file = new File(dirPath, fileName);
		}
		return "file://" + dirPath + File.separator + fileName;
	}

	/**
	 * Copies in 8 KB chunks until read returns -1. Both streams are closed in finally, and
	 * failures are printed and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File target) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			byte[] buffer = new byte[8192];
			is = new BufferedInputStream(afd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(target));
			int bytes;
			while ((bytes = is.read(buffer)) != -1) {
				os.write(buffer, 0, bytes);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	@Override
	public final void onValueChanged(int newValue) {
		// launch the content activity class
		try {
			// The content activity is resolved by name at run time. If the class is absent, the
			// catch ends the tap without any action. CLEAR_TOP reuses an existing instance on the
			// back stack, and "index_position" carries the tapped photo index.
			Class<?> cls = Class.forName("com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper.Gallery205025_Content");
			Intent intent = new Intent(Gallery205025.this, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
// put the new index position in the launch intent
			intent.putExtra("index_position", newValue);
			ActivityLauncher.launch(this, intent);
		}
		catch (ClassNotFoundException e) {
			// content activity class not found; nothing to launch
		}
	}

}
