/*
 * Sealed set of actions: close, request a backup file, or share a given Uri.
 */
package app.backup.ui

import android.net.Uri

sealed class DataImExAction {
    data object Close : DataImExAction()
    data object RequestBackupFile : DataImExAction()

    data class ShareIntent(
        val uri: Uri,
    ) : DataImExAction()
}
