package app.remoteconfig

/**
 * Data class for apnea questionnaire remote config
 */
data class ApneaQuestionnaireRemoteConfig(
    val homeSleepTestQuestionnaireButtonVisible: Boolean,
    val eliLillyQuestionnaireButtonVisible: Boolean
)
