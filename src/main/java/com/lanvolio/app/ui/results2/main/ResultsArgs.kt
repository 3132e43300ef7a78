/*
 * Holds the session id, an optional starting tab and three launch flags.
 */
package com.lanvolio.app.ui.results2.main

data class ResultsArgs(
	val sessionId: Long,
	val tryOpenRatingDialog: Boolean,
	val openSessionList: Boolean,
	val initialContentTab: ResultsMainUiState.ContentTab?,
	val startCoaching: Boolean
)
