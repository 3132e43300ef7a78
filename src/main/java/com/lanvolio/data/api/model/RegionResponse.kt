/*
 * A serializable single-field wrapper for a region string; decoding requires the field because it
 * has no default.
 */
package com.lanvolio.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RegionResponse(
    val region: String
)
