package app.theme.colors

import app.ui.questionnaire.QuestionnaireDefaults

/** The colours of the selection buttons: the same as the questionnaire's answer buttons. */
object AppColors {
    val selectedBackground = QuestionnaireDefaults.SelectedBackgroundColor
    val unselectedBackground = QuestionnaireDefaults.BackgroundColor
    val unselectedBorder = QuestionnaireDefaults.UnselectedBorderColor
}
