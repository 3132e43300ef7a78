/*
 * Serves files by absolute path to other apps through content URIs. buildUri puts the path, and
 * optionally a display name, into query parameters. query answers with a one-row cursor of name
 * and size, and openFile opens that path read-only. Inserts, updates, deletes and type lookups do
 * nothing.
 */
package com.lanvolio.app.service

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import java.io.File
import java.io.FileNotFoundException

class StoredFileProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        // A URI without the path parameter throws NullPointerException here.
        val path = uri.getQueryParameter(QUERY_PATH)!!
        // Without a name, "/a/b/rec.m4a" gives "rec.m4a"; a path with no slash gives the whole
        // path, since lastIndexOf returns -1.
        val name = uri.getQueryParameter(QUERY_NAME) ?: path.substring(path.lastIndexOf('/') + 1)
        return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
            // File.length gives 0 for a missing file, so this reports size 0 instead of failing.
            val size: Long = File(path).length()
            this.addRow(arrayOf(name, size))
        }
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        timber.log.Timber.tag("StoredFileProvider").i("Called with uri: '$uri'.")

        val path = uri.getQueryParameter(QUERY_PATH)!!

        timber.log.Timber.tag("StoredFileProvider").i("Called with path: '$path'.")

        // The requested mode is ignored, and a missing file throws FileNotFoundException.
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    companion object {
        private const val QUERY_PATH = "path"
        private const val QUERY_NAME = "name"

        fun buildUri(context: Context, path: String?, name: String?): Uri {
            // The authority is the package name followed by ".service.files".
            val builder = Uri.parse("content://${context.packageName}.service.files/").buildUpon()
            builder.appendQueryParameter(QUERY_PATH, path)
            if (name != null) {
                builder.appendQueryParameter(QUERY_NAME, name)
            }
            return builder.build()
        }
    }
}
