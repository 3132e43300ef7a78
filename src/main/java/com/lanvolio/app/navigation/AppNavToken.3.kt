package com.lanvolio.app.navigation

import com.lanvolio.app.analytics.RatingOrigin
import com.lanvolio.app.ui.results2.main.ResultsMainUiState
import kotlinx.serialization.Serializable
import app.navigation.NavToken

/**
 * Serializable navigation tokens for the application's destinations.
 */
sealed interface AppNavToken : NavToken {

    @Serializable data object Home : AppNavToken

    /**
     * Only origin is required; RatingOrigin must be serializable for this token to encode.
     */
    @Serializable data class RatingDialog(val origin: RatingOrigin, val startView: Int = 0): AppNavToken

    @Serializable data object Reminders : AppNavToken

    /**
     * Every field has a default, so ResultsTab() alone is a valid token; ContentTab must itself
     * stay serializable.
     */
    @Serializable data class ResultsTab(
        val sessionId: Long = 0,
        val autoOpenAfterSession: Boolean = false,
        val openSessionList: Boolean = false,
        val initialContentTab: ResultsMainUiState.ContentTab? = null,
        val startCoaching: Boolean = false
    ) : AppNavToken

    @Serializable data class CalviLor(val retake: Boolean = false): AppNavToken
}
