/*
 * Works out which primary buttons the home screen shows. Impl asks the ad eligibility use case
 * whether an ad must be shown for the given start context, then queries the session repository for
 * a resumable session on the IO dispatcher. It passes both flags to the companion's buildButtons
 * and stores the result in the receiver state's primaryButtons. buildButtons depends only on its
 * two flags, so the button rules can be called without a repository.
 */
package com.lanvolio.app.ui.home

import app.ads4.AdEligibilityUseCase
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.usecase.StartSessionContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

sealed interface HomeUiTransformer {
    suspend fun HomeUiState.updatePrimaryButtons(
        startContext: StartSessionContext,
    )

    class Impl(
        private val sessionRepository: SessionRepository,
        private val shouldShowAdToUnlockSession: AdEligibilityUseCase,
    ): HomeUiTransformer {
        override suspend fun HomeUiState.updatePrimaryButtons(
            startContext: StartSessionContext,
        ) {
            // The ad check and the resume check run one after the other, not concurrently.
            val showAd = shouldShowAdToUnlockSession.shouldShowAd(startContext)
            val hasResumableSession = hasResumableSession()

            val buttons = HomeUiTransformer.buildButtons(showAd, hasResumableSession)
            primaryButtons = buttons
        }

        // Moves the repository query onto the IO dispatcher, off the caller's dispatcher.
        suspend fun hasResumableSession(): Boolean = withContext(Dispatchers.IO) {
            sessionRepository.canResumeLatestSession()
        }
    }

    companion object {
        fun buildButtons(
            shouldShowAdvertisement: Boolean,
            hasResumableSession: Boolean,
        ): List<HomeUiState.PrimaryButton> {
            // A required ad overrides everything else: for example, (true, true) yields only the
            // ViewAdForSession button, with no Start or Resume.
            return if (shouldShowAdvertisement) {
                listOf(createViewAdButton())
            } else {
                // takeIf returns null when there is no resumable session, and listOfNotNull drops
                // it. So (false, false) gives [Start] and (false, true) gives [Start, Resume].
                listOfNotNull(
                    createStartButton(),
                    createResumeButton().takeIf { hasResumableSession }
                )
            }
        }

        fun createViewAdButton(): HomeUiState.PrimaryButton {
            return HomeUiState.PrimaryButton(HomeUiState.PrimaryButtonAction.ViewAdForSession)
        }

        fun createStartButton(): HomeUiState.PrimaryButton {
            return HomeUiState.PrimaryButton(HomeUiState.PrimaryButtonAction.Start)
        }

        fun createResumeButton(): HomeUiState.PrimaryButton {
            return HomeUiState.PrimaryButton(HomeUiState.PrimaryButtonAction.Resume)
        }
    }
}
