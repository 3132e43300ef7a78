/*
 * Fetches insights from the CMS service and turns each response item into an InsightEntity,
 * passing service failures through unchanged.
 */
package app.insights.data

import app.cms.CmsApiService
import app.insights.model.InsightEntity

/** [InsightsRemoteSource] network request to API endpoint to pull [InsightEntity] **/

class InsightsRemoteSource(val service: CmsApiService) {

    /**
     * Each item's position in the response becomes its index; for example, the third item gets
     * index 2.
     */
    suspend fun getInsights(): Result<List<InsightEntity>> {
        return service.getInsights().fold(
            onSuccess = { list ->
                Result.success(list.mapIndexed { index, item -> item.toInsight(index) })
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }
}
