package messages

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.lanvolio.app.R

/** Shows short messages to the user. */
object MessageHelper {
    /** Shows the app's error message, its text in [color]. */
    @JvmStatic
    fun show(context: Context, @ColorRes color: Int) {
        val text = SpannableString(context.getString(R.string.error))
        text.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }
}
