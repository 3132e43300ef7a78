/*
 * Applies init to a fresh SettingsBuilder, then returns its build() result.
 */
package app.settings3

public inline fun buildSettings(
    init: Settings2.SettingsBuilder.() -> Unit
): Settings2 =
    Settings2.SettingsBuilder()
        .apply(init)
        .build()
