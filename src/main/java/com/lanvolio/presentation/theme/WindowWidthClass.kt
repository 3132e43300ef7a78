/*
 * Names the three window width size classes, from narrowest to widest.
 */
package com.lanvolio.presentation.theme

enum class WindowWidthClass {
    Compact,
    Medium,
    Expanded
}
