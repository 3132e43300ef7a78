/*
 * Declares three filter states as plain constants, with no data or behaviour.
 */
package com.lanvolio.app.ui.trends2

enum class FilterEnabledState {
    OFF,
    INCLUDE,
    EXCLUDE
}
