/*
 * Runs one single-choice onboarding question whose kind is inferred from the class of its first
 * answer. setAnswers fills the shared OnboardingQuestionState, a tap sets selectedAnswer, and next
 * or skip writes it to the profile store, logs it when the analytics gate allows, then sends a
 * step event.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.lifecycle.ViewModel
import com.lanvolio.app.service.setting.DryMouth
import com.lanvolio.app.service.setting.NasalBlockage
import com.lanvolio.app.service.setting.SettingItem
import com.lanvolio.app.service.setting.SleepingPosition
import com.lanvolio.app.service.setting.Tiredness
import com.lanvolio.app.ui.onboarding.OnboardingAnalytics
import app.events.EventChannel
import app.events.EventChannels
import app.ui.onboarding.OnboardingAnalyticsGate
import app.ui.onboarding.OnboardingProfileStore

class OnboardingQuestionViewModel(
    private val onboardingUserProfile: OnboardingProfileStore,
    analytics: OnboardingAnalytics
) : ViewModel(), OnboardingAnalyticsGate by OnboardingAnalyticsGate.DefaultOnboardingAnalyticsGate(analytics) {
    private val answerState: OnboardingQuestionState = OnboardingQuestionState()
    private val events: EventChannel<OnboardingStepEvent> = EventChannels.create()

    fun setAnswers(title: Int, answers: List<SettingItem>, footer: Int?) {
        answerState.title = title
        answerState.footer = footer
        answerState.answers = answers
    }

    fun getEvents() = events

    fun setSkipVisibility(visible: Boolean) {
        answerState.skipVisible = visible
    }

    /**
     * Dispatches on the first answer's type; as? turns no selection, or one of another type, into
     * null, and an empty or unknown list logs nothing.
     */
    private fun trackAnswer(answerState: OnboardingQuestionState, analytics: OnboardingAnalytics) {
        when(answerState.answers.firstOrNull()) {
            is SleepingPosition -> analytics.logSleepingPosition(answerState.selectedAnswer as? SleepingPosition)
            is NasalBlockage -> analytics.logNasalBlockage(answerState.selectedAnswer as? NasalBlockage)
            is DryMouth -> analytics.logDryMouth(answerState.selectedAnswer as? DryMouth)
            is Tiredness -> analytics.logTiredness(answerState.selectedAnswer as? Tiredness)
            else -> {}
        }
    }

    /**
     * trackAnswer runs only if the gate invokes the block, which receives the analytics instance.
     */
    fun syncAnalytics() {
        whenAnalyticsEnabled { trackAnswer(answerState, this) }
    }

    fun saveAnswer() {
        when(answerState.answers.firstOrNull()) {
            is SleepingPosition -> onboardingUserProfile.setSleepingPosition(answerState.selectedAnswer as? SleepingPosition)
            is NasalBlockage -> onboardingUserProfile.setNasalBlockage(answerState.selectedAnswer as? NasalBlockage)
            is DryMouth -> onboardingUserProfile.setDryMouth(answerState.selectedAnswer as? DryMouth)
            is Tiredness -> onboardingUserProfile.setTiredness(answerState.selectedAnswer as? Tiredness)
            else -> {}
        }
    }

    /**
     * Only records the pick; nothing is stored, logged or sent until onNext or onSkip.
     */
    fun onAnswerSelected(selected: SettingItem) {
        answerState.selectedAnswer = selected
    }

    fun onSkip() {
        // Saves before the clear below, so a pick made before skipping is stored while the
        // analytics call after it logs null.
        saveAnswer()
        answerState.selectedAnswer = null
        syncAnalytics()
        events.send(OnboardingStepEvent.Skip)
    }

    fun onNext() {
        val selectedAnswer = answerState.selectedAnswer

        // With no selection Next falls through to onSkip, e.g. tapping Next untouched stores null,
        // logs null and emits Skip rather than GoToNext.
        if (selectedAnswer != null) {
            saveAnswer()
            syncAnalytics()
            events.send(OnboardingStepEvent.GoToNext)
        } else {
            onSkip()
        }
    }

    fun getAnswerState() = answerState
}
