/*
 * Maps "normal", "high" or "urgent" to a Priority; any other value gives null.
 */
package app.mapping

import com.lanvolio.domain.core.entities.Priority

fun Priority.Companion.toPriority(value: String?): Priority? = when(value) {
    "normal" -> Priority.Normal
    "high" -> Priority.High
    "urgent" -> Priority.Urgent
    else -> null
}
