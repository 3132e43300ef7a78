package com.lanvolio.app.service.setting

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Base interface for setting items: a title and an optional icon.
 */
sealed interface SettingItem {
  @get:StringRes val title: Int

  /**
   * Defaults to null, so items without an icon need not override it.
   */
  @get:DrawableRes val icon: Int? get() = null
}
