package com.lanvolio.app.net

import app.prefs.SettingsStore
import com.lanvolio.app.usecase.SiteUrlProvider
import com.lanvolio.data.api.model.RegionResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.prepareGet
import locale.CountryCodeProvider
import logging.Logger2
import kotlin.coroutines.cancellation.CancellationException

class GetCmsRegion(
    private val settings: SettingsStore,
    private val httpClient: HttpClient,
    private val getDeviceCountry: CountryCodeProvider,
    private val getCmsBaseUrlUseCase: SiteUrlProvider
) {

    /**
     * Returns [Result.success] with the user's CMS region if available,
     * otherwise [Result.failure]
     */
    suspend fun fetchRegionFromRemote(): Result<String> {
        // runCatching turns any exception here, including network and parsing errors, into
        // a failure that is logged and never thrown; cancellation is rethrown.
        return runCatching {
            val url = "${getCmsBaseUrlUseCase.getBaseUrl()}/api/regions/me"
            val statement = httpClient.prepareGet(url)
            val response = statement.execute()
            response.body<RegionResponse>().region
        }.also {
            // Only a successful fetch overwrites the stored region; a failure keeps the previous
            // value.
            it.onSuccess { region ->
                settings.cmsRegion = region
            }
            it.onFailure { throwable ->
                if (throwable is CancellationException) throw throwable
                Logger2.log(throwable)
            }
        }
    }

    /**
     * A stored region wins over the device country, which is used only when allowed. Lowercased,
     * e.g. "GB" gives "gb"; null if neither exists.
     */
    fun getCountryCode(fallbackToDeviceCountry: Boolean = true): String? {
        val countryCode =
            settings.cmsRegion ?: if (fallbackToDeviceCountry) getDeviceCountry.getCountryCode() else null
        return countryCode?.lowercase()
    }
}
