/*
 * Builds an alert dialog with an optional check box in its custom view area. Tapping either button
 * first gives the box's state to the result listener, then runs that button's own callback. Labels
 * and callbacks stay in fields until build() binds them, and show() builds and displays in one
 * step.
 */
package dialog

import android.content.Context
import android.widget.CheckBox
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * A message with positive and negative buttons; the neutral text labels a check box (such as
 * "do not show again") whose state goes to the result listener when either button is tapped.
 */
object MessageDialog {
    class Builder(private val context: Context) {
        private val builder = AlertDialog.Builder(context)
        private var checkBox: CheckBox? = null
        private var positiveText = android.R.string.ok
        private var negativeText = android.R.string.cancel
        private var resultListener: (Boolean) -> Unit = {}
        private var onPositive: () -> Unit = {}
        private var onNegative: () -> Unit = {}

        fun setTitle(@StringRes title: Int) = apply { builder.setTitle(title) }

        fun setMessage(@StringRes message: Int) = apply { builder.setMessage(message) }

        fun setMessage(message: String) = apply { builder.setMessage(message) }

        /**
         * The check box is created here with the given text, and a later call replaces it, so
         * build() shows only the last one.
         */
        fun setNeutralButton(@StringRes text: Int) = apply { checkBox = CheckBox(context).apply { setText(text) } }

        fun setPositiveButton(@StringRes text: Int) = apply { positiveText = text }

        fun setNegativeButton(@StringRes text: Int) = apply { negativeText = text }

        fun setResultListener(listener: (Boolean) -> Unit) = apply { resultListener = listener }

        fun setOnPositive(action: () -> Unit) = apply { onPositive = action }

        fun setOnNegative(action: () -> Unit) = apply { onNegative = action }

        fun build(): AlertDialog {
            // Without setNeutralButton no custom view is set, and the dialog shows only its title,
            // message and buttons.
            checkBox?.let { builder.setView(it) }
            builder.setPositiveButton(positiveText) { _, _ ->
                resultListener(checkBox?.isChecked == true)
                onPositive()
            }
            builder.setNegativeButton(negativeText) { _, _ ->
                resultListener(checkBox?.isChecked == true)
                onNegative()
            }
            return builder.create()
        }

        /**
         * also hands back the same dialog it has just shown.
         */
        fun show(): AlertDialog = build().also { it.show() }
    }
}
