/*
 * Returns the context resources' displayLocale, resolved with LocaleManager as receiver so its
 * members apply.
 */
package com.lanvolio.app.usecase

import android.content.Context
import locale.LocaleManager
import java.util.Locale

class LocaleProvider(private val context: Context) {
    fun getLocale(): Locale {
        return with(LocaleManager) { context.resources.displayLocale }
    }

}
