package com.lanvolio.app.ui.trends2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import app.listitems.Notes
import com.lanvolio.app.ui.results.details.SleepInfluenceCaterpillar
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.prefs.SettingsStore
import app.rating.RatingPreferences
import app.trends.TrendsFragment
import app.trends.TrendsFilter
import app.trends.calendarstats.TrendsCalendarStatsUiState
import app.resources4.StringRes
import app.text.ref.toTextRef
import com.lanvolio.app.ui.trends.data.TrendsType
import com.lanvolio.app.usecase.TrendsSummaryUseCase
import org.threeten.bp.YearMonth
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateHandle
import app.trends.TrendsChartSelection
import app.trends.TrendsDataSource
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.ui.trends2.main.TrendsMainUiState
import com.lanvolio.app.ui.trends2.main.TrendsMainViewModel
import com.lanvolio.app.widget.TrendsCategory
import com.lanvolio.app.service.AppSettings
import design.Ink
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.repository.DatabaseHolder
import com.lanvolio.app.ui.onboarding.ScreenTaps
import com.lanvolio.app.ui.onboarding.ScreenTaps.click
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.openMainTabs
import com.lanvolio.app.ui.onboarding.ScreenTaps.shows
import com.lanvolio.app.ui.onboarding.ScreenTaps.toggle
import com.lanvolio.app.ui.purchase2.PurchaseActivity
import jobs.Nights
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import app.chart.ProgressRingDefaults
import app.chart.RingProgressChart
import app.chart.RingProgressChartData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import premium.LanvoLioPremiumStatus
import premium.PremiumStatusSource

