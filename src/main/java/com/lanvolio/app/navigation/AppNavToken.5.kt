package com.lanvolio.app.navigation

import com.lanvolio.app.ui.trends.data.TrendsType
import kotlinx.serialization.Serializable
import app.navigation.NavToken

// Nested navigation tokens: a snore gym reminder flag, three parameterless markers, and a trends tab
// with optional filter values and its shared empty and monthly instances.
sealed interface AppNavToken : NavToken {
    @Serializable
    data object TestImportAudio : AppNavToken

    @Serializable
    data object TimeToSleep : AppNavToken

    @Serializable
    data class GalvoNiaReminder(val isAlert: Boolean = false) : AppNavToken

    @Serializable
    data object MiviLor : AppNavToken

    /**
     * Every filter is nullable and defaults to null, so null means unset, not false or zero.
     */
    @Serializable
    data class TrendsLegacyTab(
        val sleepInfluenceId: String? = null,
        val isRemedy: Boolean? = null,
        val selectionDate: Long? = null,
        val trendsType: TrendsType? = null,
        val month: Boolean? = null,
    ) : AppNavToken {
        companion object {
            val default = TrendsLegacyTab()
            /**
             * Only month is set here; as a data class, each shared instance equals any new token
             * built with the same values.
             */
            val DEFAULT_MONTHLY = TrendsLegacyTab(month = true)
        }
    }
}
