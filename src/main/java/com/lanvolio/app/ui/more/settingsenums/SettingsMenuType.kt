/*
 * Names three kinds of settings menu row: Profile, Switcher and Arrow.
 */
package com.lanvolio.app.ui.more.settingsenums

enum class SettingsMenuType {
    Profile,
    Switcher,
    Arrow
}
