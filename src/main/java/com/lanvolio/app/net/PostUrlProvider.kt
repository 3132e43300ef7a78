/*
 * Builds CMS endpoint URLs for posts by appending a path to the base URL from SiteUrlProvider.
 * CmsUrlBuilder then adds locale parameters taken from the resources' display locale and the
 * region from GetCmsRegion. getBaseUrl alone returns the bare base without those parameters, and
 * it passes forceProd straight to SiteUrlProvider.
 */
package com.lanvolio.app.net

import android.content.res.Resources
import android.net.Uri
import app.cms.CmsUrlBuilder
import com.lanvolio.app.usecase.SiteUrlProvider
import locale.LocaleManager

interface PostUrlProvider {

    fun getPostOrderingsUrl(): String

    fun getBaseUrl(forceProd: Boolean = false): String

    fun buildUrl(path: String): String

    class PostUrlProviderImpl(
        private val resources: Resources,
        private val getCmsBaseUrl: SiteUrlProvider,
        private val getCmsRegion: GetCmsRegion
    ) : PostUrlProvider {

        override fun getPostOrderingsUrl(): String {
            val url = "${getBaseUrl()}/api/post-orderings/grouped"
            return url.appendCommonParams()
        }

        override fun getBaseUrl(forceProd: Boolean): String {
            return getCmsBaseUrl.getBaseUrl(forceProd)
        }

        override fun buildUrl(path: String): String {
            val url = "${getBaseUrl()}$path"
            return url.appendCommonParams()
        }

        /**
         * The region is read again on every call: the stored CMS region, or else the device
         * country, lowercased, and it may be null.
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
