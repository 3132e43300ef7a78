/*
 * A module initializer that supplies the module title and description strings and ignores both
 * startup callbacks, for when nothing needs setting up.
 */
package com.lanvolio.app.util

import android.content.Context
import app.resources4.StringRes

class NoOpModuleInitializer : ModuleInitializer {
    override val titleResId: Int
        get() = StringRes.module_title
    override val descriptionResId: Int
        get() = StringRes.module_description

    override fun onApplicationCreate(applicationContext: Context) {
        // no-op
    }

    override fun onPackageReady(packageContext: Context, firstBoot: Boolean) {
        // no-op
    }

}
