/*
 * Decides which home-screen mini banner to show, if any, and records how the user reacts to it.
 * observeMiniBanner combines premium status, session count, restart triggers, an internal
 * dismissal counter and the stored banner list. On each emission it builds a MiniBannerContext
 * from the remote rules and calls invoke. invoke keeps the stored current banner while shouldShow
 * still accepts it; otherwise it hides that banner, opens a skip window, applies a cooldown and
 * picks a new banner by weight. onDismiss and onPositiveInteraction rewrite the per-banner history
 * in storage and clear the current id, and onDismiss also bumps dismissCount so the combined flow
 * evaluates again.
 */
package com.lanvolio.app.usecase

import time.duration.GlobalTimeSource
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import com.lanvolio.app.storage.MiniBannerHistory
import com.lanvolio.app.ui.home.MiniBannerAction
import com.lanvolio.app.util.UserFilterMatcher
import app.torrator.MiniBannerEntity
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import logging.Logger2
import app.storage.MiniBannerContext
import app.storage.MiniBannerStore
import app.prefs.SettingsStore
import premium.PremiumStatusSource
import repository.ItemRepository
import random.RandomSource
import random.SeededRandom
import app.startup.AppLifecycleProvider
import app.ui.home.HomeScreenAnalytics

class GetHomeScreenMiniBannerUseCase(
    private val storage: MiniBannerStore,
    private val miniBannerRepository: ItemRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val premiumRepository: PremiumStatusSource,
    private val lifecycle: AppLifecycleProvider,
    private val settings: SettingsStore,
    private val getUserState: GetUserStateForCmsDataFilterUseCase,
    private val analytics: HomeScreenAnalytics
) {

    /**
     * Its value is never read; incrementing it only makes combine emit again, so invoke reruns
     * after a dismissal.
     */
    private val dismissCount = MutableStateFlow(0)

    private fun computeCooldownEnd(entity: MiniBannerEntity, now: Long): Long {
        // A null cooldownDays gives 0, which shouldShow's now >= showAfter always passes, so there
        // is no cooldown; with now=1000 and 2 days the result is 1000 + 172,800,000 = 172,801,000.
        val days = entity.cooldownDays ?: return 0L
        return now + days.days.inWholeMilliseconds
    }

    fun observeMiniBanner(): Flow<MiniBannerEntity?> {
        // The flag is read once per call, not per emission; when it is off the returned flow
        // completes without emitting anything, not even null.
        if (!remoteConfigRepository.isMiniBannerEnabled()) return emptyFlow()

        val miniBannersFlow = miniBannerRepository.observeItems()
            .filterNot(List<*>::isEmpty)

        return combine(
            premiumRepository.statusFlow,
            storage.getSessionCountFlow(),
            lifecycle.restartTriggers(),
            dismissCount,
            miniBannersFlow.buffer(1)
        ) { premiumStatus, sessionCount, _, _, _ ->
            val r = remoteConfigRepository.getMiniBannerGlobalRules()
            // The rules are read again on every emission, so changed remote values apply from the
            // next recomputation, and the premium status of that emission chooses the skip
            // interval.
            val enableLogging = settings.debug
            val minSessionCount = r.minSessionCount
            val showSessionInterval = r.showSessionInterval
            val skipSessionInterval =
                if (premiumStatus.isAnyPremium) r.skipSessionIntervalPremium else r.skipSessionIntervalFree
            invoke(
                MiniBannerContext(
                    sessionCount = sessionCount,
                    enableLogging = enableLogging,
                    minSessionCount = minSessionCount,
                    showSessionInterval = showSessionInterval,
                    skipSessionInterval = skipSessionInterval,
                    userState = getUserState()))
        }
    }

    /**
     * Returns the locally stored mini banners, sorted by descending weight.
     */
    private suspend fun getLocalMiniBanners(): List<MiniBannerEntity> {
        // first() takes the current list once; unlike the observed flow, an empty list is not
        // filtered out here.
        return miniBannerRepository.observeItems().first()
            .sortedWith(compareByDescending { it.priority.weight })
    }

    private fun getOrCreateHistory(id: String): MiniBannerHistory {
        // A missing entry yields a fresh default history that is not stored until a caller writes
        // it back.
        return storage.getHistory()[id] ?: MiniBannerHistory(id = id)
    }

    /**
     * Records a dismissal of the current banner: applies its cooldown, moves the next
     * session at which banners may show and clears the current banner id.
     */
    suspend fun onDismiss() {
        // Without a current banner id, nothing is recorded, logged or re-triggered.
        val id = storage.getMiniBannerId2() ?: return

        val rules = remoteConfigRepository.getMiniBannerGlobalRules()
        val isPremium = premiumRepository.getStatus().isAnyPremium
        val skipSessionInterval = if (isPremium) {
            rules.skipSessionIntervalPremium
        } else {
            rules.skipSessionIntervalFree
        }

        val allBanners = getLocalMiniBanners()
        val dismissedBanner = allBanners.find {
            it.id == id
        }

        // A banner no longer in the local list gets showAfter 0, so no cooldown is stored for it.
        val showAfter = if (dismissedBanner != null) {
            computeCooldownEnd(dismissedBanner, GlobalTimeSource.currentTimeMillis())
        } else {
            0L
        }

        analytics.logMiniBannerAction(MiniBannerAction.Dismissed, dismissedBanner?.analyticsId, isRepeat(getOrCreateHistory(id)))
        // With session count 10 and skip interval 3, invoke picks no new banner until the session
        // count reaches 13.
        storage.setSkipUntilSession(skipUntilSession = storage.getSessionCount() + skipSessionInterval)

        storage.setHistory(storage.getHistory()
            .toMutableMap()
            .also {
                // Resetting sessionCountStart to -1 makes the session-range check pass later, so
                // the display window restarts when invoke selects the banner again.
                it[id] = getOrCreateHistory(id).copy(
                    sessionCountStart = -1,
                    showAfter = showAfter
                )
            }
        )

        storage.setMiniBannerId(null)

        dismissCount.value++
    }

    /**
     * Marks the current banner as positively interacted with and clears the current banner id.
     */
    suspend fun onPositiveInteraction() {
        val id = storage.getMiniBannerId2() ?: return

        val isRepeat = isRepeat(getOrCreateHistory(id))
        val allBanners = getLocalMiniBanners()
        val clickedBanner = allBanners.find {
            it.id == id
        }

        storage.setHistory(storage.getHistory()
            .toMutableMap()
            .also {
                // Once set, shouldShow rejects this banner for good; dismissCount is not bumped
                // here, so this call does not re-trigger the flow.
                it[id] = getOrCreateHistory(id).copy(interactedPositively = true)
            }
        )

        storage.setMiniBannerId(null)

        analytics.logMiniBannerAction(MiniBannerAction.Tapped, clickedBanner?.analyticsId, isRepeat)
    }

    /**
     * repeated counts selections made by invoke, which increments it before reporting, so a banner
     * shown for the first time already has repeated = 1.
     */
    private fun isRepeat(history: MiniBannerHistory) = history.repeated >= 1


    //
    // MAIN USE CASE
    //


    /**
     * Keeps the current banner while it still qualifies; otherwise hides it and, once the
     * session count allows it, picks a new one by weight.
     * @return The banner to show, or null
     */
    suspend operator fun invoke(context: MiniBannerContext): MiniBannerEntity? {
        val mostRecentBannerId = storage.getMiniBannerId2()
        val allBanners = getLocalMiniBanners()
        val mostRecentBanner = allBanners.find { banner ->
            banner.id == mostRecentBannerId
        }
        val now = GlobalTimeSource.currentTimeMillis()
        val shouldDisappear = if (mostRecentBanner != null) {
            // The current banner is rechecked on every emission. If it no longer qualifies, it is
            // replaced or hidden.
            // Its stored repeated count already includes its own selection, so that one is not
            // counted again here.
            !shouldShow(mostRecentBanner, getOrCreateHistory(mostRecentBanner.id).let { it.copy(repeated = it.repeated - 1) }, context)
        } else {
            false
        }

        // This branch runs when there is no current banner or the current one failed its recheck.
        val selectedBannerId = if (mostRecentBanner == null || shouldDisappear) {
            if (mostRecentBanner != null && shouldDisappear) {
                // Hiding a banner opens the same skip window as a dismissal, based on the
                // context's session count.
                storage.setSkipUntilSession(
                    skipUntilSession = context.sessionCount + context.skipSessionInterval)

                analytics.logMiniBannerAction(MiniBannerAction.Disappear, mostRecentBanner.analyticsId, isRepeat(getOrCreateHistory(mostRecentBanner.id)))
            }

            // The skip window blocks only new picks; a current banner that still qualifies is kept
            // above regardless. With skipUntilSession 13 and session 12, no banner is chosen.
            val newBanner = if (context.sessionCount >= storage.getSkipUntilSession()) {
                val filtered = allBanners.filter { banner ->
                    shouldShow(banner, getOrCreateHistory(banner.id), context)
                }

                filtered.weightedRandomOrNull()
            } else {
                null
            }


            //
            // UPDATE HISTORY
            //


            // Set session start for new banner
            val nextHistory = newBanner?.let { banner ->
                val history = getOrCreateHistory(banner.id)
                // With repeatCount 2, shouldShow accepts while repeated ≤ 2, so a banner can be
                // selected three times (repeated 0, 1, 2 before selection).
                history.copy(
                    sessionCountStart = context.sessionCount,
                    repeated = history.repeated + 1
                )
            }

            // Both entries go into one map write; the previous banner's entry is put second, so it
            // wins if the ids coincide.
            storage.setHistory(storage.getHistory()
                .toMutableMap()
                .also {
                    if (nextHistory != null) {
                        it[nextHistory.id] = nextHistory
                    }

                    if (mostRecentBanner != null) {
                        // getOrCreateHistory reads storage before this setHistory runs, so it sees
                        // the history as it was before this update.
                        it[mostRecentBanner.id] = getOrCreateHistory(mostRecentBanner.id).copy(
                            sessionCountStart = -1,
                            showAfter = computeCooldownEnd(
                                entity = mostRecentBanner,
                                now = now
                            )
                        )
                    }
                })

            // Writing null clears the current id, so the next call starts with no current banner.
            storage.setMiniBannerId(miniBannerId = newBanner?.id)


            //
            // REPORT
            //


            if (newBanner != null && nextHistory != null) {
                val isRepeat = isRepeat(nextHistory)
                analytics.logMiniBannerShown(newBanner.analyticsId, isRepeat)
            }

            newBanner
        } else {
            mostRecentBanner
        }

        // selectedBannerId holds the whole entity, not an id.
        Logger2.tag("GetHomeScreenMiniBannerUseCase").log("ID:${selectedBannerId?.id}, context:$context, pill:$selectedBannerId")
        return selectedBannerId
    }

    companion object {}

    internal fun shouldShow(
        entity: MiniBannerEntity,
        state: MiniBannerHistory,
        context: MiniBannerContext
    ): Boolean {
        // A mismatched history fails here with IllegalArgumentException before any check runs.
        require(entity.id == state.id) { "Invalid state.id:'${state.id}', this.id:'${entity.id}'" }

        val now = GlobalTimeSource.currentTimeMillis()
        val hasEnoughSessions = context.sessionCount >= context.minSessionCount
        val matchesUserType = UserFilterMatcher.matchesFilter(context.userState, now, entity.filter)
        val inSessionCountRange = if (state.sessionCountStart != -1) {
            // The range is inclusive: start 5 with interval 3 accepts sessions 5 to 8, and at
            // session 9 the current banner fails its recheck and is replaced.
            val indexRange = state.sessionCountStart..state.sessionCountStart + context.showSessionInterval
            context.sessionCount in indexRange
        } else {
            true
        }
        // A null repeatCount counts as 0, allowing a banner only while repeated is 0, so it can be
        // selected just once.
        val inRepeatingRange = state.repeated <= (entity.repeatCount ?: 0)
        val cooldownElapsed = now >= state.showAfter
        val notInteractedPositively = !state.interactedPositively
        val shouldApplyMiniBanner = hasEnoughSessions &&
                matchesUserType &&
                inSessionCountRange &&
                inRepeatingRange &&
                cooldownElapsed &&
                notInteractedPositively

        if (context.enableLogging) {
            Logger2.tag("MiniBannerEntity").log(
                "id:'${entity.id}', accept:$shouldApplyMiniBanner, " +
                        "hasEnoughSessions:$hasEnoughSessions, " +
                        "matchesUserType:$matchesUserType, " +
                        "inSessionCountRange:$inSessionCountRange, " +
                        "inRepeatingRange:$inRepeatingRange, " +
                        "cooldownElapsed:$cooldownElapsed, " +
                        "notInteractedPositively:$notInteractedPositively, " +
                        "miniBanner:${entity}, " +
                        "state:$state, " +
                        "context:$context"
            )
        }

        return shouldApplyMiniBanner
    }

    /**
     * Picks a banner from this list at random, in proportion to each banner's weight.
     * @param random The random source used for the pick
     * @return The selected [MiniBannerEntity], or null if the list is empty or no banner is selected
     */
    internal fun List<MiniBannerEntity>.weightedRandomOrNull(
        random: RandomSource = SeededRandom()
    ): MiniBannerEntity? {
        if (isEmpty()) return null
        // A single candidate is returned without looking at its weight.
        if (size == 1) return this[0]

        val totalWeight = sumOf { it.priority.weight }
        // val1 is drawn between 0 and the total weight; each banner then owns the slice from the
        // running sum acc up to acc plus its weight.
        val val1 = random.nextFloat(0f, totalWeight.toFloat())
        var acc = 0.0
        for (banner in this) {
            val val2 = acc + banner.priority.weight
            // With weights 1 and 3 (total 4) and val1 2.5, the slice 0..1 misses, acc becomes 1,
            // and 1..4 matches the second banner; a value on a shared boundary goes to the earlier
            // banner.
            if (val1 in acc..val2) {
                return banner
            }

            acc = val2
        }

        // Reached only when no slice contains val1; invoke then stores no banner id and shows
        // nothing new.
        return null
    }
}
