package app.ui.auth

/**
 * Required alongside AuthViewModel by AnalyticsScreenName's type bound.
 */
interface ScreenReporter {
    fun reportScreen(screen: AuthScreen<*>)
}
