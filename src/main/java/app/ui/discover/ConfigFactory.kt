package app.ui.discover

import app.insights.model.InsightEntity
import app.theme4.AppTheme
import bm.Destination
import r2.l3_2

/**
 * Create a [PostItem] from a remote [InsightEntity].
 */
internal fun InsightEntity.createConfig(baseUrl: String) = PostItem(
    category = category,
    headerImage = Destination.UrlDestination("$baseUrl$thumbnailPath"),
    navigation = navigation,
    headerBackground = l3_2(AppTheme.Colors.darkGray),
    title = title,
    id = id,
    order = this.index
)
