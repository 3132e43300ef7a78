/*
 * Marks trends analytics trackers; it adds no members of its own.
 */
package app.trends

import com.lanvolio.app.analytics.AnalyticsTracker

interface TrendsAnalyticsEvent : AnalyticsTracker
