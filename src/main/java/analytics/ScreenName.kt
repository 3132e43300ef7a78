package analytics

import app.analytics.ScreenAnalytics

/** A screen's name as reported to analytics. */
typealias ScreenName = ScreenAnalytics
