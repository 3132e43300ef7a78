package com.lanvolio.app.remoteconfig

import kotlinx.serialization.Serializable

/**
 * Global display rules for mini banners
 */

@Serializable
data class MiniBannerGlobalRulesRemoteConfig(val minSessionCount: Int, val showSessionInterval: Int, val skipSessionIntervalPremium: Int, val skipSessionIntervalFree: Int)
