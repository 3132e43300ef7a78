/*
 * Callbacks a year page reports: the picked year as a string, back and next.
 */
package com.lanvolio.app.ui.onboarding.pages

interface OnboardingYearListener {
    fun onYearSelected(year: String)
    fun onBackClick()
    fun onNextClick()
}
