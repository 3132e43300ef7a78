/*
 * Exposes a measurement as units plus a float value, with an optional rounded integer form.
 */
package app.sessiondetail.model

import kotlin.math.roundToInt
import kotlin.math.absoluteValue

interface MeasurementValue {
    val units: String
    val value: Float

    // Only finite values are converted.
    val valueAsInt: Int?
        get() = value.takeIf { it.absoluteValue <= Float.MAX_VALUE }?.roundToInt()
}
