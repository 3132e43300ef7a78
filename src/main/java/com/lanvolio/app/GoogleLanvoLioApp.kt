/*
 * Application entry point: the init block registers an AppContextProvider that wraps this
 * instance, modules hands appModule to the base class, and onCreate resolves AppInitializer
 * through Koin and runs it.
 */
package com.lanvolio.app

import core.AppContextProvider
import core.AppInitializer
import di.appModule
import org.koin.core.component.get
import org.koin.core.module.Module

/**
 * Main application class for LanvoLio Android.
 */
public class GoogleLanvoLioApp : BaseLanvoLioApp() {

    init {
        AppContext.setProvider(AppContextProvider(this))
    }

    override val modules: List<Module>
        get() = listOf(appModule())

    override fun onCreate() {
        super.onCreate()
        get<AppInitializer>().initialize()
    }
}
