package dialog

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** An icon, a title and a message with an OK button, on the platform's alert dialog. */
object InfoAlert {
    class AlertBuilder(context: Context) {
        private val builder = AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, null)

        fun icon(@DrawableRes icon: Int) = apply { builder.setIcon(icon) }

        fun title(@StringRes title: Int) = apply { builder.setTitle(title) }

        fun message(@StringRes message: Int) = apply { builder.setMessage(message) }

        fun build(): AlertDialog = builder.create()
    }
}
