package app.ui.text

import android.content.Context

/** The app's string resources, read through its context. */
class ContextStringResolver(private val context: Context) : StringResolver {
    override fun getString(resId: Int): String = context.getString(resId)

    override fun getFormattedString(resId: Int, vararg formatArgs: Any): String = context.getString(resId, *formatArgs)
}
