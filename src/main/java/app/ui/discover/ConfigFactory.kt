package app.ui.discover

import app.insights.model.InsightEntity
import app.theme4.AppTheme
import bm.Destination
import androidx.compose.ui.graphics.SolidColor

/**
 * Create a [PostItem] from a remote [InsightEntity].
 */
internal fun InsightEntity.createConfig(baseUrl: String) = PostItem(
    analyticsGroupId = category,
    thumbnail = Destination.UrlDestination("$baseUrl$thumbnailPath"),
    navigation = navigation,
    contextColor = SolidColor(AppTheme.Colors.darkGray),
    title = title,
    analyticsItemId = id,
    insightIndex = this.index,
    description = summary,
)
