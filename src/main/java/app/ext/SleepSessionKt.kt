/*
 * Derives timing, chart and scoring values from a Session2. The start and end ZonedDateTime values
 * come from effectiveStartTime and effectiveEndTime shifted by startTimeTzOffset. The duration,
 * progress and axis helpers build on those two values.
 */
package app.ext

import audio.snore.SnoreSettings
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SystemSleepInfluence
import time.duration.newDurationUnit
import time.duration.tickFractions
import util.safeDivide
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.TemporalUnit

val Session2.durationMinutes get() = Duration.between(startDateTime(), endDateTime()).toMinutes()
val Session2.durationMillis get() = Duration.between(startDateTime(), endDateTime()).toMillis()
/**
 * Epoch seconds of the start and the end, each truncated before subtracting, plus their
 * difference.
 */
val Session2.secondsSpan get() = Triple(effectiveStartTime / 1000, effectiveEndTime / 1000, effectiveEndTime / 1000 - effectiveStartTime / 1000)
val Session2.minuteOfDayRange get() = Pair(startDayStart.toMinutesOfDay(), endDayStart.toMinutesOfDay())

/** The night's date: the start date, the day before for a start early in the morning (as nightCalendar). */
val Session2.nightDate: LocalDate
    get() = nightCalendar.let { LocalDate.of(it.get(java.util.Calendar.YEAR), it.get(java.util.Calendar.MONTH) + 1, it.get(java.util.Calendar.DAY_OF_MONTH)) }

/**
 * startTimeTzOffset holds milliseconds, so dividing by 1000 gives seconds, and null means UTC;
 * endDateTime also uses the start offset.
 */
fun Session2.startDateTime(): ZonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(effectiveStartTime), ZoneOffset.ofTotalSeconds((startTimeTzOffset ?: 0) / 1000))
fun Session2.endDateTime(): ZonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(effectiveEndTime), ZoneOffset.ofTotalSeconds((startTimeTzOffset ?: 0) / 1000))

/**
 * Builds a transient session with default snore settings, empty mutable influence sets and empty
 * notes.
 */
fun createSession(sessionId: Long): Session2 = Session2(Entity.DataSource.TRANSIENT).apply {
    setSessionId(sessionId)
    detectionProfile = SnoreSettings.defaultSettings()
    factorIds = HashSet()
    remedyIds = HashSet()
    notes = ""
}

/**
 * Ids not found among system influences all collapse into one "custom" entry after toSet.
 */
fun Session2.remedyAnalyticsIds(): Set<String> = this.remedyIds.map { id ->
    SystemSleepInfluence.findById(id)?.analyticsId ?: "custom"
}.toSet()

fun Session2.factorAnalyticsIds(): Set<String> = this.factorIds.map { id ->
    SystemSleepInfluence.findById(id)?.analyticsId ?: "custom"
}.toSet()


/**
 * Time elapsed since the start, divided by the session length: 2 hours into an 8-hour session
 * gives 0.25.
 */
fun Session2.progressAt(timeInMillis: Long): Float {
    return (timeInMillis - effectiveStartTime).toFloat().safeDivide(this.durationMillis.toFloat())
}

/**
 * Returns the tick unit paired with tick positions from tickFractions, or null when that list is
 * empty. A larger scale gives finer ticks.
 */
fun Session2.chartAxis(
    scale: Float
): Pair<TemporalUnit, List<Float>>? {
    require(scale >= 1f) { "Invalid scale:$scale, must be >=1!" }
    val duration = this.durationMillis
    // Whole minutes divided by scale: 480 minutes at scale 4 gives 120, so 30-minute ticks; at
    // scale 1 it gives 480, so hourly ticks.
    val ticksInSecond = duration.milliseconds.inWholeMinutes / scale
    return when {
        ticksInSecond <= 5f -> Duration.ofMinutes(1).newDurationUnit()// Every minute
        ticksInSecond <= 25f -> {
            Duration.ofMinutes(5).newDurationUnit()// Every five minutes
        }
        ticksInSecond <= 50f -> {
            Duration.ofMinutes(10).newDurationUnit()// Every ten minutes
        }
        ticksInSecond <= 75f -> {
            Duration.ofMinutes(15).newDurationUnit()// Every fifteen minutes
        }
        ticksInSecond <= 150 -> {
            Duration.ofMinutes(30).newDurationUnit()// Every thirty minutes
        }

        else -> {
            ChronoUnit.HOURS
        }

    }.let {
        // Positions come from the absolute start instant and the chosen unit's length in
        // milliseconds.
        tickFractions(

                startMillis = startDateTime().toInstant().toEpochMilli(),
                durationMillis = duration,
                unitMillis = it.duration.toMillis()
            ).takeIf(List<Float>::isNotEmpty)?.let { fractions -> it to fractions }
    }
}

/**
 * Each percentage is a fraction scaled to points: mild 0.2, loud 0.1 and epic 0.05 give
 * 100-20-10-5 = 65, then clamped into 0..100.
 */
fun Session2.sleepScore(): Int {
    val score = 100 - (mildPercent * 100).roundToInt() - (loudPercent * 100).roundToInt() - (epicPercent * 100).roundToInt()
    return score.coerceIn(0, 100)
}

/**
 * Seconds are ignored: 07:30:45 gives 450.0.
 */
fun LocalTime.toMinutesOfDay(): Float = hour * 60 + minute.toFloat()
