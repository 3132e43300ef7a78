/*
 * Holds the motivation shown on the motivation page as observable Compose state; it starts null.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanvolio.app.settings.LanvoLioMotivation

class MotivationState {
    var motivation by mutableStateOf<LanvoLioMotivation?>(null)
}
