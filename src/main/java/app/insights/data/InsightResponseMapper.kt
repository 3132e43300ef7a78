package app.insights.data

import app.filter2.ContentFilterEntity
import app.insights.model.InsightEntity
import app.mapping.parseFilterMaps
import app.mapping.toNavigationEntity
import com.lanvolio.data.api.model.InsightsResponseItem
import com.lanvolio.domain.core.entities.NavigationEntity

/** Maps network response items [InsightsResponseItem] into [InsightEntity] **/

internal fun InsightsResponseItem.toInsight(index: Int): InsightEntity =
    InsightEntity(
        id = analyticsId,
        index = index,
        navigation =
            NavigationEntity
                .toNavigationEntity(
                    lanvolioNavigation = lanvolioNavigation,
                    path = path,
                    url = url,
                    destination = destination
                ),
        category = category,
        summary = summary,
        title = title,
        thumbnailPath = thumbnailPath,
        repeatable = repeatable,
        randomize = randomize,
        filter =
            ContentFilterEntity.parseFilterMaps(
                list = filter,
                startDate = startDate,
                endDate = endDate,
                userType = emptySet()
            )
    )
