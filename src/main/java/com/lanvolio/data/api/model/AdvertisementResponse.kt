/*
 * Models an advertisement payload decoded with kotlinx.serialization: beacons, optional video and
 * image renditions, a click URL and customization settings.
 */
package com.lanvolio.data.api.model

import kotlinx.serialization.Serializable

/**
 * Only beacons has no default, so decoding fails without it; absent lists become empty and absent
 * fields become null.
 */
@Serializable
data class AdvertisementResponse(
    val beacons: List<Beacon>,
    val videos: List<Video> = emptyList(),
    val images: List<Image> = emptyList(),
    val clickUrl: String? = null,
    val customization: Customization? = null
) {
    @Serializable
    data class Beacon(
        val type: String,
        val url: String
    )

    @Serializable
    data class Video(
        val width: Int,
        val height: Int,
        val url: String
    )

    @Serializable
    data class Image(
        val width: Int,
        val height: Int,
        val url: String
    )

    @Serializable
    data class Customization(
        val inAppDestination: String? = null,
        val analyticsId: String? = null
    )
}
