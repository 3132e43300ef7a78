/*
 * Enumerates user kinds in the order All, Legacy, Free, Premium.
 */
package com.lanvolio.domain.core.entities

enum class UserType {
    All,
    Legacy,
    Free,
    Premium,

    ;

    companion object
}
