/*
 * Exposes the premium state and its expiry date through a read-only content provider. onCreate
 * binds the shared premium store. Every query returns a fresh one-row cursor built from the
 * store's current values, and it ignores the URI, projection, selection and sort order. Insert,
 * delete, update and getType change nothing and return null or 0.
 */
package com.lanvolio.app.contentprovider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.lanvolio.app.repository.GalvoNiaPremiumStore

class LanvoLioContentProvider : ContentProvider() {

    private lateinit var galvoNiaRepo: GalvoNiaPremiumStore

    override fun onCreate(): Boolean {
        // query reads galvoNiaRepo without a check, so onCreate throws here rather than leave that
        // field uninitialised.
        val context = context ?: throw IllegalArgumentException("Context not existing yet!")
        galvoNiaRepo = GalvoNiaPremiumStore.getInstance(context)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        val premiumState = galvoNiaRepo.state
        // The column order matches the row added below, with the state first and then the expiry.
        val cursor = MatrixCursor(arrayOf("premium_state", "premium_expiry")).also {
            val expiryDate = galvoNiaRepo.expiryDate

            timber.log.Timber.tag("LanvoLioContentProvider").d("state:'$premiumState', expiryDate:$expiryDate")

            it.addRow(arrayOf(premiumState, expiryDate))
        }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int = 0

    override fun getType(uri: Uri): String? = null
}