/** The trends tab, with the demo data for an unpaid user and the user's own nights for a premium one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrendsTest {
    private fun openTrends() {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        openMainTabs().navController.navigate(AppNavToken.TrendsTab())
    }

    /** The demo data's calendar, opened by the header's calendar button (an icon, the topmost unlabelled button). */
    private fun openDemoCalendar() {
        openTrends()
        click("View demo data")
        val button = ScreenTaps.allNodes()
            .filter { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() && it.config.getOrNull(SemanticsProperties.ContentDescription).isNullOrEmpty() }
            .minBy { it.boundsInRoot.top }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { shows("Month stats") }
    }

    /** The month's "N sessions" on screen, if any. */
    private fun sessionCount() = (0..62).firstOrNull { shows("$it sessions") || shows("$it session") }

    /** The history chart's label under the bar of [day]'s month ("Dec 2026"). */
    private fun showsMonthBar(day: LocalDate) = shows(day.format(DateTimeFormatter.ofPattern("MMM yyyy")))

    @Test
    fun unpaidUserSeesTheDemoData() {
        openTrends()
        // The unpaid user's tab stays behind the demo-data gate.
        idleUntil { shows("View demo data") }
        click("View demo data")
        // The demo nights (assets/demo) fill the month, up to the day before yesterday.
        idleUntil { !shows("View demo data") && (sessionCount() ?: 0) > 0 && showsMonthBar(LocalDate.now().minusDays(2)) }
        assertTrue((sessionCount() ?: 0) > 0)
        // The history chart above draws the bar of the demo's last month.
        assertTrue(showsMonthBar(LocalDate.now().minusDays(2)))
        // The demo data's label reads on its pill (3:1 at least).
        assertTrue(Ink.reads("Demo mode banner"))
    }

    @Test
    fun premiumUserSeesTheirOwnNights() {
        // The test's own call makes the user premium; billing itself stays unpaid.
        val billing = GlobalContext.get().get<PremiumStatusSource>()
        loadKoinModules(module {
            single<PremiumStatusSource> {
                object : PremiumStatusSource by billing {
                    override val statusFlow: Flow<LanvoLioPremiumStatus> = flowOf(LanvoLioPremiumStatus.getDefault().copy(subscriptionPremium = true))
                }
            }
        })
        val sessions = GlobalContext.get().get<DatabaseHolder>().db!!.sessionDao
        val today = System.currentTimeMillis() - 30 * 60_000L
        listOf(1, 2, 3).forEach { daysAgo ->
            sessions.insertSession(Session2(Entity.DataSource.DATA).apply {
                endTime = today - (daysAgo - 1) * 86_400_000L
                startTime = endTime - 7 * 3_600_000L
                sessionDuration = 7 * 3600f
                intensity = 20f * daysAgo
            }, false)
        }
        openTrends()
        // No gate: the month shows the user's own three nights.
        idleUntil { sessionCount() == 3 && showsMonthBar(LocalDate.now().minusDays(1)) }
        assertEquals(3, sessionCount())
        assertFalse(shows("View demo data"))
        // The history chart above draws the bar of the month of the last night.
        assertTrue(showsMonthBar(LocalDate.now().minusDays(1)))
    }

    @Test
    fun theCalendarsFilterFiltersTheMonthsByAFactor() {
        openDemoCalendar()
        idleUntil { (sessionCount() ?: 0) > 3 }
        val total = sessionCount()
        click("Trends filter")
        click("Factors")
        toggle("Alcohol")
        // The filter's header reads on its ground (3:1 at least): its title and how many nights match.
        fun count() = Ink.drawn { Regex("\\d+ / \\d+ sessions?").matches(it) }
        idleUntil { count().isNotEmpty() }
        assertTrue(Ink.reads("Trends filter") && count().isNotEmpty() && count().all { it.contrast >= 3 })
        click("Apply")
        // Three demo nights had alcohol: the month shows how many of its nights match.
        fun filtered() = (0..3).any { shows("$it / $total session") || shows("$it / $total sessions") }
        idleUntil { filtered() }
        assertTrue(filtered())
        // Opened again, it starts from the filter applied: its reset can be applied, and the month counts every night again.
        click("Trends filter")
        click("Reset all")
        click("Apply")
        idleUntil { sessionCount() == total }
        assertEquals(total, sessionCount())
    }

    @Test
    fun theStatsFilterButtonOpensTheFilter() {
        openTrends()
        click("View demo data")
        click("Trends filter")
        idleUntil { shows("Apply") }
        assertTrue(shows("Apply"))
    }

    @Test
    fun trendsStaysUsableAfterTheAboutYouPromptCloses() {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        val main = openMainTabs()
        var trendsViewGone = false
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) { trendsViewGone = trendsViewGone || f is TrendsFragment }
        }, true)
        // 38 nights make the about-you prompt due at the next tab change (the prompts that come first were seen).
        Nights.returningUserWith(38)
        GlobalContext.get().get<AppSettings>().hasShownGalvoNiaAlert = true
        GlobalContext.get().get<RatingPreferences>().hasRatedApp = true
        click("Trends")
        // The prompt opens over Trends. The host draws no frames: drawn as Android's frames would, the tab's exit
        // animation ends and Trends' view goes, its composition with it.
        val root = main.window.decorView
        idleUntil { root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))); trendsViewGone }
        click("Skip")
        // Trends comes back from the back stack and composes again from its fragment's Koin scope.
        idleUntil { shows("View demo data") }
        click("View demo data")
        idleUntil { (sessionCount() ?: 0) > 0 }
        assertTrue((sessionCount() ?: 0) > 0)
    }

    @Test
    fun aDaysSessionCardTakesATapOnItsOnlySleepNote() {
        // The card's sleep notes row, sized to its content: one note is exactly one circle wide.
        val row = SleepInfluenceCaterpillar(RuntimeEnvironment.getApplication(), null)
        row.setItems(listOf(Notes("Slept well")))
        var tapped: Any? = null
        row.setClickListener { tapped = it }
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        row.layout(0, 0, row.measuredWidth, row.measuredHeight)
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, row.width / 2f, row.height / 2f, 0))
        assertEquals(Notes("Slept well"), tapped)
    }

    @Test
    fun aMonthsChangeIsMeasuredAgainstThePreviousMonth() {
        // One night on the 10th of February (50% snoring) and one on the 10th of March (30%).
        fun night(month: Int, snoring: Float) = Session2(Entity.DataSource.DATA).apply {
            startTime = java.time.LocalDateTime.of(2026, month, 10, 23, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
            endTime = startTime + 7 * 3_600_000L
            sessionDuration = 7 * 3600f
            mildPercent = snoring
        }
        val march = GlobalContext.get().get<TrendsSummaryUseCase>().buildTrendsSummary(
            listOf(night(2, 0.5f), night(3, 0.3f)), emptyMap(), TrendsType.SnorePercent, TrendsFilter(), YearMonth.of(2026, 3),
        )
        val change = march.rows.filterIsInstance<TrendsCalendarStatsUiState.Row.Stat>().single { it.titleResId == StringRes.changeVsMonth }
        // March snored 20 points less than February.
        assertEquals("-20%".toTextRef(), change.value)
    }

    @Test
    fun aSingleRingsTrackStandsApartFromItsProgress() {
        // Half a ring in the single ring's default colour and no track colour: progress on the right, track on the left.
        var bounds = Rect.Zero
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            RingProgressChart(RingProgressChartData.createSingleRing(0.5f), Modifier.size(200.dp).onGloballyPositioned { bounds = it.boundsInWindow() }, animate = false)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // The stroke's middle lies 6% of the width in from each side.
        fun at(x: Float) = shot.getPixel(x.toInt(), bounds.center.y.toInt())
        val progress = at(bounds.right - 0.06f * bounds.width)
        assertEquals(ProgressRingDefaults.trackColor.toArgb(), progress)
        assertNotEquals(progress, at(bounds.left + 0.06f * bounds.width))
    }

    @Test
    fun theCalendarsUpgradeOpensThePaywall() {
        openDemoCalendar()
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.count()
        click("Upgrade")
        assertEquals(PurchaseActivity::class.java.name, Nights.nextStarted().component?.className)
    }

    @Test
    fun closingTheMetricsDialogKeepsTheChartsOnTheComparisonShown() {
        // A breathing metric on the factors, compared by difference; the metrics dialog then closes with no metric chosen.
        val koin = GlobalContext.get()
        koin.get<AppStateRepository>().trendsMetric = TrendsMainUiState.TrendsMetric.BreathFlow
        val dataSource = koin.get<TrendsDataSource>()
        val viewModel = TrendsMainViewModel(SavedStateHandle(), koin.get(), dataSource, koin.get<PremiumStatusSource>(), koin.get<SleepInfluenceManager>())
        viewModel.onCategorySelected(TrendsCategory.Factors)
        viewModel.onComparisonSelected(TrendsMainUiState.TrendsComparison.Difference)
        viewModel.onMetricSelected(null)
        // A breathing metric compares by average: the control shows it, and the charts follow it.
        assertEquals(TrendsMainUiState.TrendsComparison.Average, viewModel.uiStateFlow.value.comparison)
        assertFalse((dataSource.trendsChartSelection as TrendsChartSelection.Categorical).isDifference)
    }
}
