/*
 * Builds the home screen's state: the title from the next scheduled alarm, four summary buttons,
 * and an optional top-left button. Each public flow watches stored settings or repositories only
 * as change signals; on each emission it rereads current values through direct repository and
 * settings calls and rebuilds its output. getButtons collects used remedies, factors, the weight
 * flag and a remotely configured empty-state style, then passes them to private helpers that lay
 * out icons and summary text. All user-facing text comes from the injected Resources.
 */
package com.lanvolio.app.usecase

import android.content.res.Resources
import time.duration.GlobalTimeSource
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.model.RemediesFactorsEmptyStateIcons
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.repository.SleepInfluenceRepository
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.AlarmScheduler
import com.lanvolio.app.service.setting.Soundscape
import com.lanvolio.app.ui.home.HomeUiState.HomeButton
import com.lanvolio.app.ui.home.HomeUiState.HomeButtonTag
import com.lanvolio.app.ui.home.HomeUiState.Icon
import com.lanvolio.app.ui.home.HomeUiState.TopLeftButton
import com.lanvolio.app.util.GymAppLauncher
import util.selectInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import app.prefs.SettingsStore
import res.R
import app.flow.FlowSettings
import time.format
import kotlin.time.Duration.Companion.seconds

class GetHomeScreenDataUseCase(
    private val sessionRepository: SessionRepository,
    private val sleepInfluenceRepository: SleepInfluenceRepository,
    private val settings: SettingsStore,
    private val resources: Resources,
    private val galvoNiaHelper: GymAppLauncher,
    private val alarmScheduler: AlarmScheduler,
    private val userDataRepository: UserDataRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
) {

    // Any change of the alarm list re-reads the next scheduled alarm and formats its time.
    /** The home screen's title: the next alarm's time, null without one. */
    fun title(): Flow<String?> = flowAlarmText()

    /** What the home screen shows before its flows emit: the top-left button. */
    fun initialData(): TopLeftButton = getTopLeftButton()

    /**
     * Each alarms emission triggers a fresh getNextAlarm call; the emitted alarms value itself is
     * discarded.
     */
    fun flowAlarmText(): Flow<String?> =
        with(FlowSettings) { settings.stateFlowOf { alarms } }
            .map { alarmScheduler.getNextAlarm() }
            .map { alarm -> alarm?.let { it.time.format() } }

    // The buttons are rebuilt whenever the relevant settings, weight tracking or the session count change.
    fun flowButtons(): Flow<List<HomeButton>> {
        // The list is only a change key for stateFlowOf; combine ignores its value, and getButtons
        // reads the same settings again.
        val settingsFlow = with(FlowSettings) {
            settings.legacySettings.stateFlowOf {
                listOf(getUsedRemedyIds(), getUsedFactorIds(), getSleepTimer(), getSoundscape())
            }
        }
        // combine emits only after every source has emitted once. The onStart seed keeps the
        // debounced session count from delaying the first buttons by two seconds. The debounce
        // collapses bursts of count changes into one rebuild.
        return combine(
            settingsFlow,
            userDataRepository.getUserProfileFlow().map { it.weightEnabled }.distinctUntilChanged(),
            sessionRepository.observeTotalCount().distinctUntilChanged()
                .debounce(2.seconds)
                .onStart { emit(0) },
        ) { _, _, _ -> getButtons() }
    }

    /**
     * Suspends on repository reads. The four buttons always come in this order: sleep timer,
     * results, remedies, factors.
     */
    suspend fun getButtons(): List<HomeButton> {
        val usedRemedies = sleepInfluenceRepository.getUsedRemedies()
        val usedFactors = sleepInfluenceRepository.getUsedFactors()
        val weightEnabled = userDataRepository.getMergedProfile().weightEnabled
        val emptyStateIcons = remoteConfigRepository.getRemediesFactorsEmptyStateIcons()

        return listOf(
            HomeButton(
                tag = HomeButtonTag.TimeToSleep,
                icons = listOf(Icon.Image(R.drawable.homepage_sleep_timer_icon)),
                title = getString(R.string.home_re_sleep_timer).uppercase(),
                description = getSoundscapeSummary(),
            ),
            HomeButton(
                tag = HomeButtonTag.Results,
                icons = listOf(Icon.Image(R.drawable.ic_inkgraph5)),
                title = getString(R.string.home_res).uppercase(),
                description = getResultsDescription(),
            ),
            HomeButton(
                tag = HomeButtonTag.Remedies,
                icons = buildInfluenceIcons(
                    usedRemedies,
                    getRemediesEmptyResId(emptyStateIcons),
                    R.drawable.ic_baseline_category_24,
                ),
                title = getString(R.string.remedies).uppercase(),
                description = getInfluenceSummary(usedRemedies, false),
            ),
            HomeButton(
                tag = HomeButtonTag.Factors,
                icons = buildInfluenceIcons(
                    usedFactors,
                    getFactorsEmptyResId(emptyStateIcons),
                    R.drawable.factor_alcohol,
                    weightEnabled
                ),
                title = getString(R.string.home_re_factors).uppercase(),
                description = getInfluenceSummary(usedFactors, weightEnabled),
            ),
        )
    }

    /**
     * This when expression must cover every enum constant, so a new constant forces an update here
     * and in getFactorsEmptyResId.
     */
    private fun getRemediesEmptyResId(icons: RemediesFactorsEmptyStateIcons): Int = when (icons) {
        RemediesFactorsEmptyStateIcons.MouthpieceWine -> R.drawable.ic_remedy_empty_state_mouthpiece_wine
        RemediesFactorsEmptyStateIcons.DottedPlus -> R.drawable.general_add_icon
    }

    private fun getFactorsEmptyResId(icons: RemediesFactorsEmptyStateIcons): Int = when (icons) {
        RemediesFactorsEmptyStateIcons.MouthpieceWine -> R.drawable.ic_factor_empty_state_mouthpiece_wine
        RemediesFactorsEmptyStateIcons.DottedPlus -> R.drawable.general_add_icon
    }

    private fun buildInfluenceIcons(
        influences: Collection<SleepInfluence>,
        emptyResId: Int,
        customResId: Int,
        includeWeight: Boolean = false,
    ): List<Icon> {
        // Up to three icon slots, minus any static icons. On overflow, one slot goes to a "+N"
        // badge. Example with no static icons and five influences: maxVisible is 3, hasOverflow is
        // true, visibleCount is 2, and the badge reads "+3".
        val staticIconCount = includeWeight.selectInt()
        val maxVisible = 3 - staticIconCount
        val hasOverflow = influences.size > maxVisible
        val visibleCount = if (hasOverflow) maxVisible - 1 else maxVisible
        val visibleInfluences = influences.take(visibleCount)

        return buildList {
            if (includeWeight) add(Icon.Image(R.drawable.ic_weight))
            addAll(visibleInfluences.map {
                // Icon priority: a non-zero image resource, then a non-empty abbreviation as text,
                // then the caller's customResId. A resource id of 0 counts as missing.
                val res = it.icon?.imageResId
                val ab = it.iconAbbreviation
                when {
                    res != null && res != 0 -> Icon.Image(res)
                    !ab.isNullOrEmpty() -> Icon.Text(ab)
                    else -> Icon.Image(customResId)
                }
            })
            // N counts only the influences left out, not the ones shown.
            if (hasOverflow) add(Icon.Text("+${influences.size - visibleCount}"))
            // The empty-state icon appears only when nothing else was added, meaning no influences
            // and no weight icon.
            if (isEmpty()) add(Icon.Image(emptyResId))
        }
    }

    /**
     * Influences with a null title are skipped, and the weight label is appended last. Example:
     * two titled factors plus weight give three titles, so the count string is used.
     */
    private fun getInfluenceSummary(influences: Collection<SleepInfluence>, includeWeight: Boolean): String {
        val titles = mutableListOf<String>()
        influences.forEach {
            val t = it.title
            if (t != null) titles += t
        }
        if (includeWeight) titles += getString(R.string.habit_mood_1)

        return when {
            titles.size > 2 -> resources.getString(R.string.home_re_influence_summary_rest, titles.size)
            // Non-empty influences whose titles are all null skip this branch and fall to the
            // join, which can yield an empty string or the weight label alone.
            influences.isEmpty() -> if (includeWeight) getString(R.string.habit_mood_1) else getString(R.string.off)
            else -> titles.joinToString(transform = CharSequence::toString)
        }
    }

    /**
     * A soundscape counts only when it is not OFF and the timer is non-zero. Otherwise the plural
     * minute string shows the timer value, including 0.
     */
    private fun getSoundscapeSummary(): String {
        val timer = settings.legacySettings.getSleepTimer().minutes
        val hasSoundscape = settings.legacySettings.getSoundscape() != Soundscape.OFF && timer != 0
        return if (hasSoundscape) {
            "$timer ${getString(R.string.m)}: ${getString(settings.legacySettings.getSoundscape().titleId)}"
        } else {
            resources.getQuantityString(R.plurals.home_re_minute, timer, timer)
        }
    }

    /**
     * Counts sessions through getSessionCountOnDate for the current date-time from
     * GlobalTimeSource.
     */
    private suspend fun getResultsDescription(): String {
        val sessionCount = sessionRepository.getSessionCountOnDate(GlobalTimeSource.currentDateTime())
        return resources.getString(R.string.home_re_results_n_current_month, sessionCount)
    }

    private fun getString(resId: Int): String = resources.getString(resId)

    /**
     * Both conditions are checked on every call, and && skips the install check when the setting
     * is off.
     */
    fun getTopLeftButton(): TopLeftButton = if (settings.legacySettings.galvoNiaShowWorkoutIcon && galvoNiaHelper.isGymAppInstalled()) {
        TopLeftButton.GalvoNia
    } else {
        TopLeftButton.None
    }

    companion object
}
