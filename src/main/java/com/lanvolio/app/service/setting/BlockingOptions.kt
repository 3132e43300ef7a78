/*
 * Serializable record of a build number and the number of sessions allowed before blocking.
 */
package com.lanvolio.app.service.setting

import com.lanvolio.domain.util.serialization.DontObfuscate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@DontObfuscate
data class BlockingOptions(
    val buildNumber: Int,
    // serialized under the name "value"
    @SerialName("value") val numSessionsBeforeBlock: Int,
)
