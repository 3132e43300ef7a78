/*
 * Three states an influence can be in: default, selected or locked.
 */
package com.lanvolio.domain.features.influences.entities

enum class InfluenceState {
    Default,
    Selected,
    Locked
}
