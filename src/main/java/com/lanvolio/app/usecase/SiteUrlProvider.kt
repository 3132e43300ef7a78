/*
 * Picks the CMS base URL: the dev host only when forceProd is false, the settings override is off
 * and the build is not a release.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.AppConfig
import app.prefs.SettingsStore

class SiteUrlProvider(private val settings: SettingsStore) {

    fun getBaseUrl(forceProd: Boolean = false): String {
        if (!forceProd && !settings.isForceCmsProdEnvEnabled && !AppConfig.isReleaseBuild()) {
            return "https://dev-cms.example"
        }
        return "https://cms.example"
    }
}
