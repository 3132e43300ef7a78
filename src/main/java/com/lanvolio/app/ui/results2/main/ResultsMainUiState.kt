package com.lanvolio.app.ui.results2.main

import androidx.annotation.Keep
import app.results.ResultsDialog
import app.debug.ui.DebugUiState
import app.resources4.DrawableIds
import app.resources4.StringRes
import app.text.ref.TextRef
import app.text.ref.ofResource
import bm.Destination
import calendar.label.IconTextItem
import com.lanvolio.app.model.BreathFlowDataType
import com.lanvolio.app.ui.results2.coaching.ResultsCoachStep
import com.lanvolio.app.usecase.SessionResultsUiItem
import kotlinx.serialization.Serializable

data class ResultsMainUiState(
	val sessionIds: List<Long> = emptyList(),
	val appPremium: Boolean = false,
	val premiumAccessible: Boolean = false,
	val uiItem: SessionResultsUiItem = SessionResultsUiItem.default,
	val bottomScreen: BottomScreen = BottomScreen.ContentTabs,
	val contentTabs: List<ContentTab> = listOf(),
	val contentTab: ContentTab = ContentTab.Summary,
	val bottomSheet: BottomSheet = BottomSheet.None,
	val sessionListOpen: Boolean = false,
	val dialog: ResultsDialog? = null,
	val breathFlowUiEnabled: Boolean = false,
	/** The breathing chart drawn over the session charts (the shared breath-flow data type), none when null. */
	val chartMode: BreathFlowDataType? = null,
	val freeVisibleItems: Int = 3,
	val visibleBreathFlowData: Boolean = false,
	val coaching: Coaching? = null,
	override val isEnabled: Boolean = false,
	override val isExpanded: Boolean = false
) : DebugUiState {

	enum class BottomScreen {
		ContentTabs, AudioPlayer, RenleFen
	}

	/**
	 * Kept from shrinking so that serialized tab names stay stable.
	 */
	@Keep
	@Serializable
	enum class ContentTab(override val icon: Destination, override val text: TextRef) : IconTextItem {
		Summary(Destination.Resource(DrawableIds.summaryIcon), ofResource(StringRes.summary)),
		Breathing(Destination.Resource(DrawableIds.breathingIcon), ofResource(StringRes.breathing)),
		Insights(Destination.Resource(DrawableIds.insightsIcon), ofResource(StringRes.insights))
	}

	sealed class BottomSheet {
		data class Options(
			val protectOption: ProtectOption,
			val deleteAudioVisible: Boolean
		) : BottomSheet() {
			enum class ProtectOption {
				UNPROTECT, PROTECT
			}
		}

		data object None : BottomSheet()
	}


	enum class PurchaseOverlay {
		None, General, BreathFLow
	}

	// Free users get one entry beyond the free ones, which carries the purchase overlay
	val visibleSessionIds =
		if (appPremium || sessionIds.isEmpty()) sessionIds else sessionIds.take(freeVisibleItems + 1)

	/**
	 * Indexes the full sessionIds, not visibleSessionIds, and is null when uiItem.index is out of
	 * range.
	 */
	val selectedSessionId: Long? = sessionIds.getOrNull(uiItem.index)

	/**
	 * Order matters: the breath-flow overlay takes precedence over the general one. The general
	 * overlay appears only for a free user on the extra visible entry. For example, with
	 * freeVisibleItems 3 and 10 sessions, 4 ids stay visible and the fourth gets the overlay.
	 */
	val purchaseOverlay =
		if (!breathFlowUiEnabled && visibleBreathFlowData) {
			PurchaseOverlay.BreathFLow
		} else if (!breathFlowUiEnabled && contentTab == ContentTab.Breathing) {
			PurchaseOverlay.BreathFLow
		} else if (!appPremium && visibleSessionIds.size > freeVisibleItems) {
			// Matched by session id, so selecting any earlier visible entry shows no overlay.
			if (uiItem.sessionId == visibleSessionIds.lastOrNull()) {
				PurchaseOverlay.General
			} else {
				PurchaseOverlay.None
			}
		} else PurchaseOverlay.None

	val locked = when {
		uiItem.demo && purchaseOverlay == PurchaseOverlay.None -> false
		else -> true
	}

	val unlocked = !locked

	val loaded = true

	val selectedIndex = uiItem.index

	/** Whether debug details are shown: the debug state's isEnabled (the app's debug setting). */
	val showDebugInfo: Boolean get() = isEnabled

	/** The tab shown (contentTab). */
	val selectedTab: ContentTab get() = contentTab

	/** The pager page of the selected session (selectedIndex). */
	val selectedPageIndex: Int get() = selectedIndex

	/**
	 * sessionIds run newest first (the ids are read descending by time), so the pager lays them
	 * out reversed: the newest session sits at the right-hand end.
	 */
	val isReversed: Boolean get() = true

	/** The header's buttons answer only while no coaching walkthrough is shown. */
	val controlsEnabled: Boolean get() = coaching == null


	data class Coaching(
		val sampleCount: Int,
		val steps: List<ResultsCoachStep>,
		/** The index in [steps] of the step shown. */
		val currentStepIndex: Int = 0,
	)
}
