/*
 * Turns edited bedtime and wake-up clock times into a checked new time in bed for a stored
 * session, then applies it. validateUpdate places each clock time on the nearest matching day
 * around the original start and end. It then measures the new length and returns NoChange, an
 * Error text or a Valid that carries epoch millis. update passes those millis to invoke, which
 * writes overrides onto the session, recomputes its scores and saves it on the IO dispatcher, then
 * notifies listeners on the main dispatcher.
 */
package com.lanvolio.app.usecase

import time.duration.GlobalTimeSource
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.ChartPointsRepository
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.util.DurationFormat
import app.snore.models.DbChangeListener
import dates.ofInstant
import googlefit.GoogleFitSync
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lanvolio.service.Logger
import org.threeten.bp.ZonedDateTime
import app.resources4.StringRes
import scoring.ScoreCalculator
import app.ui.text.StringResolver
import app.sessiondetail.model.AdjustTimeInBedInput
import time.Time

class AdjustTimeInBedUseCase(
  private val dbChangeListener: DbChangeListener,
  private val googleFitSync: GoogleFitSync,
  private val sessionRepository: SessionRepository,
  private val chartPointsRepository: ChartPointsRepository,
  private val updateSnorePercentages: UpdateSnorePercentagesUseCase,
  private val updateSessionCalculationParameters: UpdateSessionCalculationParametersUseCase,
  private val updateSessionBreathingDataUseCase: UpdateSessionBreathingDataUseCase,
  private val resources: StringResolver,
) {

  /**
   * Outcome of validateUpdate; Valid.duration holds the formatted change in length, not the new
   * total length.
   */
  sealed class AdjustResult {
    data object NoChange: AdjustResult()
    data class Error(val text: String): AdjustResult()
    data class Valid(val duration: String, val startEpochMillis: Long, val endEpochMillis: Long): AdjustResult()
  }

  companion object {}

  /**
   * Only the in-memory session is edited here: the recorded startTime and endTime stay as they
   * are, and the new range goes into the override fields. Saving happens later in invoke through
   * upsertUpdating.
   */
  private fun adjustTimeInBed(session: Session2, newStartTime: Long, newEndTime: Long) {
    val logger = Logger.tag("AdjustTimeInBedUC")
    val sessionId = session.id
    val oldStartTime = session.startTime
    val oldEndTime = session.endTime
    val newStartUser = newStartTime.ofInstant()
    val newEndUser = newEndTime.ofInstant()
    logger.i("Adjust time in bed. sessionId=$sessionId, start:$oldStartTime, end:$oldEndTime, startUser=$newStartUser, endUser=$newEndUser")

    session.startTimeOverride = newStartTime
    session.endTimeOverride = newEndTime
    session.isHidden = false
    session.needsSync = true
    session.lastModificationDate = GlobalTimeSource.currentTimeMillis()

  }

  private fun ZonedDateTime.toEpochMillis() = this.toInstant().toEpochMilli()

  // Returns the given time of day on the day before, the same day or the day after initialTime, whichever is closest.
  private fun closestStartTime(time: Time, initialTime: ZonedDateTime): Long {
    val current = initialTime.toEpochMillis()
    val today = initialTime.withDayOffsetAndTime(time, 0).toEpochMillis()
    val yesterday = initialTime.withDayOffsetAndTime(time, -1).toEpochMillis()
    val tomorrow = initialTime.withDayOffsetAndTime(time, 1).toEpochMillis()
    val intialDiff = abs(current - today)
    val yesterdayDiff = abs(current - yesterday)
    val tomorrowDiff = abs(current - tomorrow)

    // Yesterday is tested first, then tomorrow, and a tie keeps today. Example: with an original
    // start of 23:30 and a picked time of 00:15, today at 00:15 is 23 h 15 min away and tomorrow
    // at 00:15 is 45 min away, so tomorrow is returned.
    return if (yesterdayDiff < intialDiff) yesterday else if (tomorrowDiff < intialDiff) tomorrow else today
  }

  fun validateUpdate(updated: Pair<Time, Time>, initial: AdjustTimeInBedInput): AdjustResult {
    val startTime: Long = closestStartTime(updated.first, initial.startTime)
    val endTime: Long = closestStartTime(updated.second, initial.endTime)
    // Millisecond difference becomes whole seconds, truncated toward zero.
    val newDuration = (endTime - startTime) / 1000

    // Only the length is compared with the original, not the two endpoints.
    if (newDuration == initial.durationSeconds) return AdjustResult.NoChange

    // Allowed lengths run from 900 s (15 min) to 43200 s (12 h), both ends included; the 15 and 12
    // passed to the messages are the same limits in minutes and hours.
    return when {

      (newDuration < 900L) -> AdjustResult.Error(resources.getFormattedString(StringRes.session_too_short_error, 15)
      )
      (newDuration > 43200L) -> AdjustResult.Error(resources.getFormattedString(StringRes.session_too_long_error, 12))
      else -> {
        // Signed change in seconds: an original 25200 s (7 h) edited to 27000 s gives +1800, and a
        // shortened session gives a negative value.
        val diff = newDuration - initial.durationSeconds
        val timeDiff = DurationFormat.formatSignedOffset(
          diff,
          resources.getString(StringRes.hours_short),
          resources.getString(StringRes.minutes_short)
        )
        AdjustResult.Valid(timeDiff, startTime, endTime)
      }
    }
  }

  suspend fun invoke(sessionId: Long, newStartTime: Long, newEndTime: Long) {
    withContext(Dispatchers.IO) {

      val session = sessionRepository.requireSessionById(sessionId)
      adjustTimeInBed(session, newStartTime, newEndTime)
      // The query takes seconds, so the millisecond bounds are divided by 1000, and only points
      // inside the new range feed the intensity and snore percentages.
      val updatedPoints = chartPointsRepository.getChartPointsBySessionIdAndUserTime(
        sessionId,
        newStartTime / 1000,
        newEndTime / 1000
      )
      session.intensity = ScoreCalculator.averageScore(session, updatedPoints)
      updateSnorePercentages.computeSnorePercentages(session, updatedPoints)
      // Saved after the intensity and snore percentages are set, so they are stored with the
      // overrides; the breathing data, calculation parameters and Google Fit sync run after the
      // save.
      sessionRepository.upsertUpdating(session)
      updateSessionBreathingDataUseCase(session)
      updateSessionCalculationParameters.invoke()
      googleFitSync.performSync()

    }
    // Listeners are notified on the main dispatcher only after the whole IO block has finished.
    withContext(Dispatchers.Main) {
      dbChangeListener.notifySessionChanged(sessionId)
    }

  }

  /**
   * Applies a result from validateUpdate using its resolved epoch millis, not the raw clock times.
   */
  suspend fun update(sessionId: Long, updated: AdjustResult.Valid) {

    invoke(sessionId, updated.startEpochMillis, updated.endEpochMillis)
  }

  /**
   * Shifts the date and replaces only the hour and minute, so the seconds and nanoseconds of the
   * original time carry into the result.
   */
  private fun ZonedDateTime.withDayOffsetAndTime(time: Time, dayOffset: Int) =
    this.plusDays(dayOffset.toLong()).withHour(time.getHours()).withMinute(time.getMinutes())

}
