package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Shows a title and a message with an OK button; display() returns once the dialog is shown. */
object InfoDialog {
    class Builder(context: Context) {
        private val builder = AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, null)

        fun withTitle(title: String) = apply { builder.setTitle(title) }

        fun withMessage(message: String) = apply { builder.setMessage(message) }

        fun display(): AlertDialog = builder.show()
    }
}
