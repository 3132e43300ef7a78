package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanvolio.app.service.setting.SettingItem

/**
 * An empty answers list makes saving and analytics do nothing, because both read the answer kind
 * from its first item.
 */
class OnboardingQuestionState {
    var title by mutableStateOf<Int?>(null)
    var footer by mutableStateOf<Int?>(null)
    var selectedAnswer by mutableStateOf<SettingItem?>(null)
    var answers by mutableStateOf<List<SettingItem>>(emptyList())
    /** Whether the page offers its skip button, as the screen hands it over. */
    var skipVisible by mutableStateOf(true)

}
