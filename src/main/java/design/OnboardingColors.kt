package design

import app.ui.onboarding.OnboardingDefaults
import com.lanvolio.app.ui.onboarding.pages.OnboardingColors2

/** The onboarding's colours. */
object OnboardingColors {
    /**
     * The onboarding pages' ground, in onboarding and in the update-profile prompt: dark blue to the onboarding's scrim
     * colour. The pages' white and half-white texts and the log-in link's charcoal read on it (4:1 or more) throughout.
     */
    val backgroundGradient = listOf(OnboardingColors2.primaryColor, OnboardingDefaults.getScrimColor())
}
