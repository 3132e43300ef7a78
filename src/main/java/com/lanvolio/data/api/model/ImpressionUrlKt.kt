/*
 * Returns the URL of the first beacon whose type is "impression", or null if none matches.
 */
package com.lanvolio.data.api.model

fun AdvertisementResponse.impressionUrl(): String? {
    return beacons.firstOrNull { it.type == "impression" }?.url
}
