/*
 * Describes where an item leads: a destination string and its navigation kind.
 */
package com.lanvolio.domain.core.entities

data class NavigationEntity(
    val type: Type,
    val destination: String,
) {
    enum class Type {
        External,
        Internal,
        InApp,
    }

    companion object
}
