/*
 * Callbacks a page view takes for next and skip taps, measure system changes and questionnaire
 * answers.
 */
package com.lanvolio.app.ui.onboarding.pages

import com.lanvolio.app.ui.questionnaire.Questionnaire
import com.lanvolio.app.widget.MeasureSystem

interface OnboardingAboutYouView {
    fun onNextClick()
    fun onSkipClick()
    fun onMeasureSystemChanged(system: MeasureSystem)
    fun onQuestionnaireAnswered(answer: Questionnaire.Answer)
}
