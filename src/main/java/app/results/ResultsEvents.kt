/*
 * Declares default analytics calls for results: every method sends one fixed event name through
 * logger.logEventWithBundle, with no extra values.
 */
package app.results

import analytics.insights.InsightsAnalytics
import com.lanvolio.app.analytics.AnalyticsTracker

/**
 * The logger used below is not declared here, so it comes from one of the two inherited
 * interfaces; these methods keep no state and need no call order.
 */
interface ResultsEvents : InsightsAnalytics, AnalyticsTracker {
	fun logTooltipsResultsComplete() {
		logger.logEventWithBundle("tooltips_results_complete")
	}

	fun logExportSessionAudio() {
		logger.logEventWithBundle("export_session_audio")
	}

	fun logBreathingTabDisplayed() {
		logger.logEventWithBundle("breathing_tab_displayed")
	}

	fun logTooltipsResultsClosed() {
		logger.logEventWithBundle("tooltips_results_closed")
	}

	fun logDeleteSession() {
		logger.logEventWithBundle("delete_session")
	}

	fun logTooltipsResultsStarted() {
		logger.logEventWithBundle("tooltips_results_started")
	}

	fun logEmailReportRequested() {
		logger.logEventWithBundle("email_report_requested")
	}
}
