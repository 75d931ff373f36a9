/*
 * A read-only content provider serving app assets, where the URI path without its leading slash
 * names the asset. query returns one row with the display name, the size when known, a fixed JPEG
 * type and the last path segment as _data. openAssetFile and openTypedAssetFile open the asset
 * through the cached AssetManager and turn failures into FileNotFoundException with a localized
 * message. Insert, update and delete change nothing.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
	private AssetManager assetManager;

	@Override
	public boolean onCreate()
	{
		// Cached once; every read method below uses it.
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		long assetLength = 0;
		// For example, a path of /images/a.jpg becomes the asset name images/a.jpg.
		String assetPath = uri.getPath().substring(1);
		if (assetPath != null)
		{
			try
			{
				// openFd succeeds only for assets stored uncompressed; otherwise the exception is
				// swallowed and the length stays 0.
				AssetFileDescriptor assetFileDescriptor = assetManager.openFd(assetPath);
				if (assetFileDescriptor != null)
				{
					assetLength = assetFileDescriptor.getLength();
					try
					{
						assetFileDescriptor.close();
					}
					catch (IOException e) { }
				}
			}
			catch (IOException e) { }
		}

		String[] columns;
		// Zero means the size is unknown, so the _size column is left out rather than reported as
		// 0.
		if (assetLength == 0)
		{
			columns = new String[] { "_display_name", "mime_type", "_data" };
		}
		else
		{
			columns = new String[] { "_display_name", "_size", "mime_type", "_data" };
		}
		MatrixCursor matrixCursor = new MatrixCursor(columns);
		if (assetLength == 0)
		{
			matrixCursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
		}
		else
		{
			matrixCursor.addRow(new Object[] { uri.getLastPathSegment(), assetLength, "image/jpeg", uri.getLastPathSegment() });
		}
		return matrixCursor;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
	{
		String assetPath = uri.getPath().substring(1);
		if (assetPath == null)
		{
			throw new FileNotFoundException(getUnableToOpenMessage(uri));
		}
		try
		{
			return assetManager.openFd(assetPath);
		}
		catch (IOException e)
		{
			throw new FileNotFoundException(getUnableToOpenMessage(uri));
		}
	}

	private static String getUnableToOpenMessage(Uri uri)
	{
		// Formats the message through the application singleton, with the URI inserted.
		return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
	{
		String assetPath = uri.getPath().substring(1);
		if (assetPath == null)
		{
			throw new FileNotFoundException(getUnableToOpenMessage(uri));
		}
		try
		{
			// The MIME filter and options are not consulted; the same asset is opened as in
			// openAssetFile.
			return assetManager.openFd(assetPath);
		}
		catch (IOException e)
		{
			throw new FileNotFoundException(getUnableToOpenMessage(uri));
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
	{
		return null;
	}

	@Override
	public String getType(Uri uri)
	{
		// Every URI is reported as JPEG, matching the type in query rows.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		// Nothing is stored: insert yields null, and delete and update report zero rows.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
