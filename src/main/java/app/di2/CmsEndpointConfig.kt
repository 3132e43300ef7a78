/*
 * Implements CmsConfig with fixed API paths, while the base URL, region and locale come from
 * injected providers.
 */
package app.di2

import app.cms.CmsConfig
import com.lanvolio.app.net.GetCmsRegion
import com.lanvolio.app.usecase.LocaleProvider
import com.lanvolio.app.usecase.SiteUrlProvider
import java.util.Locale

class CmsEndpointConfig(
    private val cmsBaseUrlUseCase: SiteUrlProvider,
    private val displayLocaleUseCase: LocaleProvider,
    private val getCmsRegion: GetCmsRegion,
) : CmsConfig {

    /**
     * These custom getters query the providers again on every read, so a changed base URL, region
     * or locale takes effect without rebuilding this object.
     */
    override val baseUrl: String get() = cmsBaseUrlUseCase.getBaseUrl()

    override val miniBannersPath: String get() = "/api/mini-banner/list"

    override val insightsPath: String get() = "/api/insight-orderings/list"

    override val region: String? get() = getCmsRegion.getCountryCode()

    override val locale: Locale get() = displayLocaleUseCase.getLocale()
}
