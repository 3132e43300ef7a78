/*
 * Serializable record pairing a build number with a set of subscription product ids.
 */
package com.lanvolio.app.service.setting

import com.lanvolio.domain.util.serialization.DontObfuscate
import kotlinx.serialization.Serializable

@Serializable
@DontObfuscate
data class SubscriptionOptions(val buildNumber: Int, val options: SubscriptionProductIds)
