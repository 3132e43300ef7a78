/*
 * Turns raw type and destination strings into either a NavigationTarget or a NavigationEntity, and
 * converts a NavigationEntity back into a NavigationTarget. The recognised types are "internal",
 * "in-app" and "external", which map to a post detail, an in-app deep link and an external URL.
 */
package app.sessiondetail.model

import com.lanvolio.domain.core.entities.NavigationEntity

fun parseNavigationTarget(
    type: String?,
    destination: String?,
    analyticsId: String?,
    internalPostTitle: String?,
): NavigationTarget? {

    // A null destination gives null, whatever the type.
    if (destination == null) return null

    // Matching is exact and case-sensitive, so a null or unknown type gives null, and "External"
    // also gives null.
    return when (type) {
        "internal" -> NavigationTarget.PostDetail(
            title = internalPostTitle,
            path = destination,
            analyticsId = analyticsId,
        )

        "in-app" -> NavigationTarget.InApp(
            deeplinkPath = destination,
            analyticsId = analyticsId,
        )

        "external" -> NavigationTarget.External(
            url = destination,
            analyticsId = analyticsId,
        )

        else -> null
    }
}

fun parseNavigationEntity(
    type: String?,
    destination: String?,
): NavigationEntity? {
    if (destination == null) return null

    return when (type) {
        "internal" -> NavigationEntity(
            type = NavigationEntity.Type.Internal,
            destination = destination,
        )

        "in-app" -> NavigationEntity(
            type = NavigationEntity.Type.InApp,
            destination = destination,
        )

        "external" -> NavigationEntity(
            type = NavigationEntity.Type.External,
            destination = destination,
        )

        else -> null
    }
}

/**
 * Covers all three entity types, so it never returns null, and the title is used only for
 * Internal.
 */
fun NavigationEntity.toNavigationTarget(
    title: String? = null,
    analyticsId: String,
): NavigationTarget = when (type) {

    NavigationEntity.Type.External -> NavigationTarget.External(
        url = destination,
        analyticsId = analyticsId,
    )

    NavigationEntity.Type.Internal -> NavigationTarget.PostDetail(
        title = title,
        path = destination,
        analyticsId = analyticsId,
    )

    NavigationEntity.Type.InApp -> NavigationTarget.InApp(
        deeplinkPath = destination,
        analyticsId = analyticsId,
    )
}
