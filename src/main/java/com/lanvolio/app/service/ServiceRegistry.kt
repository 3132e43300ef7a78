package com.lanvolio.app.service

import android.content.Context

/**
 * The app's optional services, by name, and which of them the settings enable.
 */
class ServiceRegistry(private val context: Context, private val enabledServices: Set<String>) {

    fun isEnabled(service: String) = service in enabledServices
}
