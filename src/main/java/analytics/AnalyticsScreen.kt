package analytics

import app.analytics.ScreenAnalytics

/** The screen that a screen reports to analytics. */
typealias AnalyticsScreen = ScreenAnalytics
