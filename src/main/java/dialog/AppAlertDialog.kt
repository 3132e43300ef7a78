package dialog

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** A title, a message and a positive and a negative button, on the platform's alert dialog. */
object AppAlertDialog {
    class Builder(context: Context) {
        private val builder = AlertDialog.Builder(context)

        fun setTitle(@StringRes title: Int) = apply { builder.setTitle(title) }

        fun setMessage(@StringRes message: Int) = apply { builder.setMessage(message) }

        fun setPositiveButton(@StringRes text: Int = android.R.string.ok, onClick: () -> Unit) =
            apply { builder.setPositiveButton(text) { _, _ -> onClick() } }

        fun setNegativeButton(@StringRes text: Int) = apply { builder.setNegativeButton(text, null) }

        fun build(): AlertDialog = builder.create()
    }
}
