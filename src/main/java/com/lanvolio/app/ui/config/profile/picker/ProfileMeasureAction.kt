/*
 * Actions a measure picker can report, either a chosen setting item (possibly null) or dismissal.
 */
package com.lanvolio.app.ui.config.profile.picker

import com.lanvolio.app.service.setting.SettingItem
import deeplink.DeepLinkHandler

sealed class ProfileMeasureAction : DeepLinkHandler {
    data class UpdateValue(val answer: SettingItem?) : ProfileMeasureAction()
    data object Dismissed : ProfileMeasureAction()
}
