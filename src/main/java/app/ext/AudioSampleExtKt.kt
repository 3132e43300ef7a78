/*
 * Converts audio sample times: a player offset in milliseconds is added to the sample's local
 * start to give the time of day.
 */
package app.ext

import com.lanvolio.app.data.AudioSample
import org.threeten.bp.LocalTime
import org.threeten.bp.temporal.ChronoUnit

fun AudioSample.toLocalTime2(playerPosition: Long): LocalTime {
    return startDateTimeLocal.plus(playerPosition, ChronoUnit.MILLIS).toLocalTime()
}

/** The sample's start as epoch milliseconds. */
fun AudioSample.toMillis(): Long = startTimeSeconds * 1000L
