/*
 * Serves files by absolute path through content URIs. buildUri stores the path and an optional
 * display name as query parameters. openFile opens that path read-only. query returns one row with
 * the display name and byte size, the OpenableColumns that clients read. Insert, delete, update
 * and getType do nothing and return null or zero.
 */
package com.lanvolio.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/** Output the stored file with given pathname. */
public class StoredFileProvider extends ContentProvider {

	private static final String logTag = StoredFileProvider.class.getSimpleName();

	/** Builds the content uri for a stored file */
	public static Uri buildUri(String authority, String path, String fileName) {
		Uri.Builder uriBuilder = Uri.parse("content://" + authority + "/").buildUpon();
		uriBuilder.appendQueryParameter("path", path);
		if (fileName != null) {
			uriBuilder.appendQueryParameter("name", fileName);
		}
		Uri uri = uriBuilder.build();
		return uri;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		Logger.debug(logTag, "Called with uri: '" + uri + "'.");

		String pathname = uri.getQueryParameter("path");
		Logger.debug(logTag, "Called with path: '" + pathname + "'.");

		File sourceFile = new File(pathname);
		// The mode argument is ignored, so the descriptor is always read-only; a missing file
		// throws FileNotFoundException.
		ParcelFileDescriptor pfd = ParcelFileDescriptor.open(sourceFile,
				ParcelFileDescriptor.MODE_READ_ONLY);
		return pfd;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String pathname = uri.getQueryParameter("path");

		// default to the file name of the pathname
		String name = uri.getQueryParameter("name");
		if (name == null) {
			// For example, "/data/rec/s1.m4a" yields "s1.m4a"; with no slash, lastIndexOf gives -1
			// and the whole path is used.
			name = pathname.substring(pathname.lastIndexOf('/') + 1);
		}

		MatrixCursor cursor = new MatrixCursor(
				new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
		File file = new File(pathname);

		// File.length() returns 0 for a file that does not exist, so a missing file shows as size
		// 0.
		cursor.addRow(new Object[] { name, file.length() });
		return cursor;
	}

	@Override
	public boolean onCreate() {
		// Nothing is set up on creation; true reports that the provider loaded.
		return true;
	}

	/* not implemented */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	/* not implemented */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	/* not implemented */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	/* not implemented */
	@Override
	public String getType(Uri uri) {
		return null;
	}

}
