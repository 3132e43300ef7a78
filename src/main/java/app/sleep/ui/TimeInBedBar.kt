/*
 * A dated chart sample that stands for one time-in-bed bar.
 */
package app.sleep.ui

import chart.timeline.DatedSample
import java.util.ArrayList
import java.util.Date

internal data class TimeInBedBar(
    val timeInBedDate: Date,
    val barValues: ArrayList<Float>,
    val snrScore: Float,
    val times: List<Pair<Int, Int>>,
    val overallPosition: Int = 0,
) : DatedSample(timeInBedDate, barValues, snrScore)
