/*
 * Holds the chosen gender as Compose state, null until one is picked, so readers recompose when it
 * changes.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanvolio.app.service.setting.Gender

internal class OnboardingAboutYouUiState {
    var gender: Gender? by mutableStateOf(null)
}
