package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Observable form state: a text value, two optional times and two flags.
 */
class OnboardingFormState {
    /**
     * Compose snapshot state: assigning any property recomposes readers. Both times start null.
     */
    var reminderToggle by mutableStateOf(false)
    var reminderTime by mutableStateOf<Int?>(null)
    var secondTime by mutableStateOf<Int?>(null)
    var enteredText by mutableStateOf("")
    var permissionGranted by mutableStateOf(false)
}
