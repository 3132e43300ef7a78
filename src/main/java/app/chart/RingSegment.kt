package app.chart

import androidx.compose.ui.graphics.Color

/**
 * A segment of a ring progress indicator, representing a portion of the ring with a specific progress value and color.
 */
data class RingSegment(val progress: Float, val color: Color)
