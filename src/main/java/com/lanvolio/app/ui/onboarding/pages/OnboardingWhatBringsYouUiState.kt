/*
 * Keeps the motivation rows, pairs of motivation and selected flag, as Compose state, starting
 * empty. Assigning a new list recomposes its readers.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanvolio.app.settings.LanvoLioMotivation

public class OnboardingWhatBringsYouUiState {
  public var motivations: List<Pair<LanvoLioMotivation, Boolean>> by
    mutableStateOf(emptyList())
}
