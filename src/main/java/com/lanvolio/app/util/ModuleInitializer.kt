/*
 * Contract for a module: title and description resources, plus startup callbacks.
 */
package com.lanvolio.app.util

import android.content.Context

interface ModuleInitializer {

    val titleResId: Int
    val descriptionResId: Int

    fun onApplicationCreate(applicationContext: Context)

    fun onPackageReady(packageContext: Context, firstBoot: Boolean)
}
