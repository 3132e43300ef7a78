/*
 * Builds the CMS products-list URL the same way as PostUrlProviderImpl: a base URL from
 * SiteUrlProvider, a fixed path, then display-locale and region parameters added by CmsUrlBuilder.
 * getBaseUrl returns the bare base URL and passes forceProd through unchanged.
 */
package com.lanvolio.app.net

import android.content.res.Resources
import android.net.Uri
import app.cms.CmsUrlBuilder
import com.lanvolio.app.usecase.SiteUrlProvider
import locale.LocaleManager

interface ProductUrlProvider {

    fun getProductsUrl(): String

    fun getBaseUrl(forceProd: Boolean = false): String

    class ProductUrlProviderImpl(
        private val resources: Resources,
        private val getCmsBaseUrl: SiteUrlProvider,
        private val getCmsRegion: GetCmsRegion
    ) : ProductUrlProvider {

        override fun getProductsUrl(): String {
            val url = "${getBaseUrl()}/api/products/list"
            return url.appendCommonParams()
        }

        override fun getBaseUrl(forceProd: Boolean): String {
            return getCmsBaseUrl.getBaseUrl(forceProd)
        }

        /**
         * Because getCountryCode runs on each call, a region saved later by fetchRegionFromRemote
         * appears in the next URL built.
         */
        fun String.appendCommonParams(): String {
            val uri = with(CmsUrlBuilder) {
                Uri
                    .parse(this@appendCommonParams)
                    .withLocaleParams(
                        displayLocale = with(LocaleManager) { resources.displayLocale },
                        cmsRegion = getCmsRegion.getCountryCode()
                    )
            }

            return uri.toString()
        }
    }
}
