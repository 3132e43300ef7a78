/*
 * Converts the resolver's flag into the analytics version number: 2 when true, otherwise 1.
 */
package com.lanvolio.app.service.tracking

public fun toAnalyticsVersion(isV2: Boolean): Int {
    return if (isV2) 2 else 1
}

public fun analyticsVersion(versionResolver: VersionResolver): Int {
    val isVersionTwo = versionResolver.isVersionTwo()
    return toAnalyticsVersion(isVersionTwo)
}
