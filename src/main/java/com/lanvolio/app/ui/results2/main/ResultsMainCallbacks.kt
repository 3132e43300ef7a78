/*
 * Gathers the user actions the results main screen can report, covering navigation, upgrades,
 * session and time-range choice, tabs, coaching steps, dialog buttons, option items and audio
 * playback, so that a single implementer receives them.
 */
package com.lanvolio.app.ui.results2.main

import com.lanvolio.app.ui.results2.coaching.ResultsCoachStep

interface ResultsMainCallbacks {
    fun onNavigateBack()
    fun onUpgradeClicked()
    fun onBreathFlowUpgradeClicked()
    fun onSessionSelected(sessionId: Long)
    fun onShareReport()
    fun onEditProfile()
    fun onRecordingsClicked()
    fun onRefresh()
    fun onShowDetails()
    fun onTimeRangeSelected(startTime: Int, endTime: Int)
    fun onTabIndexSelected(index: Int)
    fun onContentTabSelected(contentTab: ResultsMainUiState.ContentTab)
    fun onCoachStepChanged(step: ResultsCoachStep)
    fun onCoachSkipped()
    fun onCoachFinished()
    /**
     * The token is typed Any, so implementers must check its type themselves.
     */
    fun onDialogButtonClicked(dialogButtonToken: Any)
    fun onOptionsItemClicked(item: ResultsOptionsBottomSheetItem)
    fun onPlayAudio()
    fun onPause()
    fun onDismissSheet()
}
