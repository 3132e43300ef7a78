/*
 * Supplies data for the results main screen: a flow of session ids that depends on premium status,
 * a check for whether a session has insights, and a per-session UI item built on the IO
 * dispatcher. Formatting comes from the injected ResultsFormatter, to which the class delegates
 * its interface. The session count flow is passed straight through from the caching repository.
 */
package com.lanvolio.app.usecase

import app.extensions.toLocalDate
import app.insights.SessionInsightRepository
import app.results.ResultsCachingRepository
import app.results.ResultsFormatter
import app.sessiondetail.model.AdjustTimeInBedInput
import billing.PremiumSource
import com.lanvolio.app.data.SessionTimeSetting
import com.lanvolio.app.service.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import locale.LocaleManager

class GetResultsMainScreenDataUseCase(
    private val premiumSource: PremiumSource,
    private val cachingRepository: ResultsCachingRepository,
    private val trialRecordingUseCase: RecordingLimitPolicy,
    private val settings: AppSettings,
    private val insightsRepository: SessionInsightRepository,
    private val getDisplayLocale: LocaleProvider,
    private val dateTimeFormatting: ResultsFormatter,
) : ResultsFormatter by dateTimeFormatting {

    /**
     * The repository is queried again each time the premium state emits. Premium users get a null
     * limit, which means all ids. Other users get the trial limit plus one, so a limit of 3
     * returns 4 ids.
     */
    fun flowSessionIds(): Flow<List<Long>> {
        return premiumSource.getPremiumStateFlow().map { status ->
            val premium = status.isActive()
            val limit = if (premium) null else trialRecordingUseCase.resolveLimit() + 1
            cachingRepository.getAllSessionIdsDescByTime(limit?.toLong())
        }
    }

    /**
     * The demo and locale checks return false before the insights repository is queried. Otherwise
     * the result is true only if a stored insight exists for the id.
     */
    suspend fun hasSessionInsights(sessionId: Long): Boolean {
        if (cachingRepository.isDemo()) {
            return false
        }

        // Session insights are only available for English locales
        val english = with(LocaleManager) { getDisplayLocale.getLocale().isEnglish() }
        if (!english) {
            return false
        }

        return insightsRepository.getSessionInsight(sessionId) != null
    }

    suspend fun load(
        sessionId: Long,
        index: Int,
    ): SessionResultsUiItem {
        // Ids of zero or below return the default item without reading the repository.
        return withContext(context = Dispatchers.IO) {
            if (sessionId <= 0) {
                return@withContext SessionResultsUiItem.default
            }

            val session = cachingRepository.getSession(sessionId = sessionId)
            val timeSetting = settings.sessionTimeSetting
            val isDemo = cachingRepository.isDemo()
            // The favourite flag mirrors isSyncEnabled. The date is the calendar day chosen by the
            // session time setting. The offset is converted from milliseconds to whole seconds, so
            // 3,600,000 becomes 3600. Backdating is set only when the setting uses session start
            // with adjustment and the session starts early in the morning.
            SessionResultsUiItem(
                index = index,
                sessionId = sessionId,
                demo = isDemo,
                favourite = session.isSyncEnabled,
                date = session
                    .getCalendarFor(timeSetting)
                    .toLocalDate()
                    .let { it.formatScore() },
                adjustTimeInBedInputData = AdjustTimeInBedInput(
                    sessionId = sessionId,
                    startEpochMillis = session.startTimeOrOverride,
                    startTimeZoneOffsetSeconds = session.startTzOffsetMillis.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds,
                    endEpochMillis = session.endTimeOrOverride,
                ),
                backdating = timeSetting == SessionTimeSetting.USE_SESSION_START_WITH_ADJUSTMENT && session.startsEarlyMorning()
            )
        }
    }

    fun observeSessionCount(): Flow<Int> {
        return cachingRepository.observeSessionsCount()
    }
}
