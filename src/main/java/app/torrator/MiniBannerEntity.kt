/*
 * Immutable data for one mini banner: its id and text, an optional badge, analytics id, navigation
 * target, repeat count and cooldown days, a priority and a required content filter.
 */
package app.torrator

import com.lanvolio.domain.core.entities.NavigationEntity
import com.lanvolio.domain.core.entities.Priority
import app.filter2.ContentFilterEntity

/**
 * Only id, text and filter have no default. The optional fields default to null, and priority
 * defaults to Priority.Normal.
 */
data class MiniBannerEntity(
    val id: String,
    val text: String,
    val badgeText: String? = null,
    val badgeColour: String? = null,
    val analyticsId: String? = null,
    val navigation: NavigationEntity? = null,
    val priority: Priority = Priority.Normal,
    val repeatCount: Int? = null,
    val cooldownDays: Int? = null,
    val filter: ContentFilterEntity
) {
    /** The name analytics report this item under. */
    val analyticsLabel: String? get() = analyticsId
}
