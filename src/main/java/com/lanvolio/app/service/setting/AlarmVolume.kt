/*
 * Three alarm volume levels, each holding a title string resource id.
 */
package com.lanvolio.app.service.setting

import app.resources4.StringRes

enum class AlarmVolume(val title: Int) {
    Low(StringRes.d0),
    Mid(StringRes.e0),
    High(StringRes.c0);
}
