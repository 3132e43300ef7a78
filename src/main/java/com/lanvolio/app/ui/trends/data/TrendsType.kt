/*
 * Lists the trend metrics, each pairing a fixed spinner position with the string resource used as
 * its display title.
 */
package com.lanvolio.app.ui.trends.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import resources.Strings

@Keep
@Serializable
enum class TrendsType(val spinnerIndex: Int, val title: Int) {
    SnoreScore(0, Strings.snoreScore),
    SnorePercent(1, Strings.snorePercent),
    LoudPercent(2, Strings.loudPercent),
    EpicPercent(3, Strings.epicPercent),
    TimeInBed(4, Strings.timeInBed)
}
