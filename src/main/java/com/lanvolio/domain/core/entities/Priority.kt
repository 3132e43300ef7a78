/*
 * Ranks priority levels, each carrying a numeric weight from 1.0 to 3.0.
 */
package com.lanvolio.domain.core.entities

enum class Priority(val weight: Double) {
    Normal(1.0),
    High(2.0),
    Urgent(3.0),
    ;

    companion object
}
