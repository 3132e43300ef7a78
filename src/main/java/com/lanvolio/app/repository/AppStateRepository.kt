/*
 * Keeps app-wide UI state in state flows: the selected tab, the list of live snackbars and a badge
 * count. The premium status is collected once, from construction, on the app scope; each value is
 * copied into a plain readable field and passed on to the premium store. Snackbar entries are
 * added by create2 and removed through the callback each entry is given. A derived flow reports
 * whether the newest snackbar is visible.
 */
package com.lanvolio.app.repository

import app.navigation.Dismissible
import app.navigation.DismissibleProvider
import app.scope.AppScope
import app.util2.checkOnMainThread
import com.lanvolio.app.ui.Tab
import com.lanvolio.app.ui.trends2.main.TrendsMainUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import premium.PremiumStatus
import premium.PremiumStatusSource
import util.zipWithPrevious
import logging.Logger2

class AppStateRepository(
    private val premiumSource: PremiumStatusSource,
    private val galvoNiaPremiumRepository: GalvoNiaPremiumStore,
) : DismissibleProvider {
    private val selectedTab = MutableStateFlow(Tab.RECORD)

    private val snackbars = MutableStateFlow<List<Dismissible>>(listOf())
    private val lastVisibleFlow = LastVisibleFlow(snackbars)
    private val badgeCount = MutableStateFlow(0)

    var premiumState: PremiumStatus = PremiumStatus.getDefault()
        private set
    val selectedTabFlow: StateFlow<Tab> = selectedTab

    var isDialogShown = false
    var isBannerShown = false

    /**
     * Starts as (null, current tab) before any change. Because it is shared eagerly, collection
     * begins at construction, so tab changes made before anyone subscribes still become the
     * "previous" value.
     */
    val tabChangeFlow =
        selectedTabFlow
            .zipWithPrevious()
            .stateIn(AppScope.scope, SharingStarted.Eagerly, Pair<Tab?, Tab>(null, selectedTab.value))

    init {
        // This collection runs as long as AppScope.scope does; until the first status arrives,
        // premiumState keeps the default.
        AppScope.scope.launch {
            premiumSource.statusFlow
                .onStart { Logger2.withTag("AppStateRepository").log("Start:flowLanvoLioPremiumState") }
                .onCompletion { Logger2.withTag("AppStateRepository").log("Complete:flowLanvoLioPremiumState, cause:$it") }
                .onEach { Logger2.withTag("AppStateRepository").log(it.toString()) }
                .collect { premiumState ->
                    this@AppStateRepository.premiumState = premiumState
                    // The field is set before the store update, so code that runs from inside the
                    // store already reads the new status.
                    galvoNiaPremiumRepository.updateFromPremiumStatus(premiumState)
                }
        }
    }

    fun getSelectedTab(): Tab = selectedTab.value

    fun setSelectedTab(tab: Tab) = selectedTab.update { tab }

    var isSyncing = false

    /**
     * Adds a snackbar to the list of snackbars that are currently displayed.
     *
     * The returned [Dismissible] removes itself from that list through the callback it is given.
     */
    override fun create2(visible: Boolean): Dismissible {
        // Callers must be on the main thread; the list change below is made only after this check
        // passes.
        checkOnMainThread()
        // The new entry is appended last, so it becomes the one whose visibility the last-visible
        // flow reports.
        return Dismissible(visible, ::removeSnackbar).also { snack ->
            snackbars.update { it + snack }
        }
    }

    private fun removeSnackbar(snackbar: Dismissible) {
        snackbars.update {
            // The check sits inside the update lambda, which may run more than once if the value
            // changes concurrently.
            checkOnMainThread()
            // Removes the first equal entry; if the entry is already gone, the list stays
            // unchanged.
            it - snackbar
        }
    }

    /**
     * Flow of a boolean value indicating whether the last snackbar in the queue is visible,
     * or true when the queue is empty.
     */
    fun getLastVisibleFlow(): Flow<Boolean> = lastVisibleFlow

    private class LastVisibleFlow(
        private val source: Flow<List<Dismissible>>,
    ) : Flow<Boolean> {
        /**
         * Each collector starts its own collection of the snackbar list and first gets its current
         * state. Examples: an empty list gives true, and a list whose last entry is not visible
         * gives false.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            this@LastVisibleFlow.source
                .map { it.lastOrNull()?.isVisible ?: true }
                .collect(collector)
        }
    }

    fun getBadgeCountFlow(): StateFlow<Int> = badgeCount

    /**
     * Setting the same count again emits nothing, because a StateFlow skips equal values.
     */
    fun setBadgeCount(count: Int) =
        badgeCount.update {
            count
        }

    var trendsMetric: TrendsMainUiState.TrendsMetric = TrendsMainUiState.TrendsMetric.SnoreScore

    companion object
}
