/*
 * Bundle readers that return null for a stored zero int, or for a missing or blank string.
 */
package app.resources3

import android.os.Bundle

internal const val defaultInt = 0

internal fun Bundle.getIntOrNull(name: String): Int? {
    return when (val int = getInt(name, defaultInt)) {
        defaultInt -> null
        else -> int
    }
}

internal fun Bundle.getNonBlankString(name: String): String? = getString(name, null)
    ?.ifBlank { null }
