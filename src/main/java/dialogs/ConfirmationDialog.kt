/*
 * Builds a confirm-or-cancel dialog. The setters only store the title and message ids and the
 * confirm callback, and build() passes them to a fresh platform builder.
 */
package dialogs

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** A dialog that asks the user to confirm an action: OK runs it, Cancel closes the dialog. */
object ConfirmationDialog {
    class Builder(private val context: Context) {
        @StringRes private var title = 0
        @StringRes private var message = 0
        private var onConfirmed: ConfirmationCallbacks.OnConfirmed? = null

        fun setTitle(@StringRes title: Int) = apply { this.title = title }

        fun setMessage(@StringRes message: Int) = apply { this.message = message }

        fun setOnConfirmed(onConfirmed: ConfirmationCallbacks.OnConfirmed) = apply { this.onConfirmed = onConfirmed }

        /**
         * Each call makes a new dialog from the current fields. With no callback set, OK only
         * closes the dialog.
         */
        fun build(): AlertDialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirmed?.onConfirmed() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
