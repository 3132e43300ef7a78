/*
 * Opens system settings and store pages by trying candidate intents in order and falling back when
 * none can start.
 */
package com.lanvolio.app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

class SettingsLauncher(private val context: Context, private val intentFactory: IntentFactory) {
    
    /**
     * Falls back to the app details page when the notification settings screen can't be started.
     */
    fun openNotificationSettings() {
        try {
            intentFactory.createNotificationSettingsIntent().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (!startFirstAvailable(this)) openAppSettings()
            }
        } catch (ex: ActivityNotFoundException) {
            openAppSettings()
        }
    }

    fun openAppSettings() {
        intentFactory.createAppDetailsSettingsIntent().apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startFirstAvailable(
                this
            )
        }
    }

    /**
     * Tries the market-scheme listing first, then the web one.
     */
    fun openAppSettingsPages() {
        startFirstAvailable(
            intentFactory.createPlayStoreIntent(false), intentFactory.createPlayStoreIntent(true)
        )
    }

    /**
     * Any error from startActivity counts as unavailable. Returns true at the first success and
     * false when none start.
     */
    private fun startFirstAvailable(vararg intents: Intent): Boolean {
        for (intent in intents) {
            try {
                context.startActivity(intent)
                return true
            } catch (ex: Throwable) {
                // try the next intent
            }
        }
        return false
    }

    /**
     * Returns whether either store link could be started.
     */
    fun openAppStore(): Boolean = startFirstAvailable(
        intentFactory.createPlayStoreIntentForScheme("market"),
        intentFactory.createPlayStoreIntentForScheme("https")
    )
}
