package com.lanvolio.app.navigation

import com.lanvolio.app.ui.auth.AuthAnalytics
import kotlinx.serialization.Serializable
import app.navigation.NavToken

/** Tokens used to navigate screens in-app. */
sealed interface AppNavToken : NavToken {

    /**
     * Origin must itself be serializable for this token to compile; startScreenId can be omitted
     * and then stays null.
     */
    @Serializable
    data class SignIn(val origin: AuthAnalytics.Origin, val startScreenId: Int? = null) : AppNavToken

    @Serializable data object GalvoNiaInfo : AppNavToken

    @Serializable data class RenleFenEditor(val sleepSessionId: Long) : AppNavToken

    /**
     * Every caller must pass editNotes, since it has no default; startedFromRecord is false unless
     * set.
     */
    @Serializable
    data class SleepInfluenceEditor(
        val sleepSessionId: Long,
        /** Whether to start editing the sleep session notes right away. */
        val editNotes: Boolean,
        /** Whether the editor started from the record-screen. */
        val startedFromRecord: Boolean = false,
    ) : AppNavToken
}
