package com.lanvolio.app.service

import android.content.Context
import com.lanvolio.app.AppConfig

/**
 * Runs the app's services with the app's configuration.
 */
class ServiceManager(val context: Context, val appConfig: AppConfig)
