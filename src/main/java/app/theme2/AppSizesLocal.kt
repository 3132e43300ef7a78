/*
 * Exposes the composition local for AppSizes; with no provider above a reader, it yields a default
 * AppSizes().
 */
package app.theme2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

private val LocalAppSizes = staticCompositionLocalOf { createDefaultSizes() }

internal fun createDefaultSizes() = AppSizes()

internal val getLocalAppSizes: ProvidableCompositionLocal<AppSizes> get() = LocalAppSizes
