/*
 * Builds every requested ViewModel as a PurchaseViewModel, passing in the settings, remote
 * settings and session manager the factory was created with.
 */
package com.lanvolio.app.purchasenew

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.lanvolio.app.service.RemoteSettings
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.Settings

class PurchaseViewModelFactory(
    private val settings: Settings,
    private val remoteSettings: RemoteSettings,
    private val sessionManager: SessionManager,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // A new instance gets the same three dependencies on each call, and modelClass is not
        // checked before the cast.
        return PurchaseViewModel(settings, remoteSettings, sessionManager) as T
    }
}
