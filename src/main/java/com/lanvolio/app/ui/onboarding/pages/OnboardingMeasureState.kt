/*
 * Compose state for the height and weight page: the two values, the unit system, the current
 * answer, a pending pick and which picker dialog is shown.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanvolio.app.ui.questionnaire.Questionnaire
import com.lanvolio.app.widget.MeasureSystem
import app.resources4.StringRes

class OnboardingMeasureState {
    var heightValue by mutableIntStateOf(StringRes.INT_DEFAULT_HEIGHT_CM)
    var weightValue by mutableIntStateOf(StringRes.INT_DEFAULT_WEIGHT_KG)
    var measureSystem by mutableStateOf(MeasureSystem.Imperial)
    var currentQuestion by mutableStateOf<Questionnaire.Answer>(Questionnaire.MeasureAnswer.Imperial())
    /**
     * Null means no value has been picked yet.
     */
    var selectedValue by mutableStateOf<Int?>(null)

    var showHeightDialog by mutableStateOf(false)
    var showWeightDialog by mutableStateOf(false)
}
