/*
 * Events the sex picker view model sends: a chosen value (null when cleared) or dismissal.
 */
package com.lanvolio.app.ui.config.profile.picker

import com.lanvolio.app.service.setting.Gender
import deeplink.DeepLinkHandler

sealed class ProfileSexPickerEvent : DeepLinkHandler {
    data class UpdateValue(val sex: Gender?) : ProfileSexPickerEvent()
    data object Dismissed : ProfileSexPickerEvent()
}
