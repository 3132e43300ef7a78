/*
 * Builds an alert dialog with a title, a message, a relabelable OK button, a fixed Cancel button
 * and a cancel callback. The setters only store values, and build() binds the buttons and the
 * cancel listener to the platform builder.
 */
package dialogs

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** A title, a message, a positive and a negative button and a cancel callback, on the platform's alert dialog. */
object AuxFunctions {
    class Builder(context: Context) {
        private val builder = AlertDialog.Builder(context)
        private var positiveText = android.R.string.ok
        private var onPositive: () -> Unit = {}
        private var onNegative: () -> Unit = {}
        private var onCancel: () -> Unit = {}

        fun title(@StringRes title: Int) = apply { builder.setTitle(title) }

        fun message(@StringRes message: Int) = apply { builder.setMessage(message) }

        fun positiveText(@StringRes text: Int) = apply { positiveText = text }

        fun onPositive(action: () -> Unit) = apply { onPositive = action }

        fun onNegative(action: () -> Unit) = apply { onNegative = action }

        fun onCancel(action: () -> Unit) = apply { onCancel = action }

        fun cancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }

        fun build(): AlertDialog {
            builder.setPositiveButton(positiveText) { _, _ -> onPositive() }
            // Only the positive label can be changed, and the negative button always reads Cancel.
            builder.setNegativeButton(android.R.string.cancel) { _, _ -> onNegative() }
            // Runs on back press or an outside tap, not on the Cancel button, which runs
            // onNegative instead. cancelable(false) blocks those ways of cancelling.
            builder.setOnCancelListener { onCancel() }
            return builder.create()
        }
    }
}
