package app.analytics

/**
 * @param name The name of this screen as reported to analytics.
 */
data class ScreenAnalytics(val name: String, val className: String?) {
    /**
     * For screens with no class name; className is then null.
     */
    constructor(name: String) : this(name, null)
}
