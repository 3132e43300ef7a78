package app.remoteconfig

/**
 * Data class for Settings Profile Cards remote config
 */
data class SettingsProfileCardsRemoteConfig(
    val homeSleepTestCardVisible: Boolean,
    val eliLillyCardVisible: Boolean
)
