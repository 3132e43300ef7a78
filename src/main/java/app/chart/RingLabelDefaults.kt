package app.chart

import androidx.compose.foundation.text.TextAutoSizeDefaults

/** Font size bounds for the ring label's step-based auto size (the library's defaults). */
object RingLabelDefaults {
    val minFontSize = TextAutoSizeDefaults.MinFontSize
    val maxFontSize = TextAutoSizeDefaults.MaxFontSize
}
