/*
 * Looks up strings by resource id, treating id 0 as no resource and returning an empty string for
 * it.
 */
package app.ui.text

interface StringResolver {
    fun getString(resId: Int): String
    fun getFormattedString(resId: Int, vararg formatArgs: Any): String

    fun getStringOrEmpty(resId: Int): String =
        when {
            resId != 0 -> getString(resId)
            else -> ""
        }
}
