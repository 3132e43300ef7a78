package com.lanvolio.app.ui.onboarding.updateprofile

/**
 * Pages of the update-profile flow, plus the page sequences shown depending on which parts
 * the user has already seen.
 */
enum class UpdateProfilePage {
    Cover,
    CurrentInfo,
    AboutYouGender,
    AboutYouAge,
    AboutYouHeight,
    AboutYouWeight,
    SleepingPosition,
    NasalBlockage,
    DryMouth,
    Tiredness,
    ThankYou,
    ;

    companion object {
        private val profileScreens = listOf(
            AboutYouGender,
            AboutYouAge,
            AboutYouHeight,
            AboutYouWeight,
        )
        private val questionnaireScreens = listOf(
            SleepingPosition,
            NasalBlockage,
            DryMouth,
            Tiredness,
        )
        /**
         * Every sequence starts at Cover and ends at ThankYou, so page index 0 is always Cover;
         * only the profile or questionnaire pages in between differ.
         */
        val allScreens = listOf(Cover) + profileScreens + questionnaireScreens + ThankYou
        val profileOnlyScreens = listOf(Cover) + profileScreens + ThankYou
        val questionnaireOnlyScreens = listOf(Cover) + questionnaireScreens + ThankYou
    }
}
