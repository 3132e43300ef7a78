/*
 * Builds an alert dialog with a title, a message and two buttons through chained calls. Button
 * labels and callbacks wait in fields and are handed to the platform builder only in build(), so
 * they can be set in any order. Without those calls the buttons read OK and Cancel and only close
 * the dialog.
 */
package dialog

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** A title, a message and a positive and a negative button with their callbacks, on the platform's alert dialog. */
object AppDialog {
    class Builder(context: Context) {
        private val builder = AlertDialog.Builder(context)
        private var positiveText = android.R.string.ok
        private var negativeText = android.R.string.cancel
        private var onPositive: () -> Unit = {}
        private var onNegative: () -> Unit = {}

        fun title(@StringRes title: Int) = apply { builder.setTitle(title) }

        fun message(message: CharSequence) = apply { builder.setMessage(message) }

        fun positiveButton(@StringRes text: Int) = apply { positiveText = text }

        fun negativeButton(@StringRes text: Int) = apply { negativeText = text }

        fun onPositive(action: () -> Unit) = apply { onPositive = action }

        fun onNegative(action: () -> Unit) = apply { onNegative = action }

        fun build(): AlertDialog {
            // The click lambdas read the callback fields when tapped, so a callback set after
            // build() still runs, while a label set after build() does not show.
            builder.setPositiveButton(positiveText) { _, _ -> onPositive() }
            builder.setNegativeButton(negativeText) { _, _ -> onNegative() }
            return builder.create()
        }
    }
}
