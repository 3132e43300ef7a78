/*
 * Picker outcomes: a plain dismissal, or a year update where null clears it.
 */
package com.lanvolio.app.ui.config.profile.picker

import deeplink.DeepLinkHandler

sealed class PickerEvent : DeepLinkHandler {

    data object Dismissed : PickerEvent()

    data class UpdateValue(val year: Int?) : PickerEvent()

}
