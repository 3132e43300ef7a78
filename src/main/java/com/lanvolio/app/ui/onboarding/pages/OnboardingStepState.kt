/*
 * Keeps onboarding step flags as observable Compose state. isReady is derived and is true only
 * when both steps are done, so true and false still gives false.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

internal class OnboardingStepState {
    var firstStepDone: Boolean by mutableStateOf(false)
    var secondStepDone: Boolean by mutableStateOf(false)
    var hasSkipped: Boolean by mutableStateOf(false)
    var isEnabled: Boolean by mutableStateOf(true)
    val isReady: Boolean by derivedStateOf {
        firstStepDone && secondStepDone
    }
}
