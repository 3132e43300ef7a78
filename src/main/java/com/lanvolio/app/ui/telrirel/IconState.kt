/*
 * Describes what DataRow's leading slot shows: a drawable with optional tint, a disturbance chart
 * built from a per-hour value, or nothing.
 */
package com.lanvolio.app.ui.telrirel

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

sealed class IconState {
    data class Drawable(
        @DrawableRes val resId: Int,
        val tint: Color?
    ) : IconState()
    data class DisturbanceChart(val disturbancePerHour: Float) : IconState()
    data object None : IconState()
}
