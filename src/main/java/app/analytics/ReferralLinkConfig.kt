package app.analytics

/**
 * @property oneLinkTemplateId OneLink template id appended to the base URL of generated referral links.
 */
data class ReferralLinkConfig(val oneLinkTemplateId: String) {

    fun getBaseUrl() = "https://share.example/$oneLinkTemplateId"

    companion object {
        val defaultConfig = ReferralLinkConfig(oneLinkTemplateId = "0qsd")
        val alternateConfig = ReferralLinkConfig(oneLinkTemplateId = "pArB")
        /**
         * This always returns defaultConfig, so base URLs end in /0qsd.
         */
        fun getConfig() = defaultConfig
    }
}
