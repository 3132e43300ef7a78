package app.ext

import audio.snore.SnoreSettings
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SystemSleepInfluence
import com.lanvolio.app.time.duration.newDurationUnit
import com.lanvolio.app.time.duration.tickFractions
import com.lanvolio.app.util.safeDivide
import g30.r_2
import g80.d_2
import g80.e_2
import g80.h_2
import g80.q_2
import g80.s_2
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.TemporalUnit

val Session2.durationMinutes get() = d_2.b(startDateTime(), endDateTime()).i()
val Session2.durationMillis get() = d_2.b(startDateTime(), endDateTime()).x()
/**
 * Each end is cut to whole seconds before subtracting; e.g. 1500 ms to 3400 ms gives 1 to 3, span
 * 2.
 */
val Session2.secondsSpan get() = r_2(effectiveStartTime / 1000, effectiveEndTime / 1000, effectiveEndTime / 1000 - effectiveStartTime / 1000)
val Session2.minuteOfDayRange get() = Pair(startLocalTime.toMinutesOfDay(), endLocalTime.toMinutesOfDay())

fun Session2.startDateTime(): s_2 = s_2.O(e_2.A(effectiveStartTime), q_2.C(startTzOffsetMillis /1000))
/**
 * Uses the start offset, as startDateTime does, so both ends share one offset.
 */
fun Session2.endDateTime(): s_2 = s_2.O(e_2.A(effectiveEndTime), q_2.C(startTzOffsetMillis /1000))

fun createSession(sessionId: Long): Session2 = Session2(Entity.DataSource.TRANSIENT).apply {
    setSessionId(sessionId)
    detectionProfile = SnoreSettings.defaultSettings()
    factorIds = HashSet()
    remedyIds = HashSet()
    notes = ""
}

fun Session2.remedyAnalyticsIds(): Set<String> = this.remedyIds.map { id ->
    SystemSleepInfluence.fromId(id)?.analyticsId ?: "custom"
}.toSet()

fun Session2.factorAnalyticsIds(): Set<String> = this.factorIds.map { id ->
    SystemSleepInfluence.fromId(id)?.analyticsId ?: "custom"
}.toSet()


/**
 * Measured from effectiveStartTime; e.g. 30 minutes into a two-hour session gives 0.25.
 */
fun Session2.progressAt(timeInMillis: Long): Float {
    return (timeInMillis - effectiveStartTime).safeDivide(this.durationMillis)
}

fun Session2.chartAxis(
    scale: Float
): Pair<TemporalUnit, List<Float>>? {
    // Scales below 1 throw IllegalArgumentException instead of choosing an axis.
    require(scale >= 1f) { "Invalid scale:$scale, must be >=1!" }
    val duration = this.durationMillis
    // Whole minutes divided by scale; e.g. 480 minutes at scale 2 gives 240, which picks hourly
    // ticks.
    val ticksInSecond = duration.milliseconds.inWholeMinutes / scale
    return when {
        ticksInSecond <= 5f -> newDurationUnit(d_2.o(1))// Every minute
        ticksInSecond <= 25f -> {
            newDurationUnit(d_2.o(5))// Every five minutes
        }
        ticksInSecond <= 50f -> {
            newDurationUnit(d_2.o(10))// Every ten minutes
        }
        ticksInSecond <= 75f -> {
            newDurationUnit(d_2.o(15))// Every fifteen minutes
        }
        ticksInSecond <= 150 -> {
            newDurationUnit(d_2.o(30))// Every thirty minutes
        }

        else -> {
            ChronoUnit.HOURS
        }

    }.let {
        tickFractions(

                startEpochMillis = startDateTime().x().N(),
                durationMillis = duration,
                interval = it.duration.x()
            ).takeIf(List<Float>::isNotEmpty)?.let { fractions -> it to fractions }
    }
}

fun Session2.sleepScore(): Int {
    // Each percent is rounded on its own; e.g. 0.123, 0.2 and 0.05 give 100 - 12 - 20 - 5 = 63.
    val score = 100 - (mildPercent * 100).roundToInt() - (loudPercent * 100).roundToInt() - (epicPercent * 100).roundToInt()
    return score.coerceIn(0, 100)
}

/**
 * x() is scaled by 60 and y() added; e.g. 7 and 30 give 450.
 */
fun h_2.toMinutesOfDay(): Float = x() * 60 + y().toFloat()
