package app.analytics

/**
 * @param screenName The name of this screen as reported to analytics.
 */
data class ScreenAnalytics(val screenName: String, val className: String?) {
    /**
     * For screens with no class name; className is then null.
     */
    constructor(screenName: String) : this(screenName, null)
}
