/*
 * Shows the feature only while the results tooltips are unseen and remote config reports tooltips
 * as enabled.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import app.prefs.SettingsStore

class RemoteFeatureGate(
  private val appSettings: SettingsStore,
  private val remoteConfigRepository: RemoteConfigRepository,
) {
  fun isRemoteFeatureVisible() =
    !appSettings.hasSeenResultsTooltips && remoteConfigRepository.isTooltipsEnabled()
}
