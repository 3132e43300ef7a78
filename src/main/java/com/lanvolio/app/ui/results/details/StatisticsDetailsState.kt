/*
 * Holds the immutable UI state of a sleep-session statistics screen and turns it into display
 * text, clock angles and bar amounts for the view. StatisticsEvents come in through reduce, which
 * returns a copied state and may attach a StatisticsEffect for the caller to act on. The session
 * and the two flags showBedTime and showAllSnoring are shared by all the text and report methods,
 * so toggling a flag changes several outputs together. Report methods pass their values to
 * caller-supplied lambdas and do nothing when no session is set.
 */
package com.lanvolio.app.ui.results.details

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import com.lanvolio.app.R
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceItem
import com.lanvolio.app.data.SleepSession
import com.lanvolio.app.ui.calvilor.data.MatchedRemedy
import com.lanvolio.app.ui.results.details.sleepinfluence.SleepInfluenceItemFactory
import com.lanvolio.app.ui.trends.data.TrendsType
import com.lanvolio.app.util.SpanTextUtils
import formatting.SnorePercentFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToLong

/**
 * Every change goes through copy, so an older instance stays valid and a new effect stays in the
 * state until a later event replaces it.
 */
data class StatisticsDetailsState(
    val clickedSleepInfluence: SleepInfluenceItem? = null,
    val selectedSleepInfluences: List<SleepInfluence> = emptyList(),
    val selectedSnoreTime: SnoreTime = SnoreTime.None,
    val session: SleepSession? = null,
    val showBedTime: Boolean = true,
    val showAllSnoring: Boolean = true,
    val effect: StatisticsEffect = StatisticsEffect.ResetEffect,
) {
    /**
     * Selects which statistic the snore-time events act on: Bed toggles showBedTime, Active
     * toggles showAllSnoring, StartEnd asks to show the session, None does nothing.
     */
    enum class SnoreTime { StartEnd, Bed, Active, None }

    sealed class StatisticsEvent {
        object ResetEvent : StatisticsEvent()
        class NotesToggleEvent(val openNotes: Boolean) : StatisticsEvent()
        class SleepInfluenceSelectedEvent(val sleepInfluence: SleepInfluence) : StatisticsEvent()
        object ShowSnoreTimeEvent : StatisticsEvent()
        object CycleSnoreTimeEvent : StatisticsEvent()
        object CloseEvent : StatisticsEvent()
        class SleepInfluencesChangedEvent(
            val allSelectedItems: List<SleepInfluence>,
            val newSession: SleepSession?,
        ) : StatisticsEvent()

        class ItemSelectedEvent(val item: SleepInfluenceItem) : StatisticsEvent()
        object DismissEvent : StatisticsEvent()

        class SnoreTimeSelectedEvent(val snoreTime: SnoreTime) : StatisticsEvent()
        object TrendsRequestEvent : StatisticsEvent()
    }

    /**
     * Effects are one-shot requests to the view layer carried inside the state; ResetEffect is the
     * initial value and NoneEffect is what ResetEvent sets.
     */
    sealed class StatisticsEffect {
        class EditNotesEffect(
            val sessionId: Long,
            val editNotes: Boolean,
        ) : StatisticsEffect()

        class SelectSleepInfluenceEffect(val sleepInfluence: SleepInfluence) : StatisticsEffect()
        class ShowSessionEffect(val session: SleepSession?) : StatisticsEffect()
        class SnoreTimeEffect(
            val session: SleepSession,
            val snoreTime: SnoreTime,
            val shouldShowSecondItem: Boolean,
        ) : StatisticsEffect()

        class SelectItemEffect(val item: SleepInfluenceItem, val sessionId: Long) : StatisticsEffect()
        object DismissEffect : StatisticsEffect()
        object ResetEffect : StatisticsEffect()
        object NoneEffect : StatisticsEffect()

        class TrendsEffect(val session: SleepSession, val trendsType: TrendsType) : StatisticsEffect()
    }

    /**
     * Each call builds a new SimpleDateFormat, so setting its timeZone from session.j0() does not
     * affect any other formatter.
     */
    private fun getEndDateText(context: Context): String? {
        return session?.let { session ->
            StatisticsDetailsState
                .createTimeFormat(context)
                .apply { timeZone = session.j0().timeZone }
                .format(Date(session.X()))
        }
    }

    private fun getStartDateText(context: Context): String? {
        return session?.let { session ->
            StatisticsDetailsState.createTimeFormat(context)
                .apply { timeZone = session.j0().timeZone }
                .format(Date(session.m0()))
        }
    }

    fun getTimeRangeText(context: Context): String = "${getStartDateText(context)}-${getEndDateText(context)}"

    /**
     * showBedTime chooses between session.p0() and session.Z as the shown seconds; with no session
     * formatDuration receives null and shows zero.
     */
    fun getDurationText(context: Context): SpannableString =
        if (showBedTime) {
            formatDuration(context, session?.p0())
        } else {
            formatDuration(context, session?.Z?.toLong())
        }

    fun getSummaryText(context: Context): Spanned? =
        session?.let { session ->
            if (showAllSnoring) {
                // Takes the smaller of Z and (P() - Q()) / 1000 and scales it by the sum of the
                // three fractions d0, c0 and b0.
                val duration = Math.min(session.Z.toLong(), (session.P() - session.Q()) / 1000) *
                    (session.d0 + session.c0 + session.b0)
                val summarySnoreText = formatDuration(context, duration.roundToLong())
                // Example: b0 = 0.1, c0 = 0.2, d0 = 0.05 gives 35 for the formatter.
                val totalPercentOfSnoring =
                    SnorePercentFormatter()
                        .format((session.d0 + session.c0 + session.b0) * 100)
                val totalPercentSnoringText =
                    SpannableString(
                        com.lanvolio.app.util.SpanTextUtils.scaleSubstring(
                            totalPercentOfSnoring,
                            "%",
                            0.75f,
                        ),
                    )
                // Both parts are Spanned, so concat yields a Spanned and the cast keeps the spans.
                TextUtils.concat(
                    summarySnoreText,
                    " - ",
                    totalPercentSnoringText,
                ) as Spanned
            } else {
                // This branch counts only c0 and d0 and uses Z directly, with no min against P() -
                // Q().
                val snoringLightAndModerate = session.Z * session.c0 + session.Z * session.d0
                val summarySnoreText = formatDuration(context, snoringLightAndModerate.roundToLong())
                val percentOfSnoring =
                    SnorePercentFormatter()
                        .format((session.c0 + session.d0) * 100)
                val totalPercentSnoringText =
                    SpannableString(
                        com.lanvolio.app.util.SpanTextUtils.scaleSubstring(
                            percentOfSnoring,
                            "%",
                            0.75f,
                        ),
                    )
                TextUtils.concat(
                    summarySnoreText,
                    " - ",
                    totalPercentSnoringText,
                ) as Spanned
            }
        }

    /**
     * A null duration becomes 0, and the hour and minute unit strings come from resources so they
     * follow the app locale.
     */
    private fun formatDuration(
        context: Context,
        durationSec: Long?,
    ): SpannableString =
        com.lanvolio.app.util.SpanTextUtils.secondsToSpannedShortTime(
            durationSec ?: 0,
            context.getString(R.string.hour_unit_short),
            context.getString(R.string.minute_unit_short),
            0.75f,
        )

    /**
     * Returns an empty list when there is no session; clickedSleepInfluence reaches the factory
     * only when showRelated is true.
     */
    fun getSleepInfluenceItems(
        showRelated: Boolean,
        matchedRemedies: List<MatchedRemedy>,
    ): List<SleepInfluenceItem> {
        val itemList = mutableListOf<SleepInfluenceItem>()
        session?.let {
            itemList.addAll(
                SleepInfluenceItemFactory.createItems(
                    sleepSession = it,
                    selectedInfluences = selectedSleepInfluences,
                    clickedInfluence = if (showRelated) clickedSleepInfluence else null,
                    matchedRemedies = matchedRemedies,
                ),
            )
        }
        return itemList
    }

    /**
     * Converts bed and wake times to angles on a 12-hour dial, where 43200 seconds equal 360
     * degrees. Example: bed 23:30 gives HOUR 11, so 41400 s and 345 degrees; wake 07:15 gives
     * 26100 s and 217 degrees after truncation; degreesBetween(345, 217) gives 232.
     */
    fun reportClockAngles(guiDetails: (Long, Long, Int, Int, Int) -> Unit) {
        session?.let {
            val bedCalendar = it.n0()
            val bedSecondsSinceMidnight =
                bedCalendar.get(Calendar.HOUR) * 3600 +
                    bedCalendar.get(Calendar.MINUTE) * 60 +
                    bedCalendar.get(
                        Calendar.SECOND,
                    )
            val wakeCalendar = it.Y()
            val wakeSecondsSinceMidnight =
                wakeCalendar.get(Calendar.HOUR) * 3600 +
                    wakeCalendar.get(Calendar.MINUTE) * 60 +
                    wakeCalendar.get(Calendar.SECOND)
            val cleanAngle = bedSecondsSinceMidnight / 43200f * 360 // TRICKY: rounded down modulo 12
            val duration = degreesBetween(cleanAngle.toInt(), (wakeSecondsSinceMidnight / 43200f * 360).toInt())
            // n0() and Y() are read again here for the millisecond timestamps.
            guiDetails(
                it.n0().timeInMillis,
                it.Y().timeInMillis,
                it.l0(),
                cleanAngle.toInt(),
                duration,
            )
        }
    }

    /** reports distance in degrees between two points on circle */
    private fun degreesBetween(
        startDegrees: Int,
        finishDegrees: Int,
    ): Int {
        // A negative difference means the arc crosses the 12 o'clock mark, so it is wrapped to 360
        // - |difference|; example start 330, finish 30 gives 60.
        val difference = finishDegrees - startDegrees
        return if (difference < 0) 360 - Math.abs(difference) else difference % 360
    }

    /**
     * Seconds come from p0() or Z, following the same showBedTime choice as getDurationText.
     */
    fun reportDurationAmounts(guiAmounts: (h: Int, m: Int, s: Int, degrees: Int) -> Unit) {
        session?.let {
            val seconds =
                if (showBedTime) {
                    it.p0()
                } else {
                    it.Z.toLong()
                }
            // Example: 27000 s gives 225 degrees; 50400 s gives 420, reduced by % 360 to 60.
            val degrees = degreesBetween(0, (seconds / 43200f * 360).toInt()) // TRICKY: rounded down by modulo 12

            // Example: 27000 s reports 7 h and 30 min; the seconds argument is always 0.
            guiAmounts(
                (seconds / 60 / 60).toInt(),
                (seconds / 60 % 60).toInt(),
                0,
                degrees,
            )
        }
    }

    /**
     * Values are cumulative stacked percentages; with b0 = 0.1, c0 = 0.2, d0 = 0.05 the lambda
     * gets 10, 30 and 35.
     */
    fun reportSnoreAmounts(guiAmounts: (light: Float, medium: Float, loud: Float) -> Unit) {
        session?.let {
            if (showAllSnoring) {
                guiAmounts(
                    it.b0 * 100f,
                    it.b0 * 100f + it.c0 * 100f,
                    it.b0 * 100f + it.c0 * 100f + it.d0 * 100f,
                )
            } else {
                // When not showing all snoring, light is passed as -1f and the stack starts at c0.
                guiAmounts(
                    -1f,
                    it.c0 * 100f,
                    it.c0 * 100f + it.d0 * 100f,
                )
            }
        }
    }

    /**
     * K() is passed unscaled while b0, c0 and d0 are multiplied by 100.
     */
    fun reportSleepAmounts(guiAmounts: (total: Float, deep: Float, light: Float, rem: Float) -> Unit) {
        session?.let {
            guiAmounts(
                it.K(),
                it.b0 * 100,
                it.c0 * 100,
                it.d0 * 100,
            )
        }
    }

    /**
     * Stores the item so getSleepInfluenceItems can pass it as the clicked influence, and needs a
     * session present because it reads session.id.
     */
    private fun selectItem(selectedItem: SleepInfluenceItem): StatisticsDetailsState =
        copy(
            clickedSleepInfluence = selectedItem,
            effect = StatisticsEffect.SelectItemEffect(selectedItem, session!!.id.toLong()),
        )

    /**
     * reduce only copies this state; it never mutates it, and any side effect happens when the
     * caller handles the returned effect.
     */
    fun reduce(event: StatisticsEvent): StatisticsDetailsState {
        return when (event) {
            is StatisticsEvent.ItemSelectedEvent -> selectItem(event.item)
            StatisticsEvent.CloseEvent -> {
                copy(effect = StatisticsEffect.ResetEffect)
            }

            StatisticsEvent.ResetEvent -> {
                copy(effect = StatisticsEffect.NoneEffect)
            }

            is StatisticsEvent.NotesToggleEvent -> {
                // Like selectItem, this reads session.id and expects a session to be set.
                copy(effect = StatisticsEffect.EditNotesEffect(session!!.id.toLong(), event.openNotes))
            }

            StatisticsEvent.ShowSnoreTimeEvent -> {
                session
                    ?.let {
                        // True unless both showBedTime and showAllSnoring are true; with no
                        // session the state is returned unchanged.
                        val showTimeBetween = !(showBedTime && showAllSnoring)
                        copy(
                            effect = StatisticsEffect.SnoreTimeEffect(
                                it,
                                selectedSnoreTime,
                                showTimeBetween,
                            ),
                        )
                    } ?: this
            }

            StatisticsEvent.CycleSnoreTimeEvent -> {
                nextSnoreTimeState()
            }

            is StatisticsEvent.SleepInfluenceSelectedEvent -> {
                copy(effect = StatisticsEffect.SelectSleepInfluenceEffect(event.sleepInfluence))
            }

            is StatisticsEvent.SleepInfluencesChangedEvent -> {
                // Replaces the session, possibly with null, and keeps the current effect.
                copy(
                    selectedSleepInfluences = event.allSelectedItems,
                    session = event.newSession,
                )
            }

            StatisticsEvent.DismissEvent -> {
                copy(effect = StatisticsEffect.DismissEffect)
            }

            is StatisticsEvent.SnoreTimeSelectedEvent -> {
                // Choosing a new value only selects it; choosing the same value again cycles it
                // through nextSnoreTimeState, except StartEnd, which stays selected without an
                // effect.
                if (selectedSnoreTime != event.snoreTime) {
                    copy(selectedSnoreTime = event.snoreTime)
                } else if (selectedSnoreTime == event.snoreTime) {
                    if (selectedSnoreTime != SnoreTime.StartEnd) {
                        nextSnoreTimeState()
                    } else {
                        copy(selectedSnoreTime = SnoreTime.StartEnd)
                    }
                } else {
                    copy(selectedSnoreTime = SnoreTime.None)
                }
            }

            StatisticsEvent.TrendsRequestEvent -> {
                session
                    ?.let {
                        // With no session the state is returned unchanged, so no TrendsEffect is
                        // emitted.
                        val trendsType =
                            when (selectedSnoreTime) {
                                SnoreTime.None -> TrendsType.SnoreScore
                                SnoreTime.StartEnd -> TrendsType.TimeInBed
                                SnoreTime.Bed -> TrendsType.TimeInBed
                                SnoreTime.Active -> TrendsType.SnorePercent
                            }
                        copy(effect = StatisticsEffect.TrendsEffect(it, trendsType))
                    } ?: this
            }
        }
    }

    /**
     * None returns an equal copy, Bed and Active flip their flags, which changes the duration,
     * summary and report outputs, and StartEnd emits ShowSessionEffect with the current session.
     */
    private fun nextSnoreTimeState(): StatisticsDetailsState =
        when (selectedSnoreTime) {
            SnoreTime.None -> copy()
            SnoreTime.Bed -> copy(showBedTime = !showBedTime)
            SnoreTime.StartEnd -> copy(effect = StatisticsEffect.ShowSessionEffect(session))
            SnoreTime.Active -> copy(showAllSnoring = !showAllSnoring)
        }

    companion object {
        /**
         * The pattern follows the device 24-hour setting; "h:mm" has no AM/PM marker, so 23:30
         * appears as 11:30.
         */
        fun createTimeFormat(context: Context): SimpleDateFormat =
            if (android.text.format.DateFormat.is24HourFormat(
                    context,
                )
            ) {
                SimpleDateFormat("H:mm", Locale.getDefault())
            } else {
                SimpleDateFormat("h:mm", Locale.getDefault())
            }
    }
}
