package com.lanvolio.app.usecase

import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.RemoteSettingsStore

/**
 * Nothing is cached; each call rereads both settings, so remote changes take effect immediately.
 */
class RecordingLimitPolicy(
    private val settings: AppSettings,
    private val remoteSettings: RemoteSettingsStore,
) {
    /** Installs from version 262 or earlier keep a fixed limit of 5; newer ones use the remote limit. */
    fun resolveLimit(): Int =
        if (settings.firstInstallVersion <= 262) {
            5
        } else {
            remoteSettings.historyLimit.toInt()
        }
}
