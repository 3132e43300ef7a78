/*
 * Assembles one SessionAnalyticsData payload for a session from the session record, the merged
 * user profile, the default locale, legacy and current settings, premium status and a breathing
 * summary. getLastSessionAnalyticsDataOrNull takes the latest session and builds the payload once
 * through invoke. It then decides separately whether that payload is due for the sleep-session
 * report and the sleep-tracking report, by comparing the session start with two timestamps kept in
 * SettingsStore. Those timestamps are updated after each call, so a given session is handed out at
 * most once per report type.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.data.Session2
import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.AppSettings
import app.ext.factorAnalyticsIds
import app.ext.remedyAnalyticsIds
import app.ext.sleepScore
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.prefs.SettingsStore
import premium.PremiumStatusSource

/** Builds the shared post-session analytics payload. */
class GetSessionAnalyticsDataUseCase(
    private val legacySettings: AppSettings,
    private val sessionRepository: SessionRepository,
    private val settings: SettingsStore,
    private val premiumSource: PremiumStatusSource,
    private val userDataRepository: UserDataRepository,
    private val breathingSummaryUseCase: BreathFlowUseCase,
) {
    /**
     * Either field is null when that report is not due for the session.
     */
    class SessionAnalyticsResult(
        val sleepSessionAnalyticsData: SessionAnalyticsData?,
        val sleepTrackingAnalyticsData: SessionAnalyticsData?,
    )

    // Chinese keeps its full tag, other languages keep only the language part.
    fun Locale.toLocaleTag(): String {
        val raw = this.toLanguageTag().replace("-", "_")
        /**
         * Example: "zh-Hans-CN" becomes "zh_Hans_CN", while "en-US" becomes "en".
         */
        return if (raw.startsWith("zh", ignoreCase = true)) raw else raw.substringBefore("_")
    }

    /**
     * Weight and height are converted to kilograms and centimetres; a missing value stays null.
     */
    fun UserProfile.toSessionProfile() = SessionAnalyticsData.Demographics(
        weightKg = weight?.toKg()?.value,
        heightCm = height?.toCentimeters()?.value,
        sex = sex,
        age = getAge(),
    )

    fun UserProfile.toTrackingProfile() = SessionAnalyticsData.QuestionnaireInfo(
        sleepPosition = sleepingPosition,
        nasalCongestion = nasalBlockage,
        morningDryMouth = dryMouth,
        morningTiredness = tiredness,
    )

    /**
     * Returns analytics data for the latest session, or null if there is no session.
     * Each part is only set when the session started after the last reported one.
     */
    suspend fun getLastSessionAnalyticsDataOrNull(): SessionAnalyticsResult? {
        // get the latest session
        val session = sessionRepository.getLatestSession() ?: return null

        val userProfile = userDataRepository.getMergedProfile()
        val data = invoke(session, userProfile)
        // Strict comparison means a session whose start equals the stored timestamp is not
        // reported again.
        val latestSleepSession = data.takeIf { session.startTime > settings.lastSleepSessionAnalyticsTimestamp }
        // The tracking part also needs the minimum-session check that BulkSessionsAnalyticsUseCase
        // defines on SettingsStore.
        val latestTrackingSession = data.takeIf { session.startTime > settings.lastSleepTrackingAnalyticsTimestamp && with(BulkSessionsAnalyticsUseCase) { settings.hasMinimumSessions() } }
        val result = SessionAnalyticsResult(latestSleepSession, latestTrackingSession)
        // remember timestamp for that session
        settings.lastSleepSessionAnalyticsTimestamp = session.startTime
        // Unlike the sleep timestamp, this one keeps its earlier value when the tracking part was
        // withheld.
        if (result.sleepTrackingAnalyticsData != null) {
            settings.lastSleepTrackingAnalyticsTimestamp = session.startTime
        }
        return result
    }

    suspend operator fun invoke(session: Session2, userProfile: UserProfile): SessionAnalyticsData {
        val locale = Locale.getDefault()

        val sessionName = session.sessionName ?: ""
        val demographics = userProfile.toSessionProfile()
        val questionnaire = userProfile.toTrackingProfile()

        val locale2 = locale.toLocaleTag()
        val country = locale.country.uppercase()
        val startTimeMillis = session.startTime
        val endTimeMillis = session.endTime
        // Converts the start offset to whole minutes, truncating; for example, 19,800,000 ms gives
        // 330.
        val timeZoneMins = session.startTzOffsetMillis.toDuration(DurationUnit.MILLISECONDS).inWholeMinutes
        val timeToSleepMins = legacySettings.getSleepTimer().minutes
        val premiumTier = premiumSource.getStatus().tierName

        val breathingInfo = breathingSummaryUseCase(session)

        val snoreScore = session.detectionScore
        // Only the first entry is rescaled, so a sleep score of 80 becomes 0.8; the others pass
        // through as stored.
        val percentages = listOf(
            session.sleepScore() / 100f,
            session.mildPercent,
            session.loudPercent,
            session.epicPercent,
        )
        val factorIds = session.factorAnalyticsIds()
        val remedyIds = session.remedyAnalyticsIds()

        val data = SessionAnalyticsData(
            sessionName = sessionName,
            demographics = demographics,
            questionnaire = questionnaire,
            locale2 = locale2,
            country = country,
            startTimeMillis = startTimeMillis,
            endTimeMillis = endTimeMillis,
            timeZoneMins = timeZoneMins,
            timeToSleepMins = timeToSleepMins,
            premiumTier = premiumTier,
            breathingInfo = breathingInfo,
            snoreScore = snoreScore,
            percentages = percentages,
            factorsReported = factorIds,
            remediesUsed = remedyIds,
        )
        return data
    }
}
