package com.lanvolio.app.navigation

import kotlinx.serialization.Serializable
import app.navigation.NavToken

/**
 * Sealed, so every token is declared in this file and a `when` over AppNavToken is exhaustive; a
 * new token forces each such `when` to handle it.
 */
sealed interface AppNavToken: NavToken {
    /**
     * A data object has one instance and encodes with no fields, so all its navigations compare
     * equal.
     */
    @Serializable
    data object MainScreen: AppNavToken

    @Serializable
    data class AutomaticChecklistBottomSheet(
        val allowSkip: Boolean
    ): AppNavToken

    /**
     * Data-class equality compares all twelve flags, so two tokens differing in one flag are not
     * equal.
     */
    @Serializable
    data class AutomaticCompareBottomSheetScreen(
        val snoring: Boolean,
        val stages: Boolean,
        val pillows: Boolean,
        val plantar: Boolean,
        val bruxism: Boolean,
        val fertility: Boolean,
        val digitilt: Boolean,
        val chronotype: Boolean,
        val schedule: Boolean,
        val o2: Boolean,
        val light: Boolean,
        val bloodSugar: Boolean,
    ): AppNavToken

    @Serializable
    data class AutomaticSnoringVideoExportScreen(
        val startTime: Long
    ): AppNavToken

    @Serializable
    data class CheckDevelopmentModeScreen(
        val intentClass: String,
        val intentExtras: BundleWrapper
    ) : AppNavToken

    /**
     * No range is enforced here, so zero or negative seconds are accepted.
     */
    @Serializable
    data class CoolDownScreen (
        val seconds: Int
    ): AppNavToken

    @Serializable
    data class CameraScreen(
        val fromDevelopmentTestMode: Boolean,
        val fromOnboarding: Boolean
    ): AppNavToken

    @Serializable
    data class CameraInputScreen(
        val fromDevelopmentTestMode: Boolean,
        val fromOnboarding: Boolean
    ): AppNavToken

    @Serializable
    data class ConfigureProDialogScreen(
        val sourceUpSell: String
    ): AppNavToken

    @Serializable
    data class DailyChecklistBottomSheet(
        val showOnlyNewItems: Boolean
    ): AppNavToken

    @Serializable
    data object StandardChecklistBottomSheet: AppNavToken

    @Serializable
    data class DeleteSession(
        val sessionId: Long
    ): AppNavToken

    @Serializable
    data object SessionList: AppNavToken

    @Serializable
    data class SessionView(
        val sessionId: Long
    ): AppNavToken

    /**
     * Null is allowed and is encoded as an explicit null.
     */
    @Serializable
    data class LearnMoreAutomaticChecklistScreen(
        val targetSessionId: Long?
    ): AppNavToken

    /**
     * A set drops duplicate selections, so the same strings repeated arrive once.
     */
    @Serializable
    data class LearnMoreChecklistBottomSheet(
        val selection: Set<String>
    ): AppNavToken

    @Serializable
    data object OnboardingCareGiverScreen: AppNavToken

    @Serializable
    data object OnboardingHuaweiPermissionScreen: AppNavToken

    @Serializable
    data object AboutLanvoLioScreen: AppNavToken

    @Serializable
    data class WhatDoesLanvoLioMeasureScreen(
        val isDevelopmentMode: Boolean
    ): AppNavToken

    @Serializable
    data object LanvoLioJuniorScreen: AppNavToken

    @Serializable
    data object TestWelcomeScreen: AppNavToken

    @Serializable
    data object SettingsScreen: AppNavToken

    @Serializable
    data object Checklist: AppNavToken

    @Serializable
    data object Statistics: AppNavToken

    @Serializable
    data object BodyPositionScreen: AppNavToken

    @Serializable
    data class RecordingGraphsScreen(
        val firstTimeWelcome: Boolean
    ): AppNavToken

    @Serializable
    data object OnboardingWelcomeScreen: AppNavToken

    @Serializable
    data class OnboardingBigSuccessScreen(
        val playfulVersion: Boolean
    ): AppNavToken

    @Serializable
    data object OnboardingNotificationPermissionScreen: AppNavToken

    @Serializable
    data object TemperatureScreen: AppNavToken

    @Serializable
    data object Preview: AppNavToken

    @Serializable
    data object CpapDetect: AppNavToken

    @Serializable
    data object BodyPosture: AppNavToken

    @Serializable
    data object MainRecording: AppNavToken

    @Serializable
    data object MainScreenWithHistory: AppNavToken

    @Serializable
    data class BackgroundPermissionScreen(
        val fromOnboarding: Boolean
    ) : AppNavToken

    @Serializable
    data class BatteryOptimizationScreen(
        val fromOnboarding: Boolean
    ) : AppNavToken

    @Serializable
    data object DeveloperSettingsScreen: AppNavToken

    @Serializable
    data object DirectComparison: AppNavToken

    @Serializable
    data class ManualDialogScreen(
        val deepLink: String?
    ): AppNavToken

    @Serializable
    data object DataGenerator: AppNavToken

    /**
     * A list keeps order and duplicates, unlike the set used for selections.
     */
    @Serializable
    data class DataImEx(
        val paths: List<String>
    ) : AppNavToken

    @Serializable
    data object DiscoverTab: AppNavToken

    @Serializable
    data object Faq: AppNavToken

    @Serializable
    data object HomeTab: AppNavToken

    @Serializable
    data object LinkToGalvoNia: AppNavToken

    @Serializable
    data object ManualTests: AppNavToken

    /**
     * Only the branding image and button text may be null; title, subtitle and imageModel are
     * always required.
     */
    @Serializable
    data class MessageAlert(
        val title: String,
        val subtitle: String,
        val imageModel: Int,
        val brandingImageModel: Int?,
        val primaryButtonText: String?
    ): AppNavToken

    @Serializable
    data object NutraCheck: AppNavToken
}
