package app.cms

import android.net.Uri
import com.lanvolio.data.api.model.InsightsResponseItem
import com.lanvolio.data.api.model.MiniBannerResponseItem
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

/**
 * Service for fetching content from the CMS API.
 */
class CmsApiService(
    private val httpClient: HttpClient,
    private val apiConfig: CmsConfig,
) {
    fun getBaseUrl(): String = apiConfig.baseUrl

    /**
     * Builds a CMS URL with locale/script and regional parameters.
     */
    fun buildUrl(uri: Uri): String {
        return with(CmsUrlBuilder) {
            uri.withLocaleParams(
                displayLocale = apiConfig.locale,
                cmsRegion = apiConfig.region,
            )
        }.toString()
    }

    /**
     * Fetches insights content from the CMS.
     *
     * @return Result containing the list of insights items, or an error if the request fails
     */
    suspend fun getInsights(): Result<List<InsightsResponseItem>> =
        runCatching {
            // Base URL and path are concatenated as-is, then the locale parameters are added. Any
            // exception from the request or from decoding the body becomes a failed Result rather
            // than being thrown.
            httpClient.get(buildUrl(Uri.parse("${getBaseUrl()}${apiConfig.insightsPath}"))).body<List<InsightsResponseItem>>()
        }

    /**
     * Fetches mini banners from the CMS.
     *
     * @return Result containing the list of mini banner items, or an error if the request fails
     */
    suspend fun getMiniBanners(): Result<List<MiniBannerResponseItem>> =
        runCatching {
            // Same flow as insights, so errors surface as a failed Result.
            httpClient.get(buildUrl(Uri.parse("${getBaseUrl()}${apiConfig.miniBannersPath}"))).body<List<MiniBannerResponseItem>>()
        }
}
