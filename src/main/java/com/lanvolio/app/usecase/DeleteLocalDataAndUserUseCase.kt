/*
 * Wipes the user's locally held data in one suspending call, touching the profile, usage settings,
 * custom factors and remedies, local audio samples, chart points, sessions and the notifications
 * dialog flag in that fixed order.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.repository.ChartPointsRepository
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.repository.SleepInfluenceRepository
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.DbHelperSelector

class DeleteLocalDataAndUserUseCase(
    private val userDataRepository: UserDataRepository,
    private val sleepInfluenceRepository: SleepInfluenceRepository,
    private val sessionRepo: SessionRepository,
    private val chartPointsRepo: ChartPointsRepository,
    private val audioSamples: DeleteAudioSampleUseCase,
    private val settings: AppSettings,
    private val dbHelperProvider: DbHelperSelector,
) {
    /**
     * Each step is awaited before the next starts, so an exception from any step ends the call and
     * leaves every later step undone.
     */
    suspend operator fun invoke() {
        userDataRepository.resetUserProfile()

        settings.clearUsageData()

        // remove custom factors/remedies
        sleepInfluenceRepository.deleteCustomFactorsAndRemedies()

        // delete audio samples
        audioSamples.deleteAll(localOnly = true)

        // delete chart points
        chartPointsRepo.deleteAll()

        // delete sessions
        sessionRepo.deleteAllSessions()

        // Delete notifications preference
        dbHelperProvider.getMainHelper().resetNotificationsDialogShowed()
    }
}
