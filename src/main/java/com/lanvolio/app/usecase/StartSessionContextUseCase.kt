/*
 * Builds the StartSessionContext that decides session locking, trial offers and ads. It draws on
 * the premium status, the session history, remote config, the installed gym app and a settings
 * flag. The two entry points differ only in where the status comes from, and both go through
 * buildSessionContext on the IO dispatcher.
 */
package com.lanvolio.app.usecase

import android.content.Context
import app.prefs.SettingsStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.util.GymAppDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import premium.PremiumStatus
import premium.PremiumStatusSource

/** Gathers what decides whether the next session is locked, offered a trial or preceded by an ad. */
class StartSessionContextUseCase(
    private val context: Context,
    private val premiumSource: PremiumStatusSource,
    private val sessionRepository: SessionRepository,
    private val remoteConfig: RemoteConfigRepository,
    private val settings: SettingsStore,
) {
    /**
     * Suspends until the premium status flow emits at least once, then uses that first value.
     */
    suspend fun getSessionContext(): StartSessionContext = buildSessionContext(premiumSource.statusFlow.first())

    /**
     * For callers that already hold a status, so they don't wait on the flow.
     */
    suspend fun create(status: PremiumStatus): StartSessionContext = buildSessionContext(status)

    /** Reads the sessions off the main thread, where the repository refuses them. */
    suspend fun buildSessionContext(status: PremiumStatus): StartSessionContext = withContext(Dispatchers.IO) {
        // A missing latest session, or an end time of 0 or below, both give a null lastSessionEnd.
        // A positive end time in epoch milliseconds is placed in the device's current time zone.
        val lastEnd = sessionRepository.getLatestSession()?.getEffectiveEndTime()?.takeIf { it > 0 }
        // sessionCountLock comes straight from the FirebaseRemoteConfig singleton, where an unset
        // key reads as 0, while adStartSessionCount comes through the repository.
        StartSessionContext(
            currentLocalTime = ZonedDateTime.now(),
            premiumStatus = status,
            sessionCount = sessionRepository.getSessionCount(),
            sessionCountLock = FirebaseRemoteConfig.getInstance().getLong("freeTrialSessions_Android").toInt(),
            lastSessionEnd = lastEnd?.let { Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()) },
            galvoNiaPackage = GymAppDetector.findInstalledGymPackage(context),
            adStartSessionCount = remoteConfig.getAdStartSessionCount(),
            bypassSessionLock = settings.isBypassSessionLockEnabled,
        )
    }
}
