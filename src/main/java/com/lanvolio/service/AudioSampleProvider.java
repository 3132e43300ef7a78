/*
 * Shares local audio files with other apps through content URIs whose "path" query parameter holds
 * a file path. buildContentUri makes such a URI, and query and openFile read the same parameter
 * back: query reports the file's display name and byte size, and openFile returns a read-only
 * descriptor. getType reports audio/wav for every URI, and insert, delete and update change
 * nothing.
 */
package com.lanvolio.service;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

public class AudioSampleProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }



    public static Uri buildContentUri(final String authority, String path) {
        final StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append(ContentResolver.SCHEME_CONTENT);
        uriBuilder.append("://");
        uriBuilder.append(authority);
        uriBuilder.append("/");
        // appendQueryParameter encodes the path, and getQueryParameter in query and openFile
        // decodes it back.
        final Uri.Builder uri = Uri.parse(uriBuilder.toString()).buildUpon();
        uri.appendQueryParameter("path", path);
        return uri.build();
    }

    /**
     * Column order must match the row built in query: name first, then size.
     */
    final String[] cursorProjection = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings2, String s2) {
        String path = uri.getQueryParameter("path");
        // Takes the text after the last slash, so "/a/b.wav" gives "b.wav"; with no slash,
        // lastIndexOf returns -1 and the whole path is used.
        String name = path.substring(path.lastIndexOf('/') + 1);
        MatrixCursor cursor = new MatrixCursor(cursorProjection);
        // File.length returns 0 for a missing file.
        cursor.addRow(new Object[] { name, new File(path).length() });
        return cursor;
    }

    @Override
    public String getType(final Uri uri) {
        return "audio/wav";

    }

    @Override
    public Uri insert(final Uri uri, final ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(final Uri uri, final String s, final String[] strings) {
        return 0;
    }

    @Override
    public int update(final Uri uri, final ContentValues contentValues, final String s, final String[] strings) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Logger.debug("ContentProvider - openFile", "Called with uri: '" + uri + "'.");
        String path = uri.getQueryParameter("path");
        Logger.debug("ContentProvider - openFile", "Called with path: '" + path + "'.");
        // The requested mode is not used; the file is always opened read-only.
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
