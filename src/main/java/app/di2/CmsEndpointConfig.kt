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
     * Read on every call rather than cached, so a changed base URL applies immediately.
     */
    override fun getBaseUrl(): String = cmsBaseUrlUseCase.getBaseUrl()

    override fun getMiniBannersPath(): String = "/api/mini-banner/list"

    override fun getInsightsPath(): String = "/api/insight-orderings/list"

    /**
     * Null when no country code is available; the value is passed through unchanged.
     */
    override fun getRegion(): String? = getCmsRegion.getCountryCode()

    override fun getLocale(): Locale = displayLocaleUseCase.getLocale()
}
