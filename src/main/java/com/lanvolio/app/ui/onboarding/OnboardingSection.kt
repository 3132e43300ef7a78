/*
 * Declares every onboarding screen and, for each OnboardingVariant, the fixed order in which
 * screens are shown. getScreens picks one of five lists; isSkippable and isHidden let the flow
 * pass over or drop individual screens. Every list starts with Welcome and ends with GetStarted.
 * The lists differ in whether and where Account and Privacy appear, and in which About screens are
 * included.
 */
package com.lanvolio.app.ui.onboarding

import com.lanvolio.app.remoteconfig.OnboardingVariant

enum class OnboardingSection {
    Welcome,
    Placement,
    Results,
    Solutions,
    GetStarted,
    Reminder,
    Privacy,
    Account,
    WhatBringsYouQuestion,
    WhatBringsYouReview,

    AboutCover, // Only used in the questionnaire screens

    AboutYouGender,
    AboutYouAge,
    AboutYouHeight,
    AboutYouWeight,
    AboutYouComplete,
    AboutSleepPosition,
    AboutNasalBlockage,
    AboutDryMouth,
    AboutTiredness;

    companion object {
        /**
         * AboutCover and AboutYouComplete are absent, so neither can be skipped, and no screen
         * outside the About group can be skipped either.
         */
        private val skippableAboutScreens: List<OnboardingSection> = listOf(
            AboutYouAge,
            AboutYouGender, AboutYouHeight, AboutYouWeight,
            AboutSleepPosition, AboutNasalBlockage,
            AboutDryMouth, AboutTiredness
        )

        /**
         * This extension is declared in the companion, so callers outside the enum must import it
         * from the companion to call it on a section.
         */
        fun OnboardingSection.isSkippable(): Boolean {
            return skippableAboutScreens.contains(this)
        }

        /** The review of the answers to "what brings you" is dropped once that question is answered no. */
        fun isHidden(section: OnboardingSection): Boolean = section == WhatBringsYouReview

        /**
         * The when has no else branch, so adding a variant breaks compilation until a list is
         * mapped here; PERSONALIZE maps to the questionnaire list.
         */
        fun getScreens(variant: OnboardingVariant): List<OnboardingSection> {
            return when (variant) {
                OnboardingVariant.V1 -> screensV1
                OnboardingVariant.PERSONALIZE -> questionnaire
                OnboardingVariant.PRIVACY_END -> privacyEnd
                OnboardingVariant.PRIVACY_BEGINNING -> privacyBeginning
                OnboardingVariant.SUGOTOKU -> sugotoku
            }
        }

        /**
         * Privacy follows Solutions, and Account follows the "what brings you" pair, before the
         * profile questions.
         */
        val screensV1: List<OnboardingSection> = listOf(
            Welcome,
            Results,
            Solutions,
            Privacy,
            WhatBringsYouQuestion,
            WhatBringsYouReview,
            Account,
            AboutYouGender,
            AboutYouAge,
            AboutYouHeight,
            AboutYouWeight,
            AboutYouComplete,
            Reminder,
            Placement,
            GetStarted
        )

        /**
         * Account and Privacy are moved to the end, just before GetStarted.
         */
        val privacyEnd: List<OnboardingSection> = listOf(
            Welcome,
            Results,
            Solutions,
            WhatBringsYouQuestion,
            WhatBringsYouReview,
            AboutYouGender,
            AboutYouAge,
            AboutYouHeight,
            AboutYouWeight,
            AboutYouComplete,
            Reminder,
            Placement,
            Account,
            Privacy,
            GetStarted
        )

        /**
         * Account and Privacy come straight after Welcome, before any content screens.
         */
        val privacyBeginning: List<OnboardingSection> = listOf(
            Welcome,
            Account,
            Privacy,
            Results,
            Solutions,
            WhatBringsYouQuestion,
            WhatBringsYouReview,
            AboutYouGender,
            AboutYouAge,
            AboutYouHeight,
            AboutYouWeight,
            AboutYouComplete,
            Reminder,
            Placement,
            GetStarted
        )

        /**
         * This is the only list with AboutCover and the four sleep and health questions; its 20
         * entries cover every section once.
         */
        val questionnaire: List<OnboardingSection> = listOf(
            Welcome,
            Results,
            Solutions,
            WhatBringsYouQuestion,
            WhatBringsYouReview,
            AboutCover,
            AboutYouGender,
            AboutYouAge,
            AboutYouHeight,
            AboutYouWeight,
            AboutSleepPosition,
            AboutNasalBlockage,
            AboutDryMouth,
            AboutTiredness,
            AboutYouComplete,
            Reminder,
            Placement,
            Account,
            Privacy,
            GetStarted
        )

        /**
         * This nine-screen list has no Account, Privacy or individual About questions; only
         * AboutYouComplete remains.
         */
        val sugotoku: List<OnboardingSection> = listOf(
            Welcome,
            Results,
            Solutions,
            WhatBringsYouQuestion,
            WhatBringsYouReview,
            AboutYouComplete,
            Reminder,
            Placement,
            GetStarted
        )
    }
}
