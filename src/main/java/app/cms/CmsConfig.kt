package app.cms

import java.util.Locale

/**
 * Configuration for the CMS API.
 */
interface CmsConfig {
    /**
     * Joined to each path with no separator added, so one side must supply the slash.
     */
    val baseUrl: String
    val insightsPath: String
    val miniBannersPath: String

    /**
     * Locale whose language and script are sent as the `locale` and `script` query parameters.
     */
    val locale: Locale

    /**
     * Region sent as the `region` query parameter; left out when null.
     */
    val region: String?
}
