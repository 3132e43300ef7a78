/*
 * Maps "all", "free", "premium" or "legacy" to a UserType; other values, including null, give
 * null.
 */
package app.mapping

import com.lanvolio.domain.core.entities.UserType

fun UserType.Companion.toUserType(value: String?) : UserType? = when(value) {
    "all" -> UserType.All
    "free" -> UserType.Free
    "premium" -> UserType.Premium
    "legacy" -> UserType.Legacy
    else -> null
}
