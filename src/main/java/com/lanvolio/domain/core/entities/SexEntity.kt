/*
 * Lists the two sex values used in the domain layer.
 */
package com.lanvolio.domain.core.entities

enum class SexEntity {
    MALE,
    FEMALE,
}
