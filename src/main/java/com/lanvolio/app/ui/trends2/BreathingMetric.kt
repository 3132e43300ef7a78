/*
 * Declares three breathing metrics as plain constants, with no data or behaviour.
 */
package com.lanvolio.app.ui.trends2

enum class BreathingMetric {
    BreathFlow,
    Disturbances,
    BreathingRate
}
