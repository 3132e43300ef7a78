/*
 * Maps legacy insight DTOs to LegacyInsightRef values, copying id and analyticsId.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.dto.LegacyInsightsItemDto
import app.sessiondetail.model.LegacyInsightRef

class LegacyInsightsMapper {
    fun toInsights(items: List<LegacyInsightsItemDto>): List<LegacyInsightRef> = items.mapNotNull { toInsight(it)}

    fun toInsight(dto: LegacyInsightsItemDto) : LegacyInsightRef? {
        // A null analyticsId returns null before construction, so toInsights drops that item.
        return LegacyInsightRef(
            id = dto.id,
            analyticsId = dto.analyticsId ?: return null
        )
    }
}
