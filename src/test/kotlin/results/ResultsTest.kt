package results

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.lanvolio.app.repository.AudioSampleRepository
import com.lanvolio.app.repository.DbsContainer
import app.results.ResultsCachingRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult
import app.prefs.SettingsStore
import app.ext.durationMinutes
import app.theme4.AppTheme
import androidx.compose.ui.graphics.toArgb
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import app.chart.BreathBarChart
import app.chart.BreathBarChartData
import kotlin.math.roundToLong
import com.lanvolio.app.TestLanvolioApplication
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.repository.SleepInfluenceRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.main.MainActivity
import com.lanvolio.app.ui.onboarding.ScreenTaps
import app.sessiondetail.model.ChartValue
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.usecase.BreathFlowSummaryMapper
import com.lanvolio.app.usecase.GenerateDataUseCase
import com.lanvolio.app.util.SessionGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The results of two nights that the app's data generator (with its demo audio) made: the Results tab, a night's
 * the session list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResultsTest {

    private lateinit var main: MainActivity

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The screen's and its open dialogs' nodes. The host draws no frames: Compose lays out what changed when the
     * window is drawn, as Android's frames do.
     */
    private fun nodes(dialogsOnly: Boolean = false): List<SemanticsNode> {
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        val windows = if (dialogsOnly) dialogs else listOf(main.window.decorView) + dialogs
        windows.flatMap(::composeRoots).forEach { it.view.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))) }
        return windows.flatMap { nodes(it) }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts() = nodes().flatMap { it.texts() }

    private fun node(text: String) = nodes().firstOrNull { text in it.texts() }

    /** Runs the main looper, 200 ms of its clock at a time, until [done] or for at most [seconds] s. */
    private fun idleUntil(seconds: Long = 30, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        return done()
    }

    private fun click(node: SemanticsNode) {
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    private fun click(text: String) = click(node(text) ?: error("No '$text' in ${texts()}"))

    /** The enabled clickable nodes on the row of [node], left of it (negative [side]) or right of it; not the tab bar's. */
    private fun buttonsBeside(node: SemanticsNode, side: Int): List<SemanticsNode> {
        val row = node.boundsInWindow
        return nodes().filter {
            SemanticsActions.OnClick in it.config && SemanticsProperties.Disabled !in it.config && it.boundsInWindow.width > 0f &&
                it.config.getOrNull(SemanticsProperties.Role) != Role.Tab &&
                it.boundsInWindow.center.y in row.top..row.bottom && it.boundsInWindow.height <= row.height + 4 &&
                if (side < 0) it.boundsInWindow.right <= row.left else it.boundsInWindow.left >= row.right
        }.sortedBy { it.boundsInWindow.left }
    }

    private val sessions get() = GlobalContext.get().get<SessionRepository>()

    /** Two nights from the app's data generator, with the demo audio; then the Results tab from home's tab bar. */
    private fun openResultsOfTwoNights(customInfluences: Boolean = false): List<Long> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        val koin = GlobalContext.get()
        koin.get<SettingsStore>().isFirstRun = false
        koin.get<AppSettings>().setShowPlacementFragment(false)
        // The breath-flow intro was seen on an earlier start.
        koin.get<AppSettings>().isBreathFlowAlertBlocked = true
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        // The generator writes the database, which the app allows off the main thread only.
        runBlocking(Dispatchers.IO) {
            koin.get<GenerateDataUseCase>()(
                GenerateDataUseCase.GenerateDataInput(
                    SessionGenerator.Input(numberOfDays = 2, multipleSessionsPerDay = false, emptyDays = false, customInfluences = customInfluences),
                    audioSamplesData = true,
                    insights = false,
                ),
            ) { _, _ -> }
        }
        val ids = runBlocking(Dispatchers.IO) { sessions.getAllSessionIdsDescByTime(null, com.lanvolio.app.repository.DbsContainer.Selector.Real) }
        assertEquals(2, ids.size)

        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Results from the tab bar; back closes any other start-up prompt over home.
        val home = AppNavToken.Home::class.qualifiedName
        val opened = idleUntil {
            val route = main.navController.currentDestination?.route.orEmpty()
            when {
                route == home -> node("Results")?.let(::click)
                !route.startsWith(AppNavToken.ResultsTab::class.qualifiedName!!) -> main.onBackPressedDispatcher.onBackPressed()
            }
            node("Time in bed") != null
        }
        assertTrue("the summary: ${texts()}", opened)
        return ids
    }

    /** The header's title: the text left of the next/menu buttons on the row of the previous/next arrows. */
    private fun headerTitle(): String {
        val title = nodes().first { n -> n.texts().any { it.matches(Regex("\\w+day \\d+ \\w+")) } }
        return title.texts().first()
    }

    /** The night's snoring time as the summary shows it, in minutes ("2h 25m | 35%"). */
    private fun shownSnoringMinutes(): Long {
        val shown = texts().let { it[it.indexOf("Time snoring") + 1] }
        val (hours, minutes) = Regex("""(?:(\d+)h ?)?(?:(\d+)m)? \|.*""").matchEntire(shown)!!.destructured
        return (hours.toLongOrNull() ?: 0) * 60 + (minutes.toLongOrNull() ?: 0)
    }

    /** The night's snoring time from its length and its shares of mild, loud and epic snoring, in minutes. */
    private fun snoringMinutes(id: Long) = session(id).run { (durationMinutes * (mildPercent + loudPercent + epicPercent)).roundToLong() }

    /** The summary's tabs (the widest node that reads "Summary"). */
    private fun summaryTabs() = nodes().filter { "Summary" in it.texts() }.maxBy { it.boundsInWindow.width }

    /** The pixels in the colours of mild, loud and epic snoring above the summary's tabs: the chart's snoring bars. */
    private fun snoringPixels(): Int {
        val tabsTop = summaryTabs().boundsInWindow.top.toInt()
        val view = main.window.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val levels = (1..3).map { AppTheme.getDefaultStyle().getSnoringByLevel(it).toArgb() }.toSet()
        return IntArray(shot.width * tabsTop).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, tabsTop) }.count { it in levels }
    }

    @Test
    fun resultsShowEachOfTwoNights() {
        val ids = openResultsOfTwoNights()
        val firstNight = headerTitle()
        // The generator's nights are the last two before today: the latest, last night, shows first.
        val day = DateTimeFormatter.ofPattern("EEEE dd MMM", Locale.getDefault())
        assertEquals(LocalDate.now().minusDays(1).format(day), firstNight)
        val firstStats = texts()
        // The summary: the score dial, the stats of the night; the chart's snoring bars.
        assertTrue(firstStats.toString(), firstStats.containsAll(listOf("Time in bed", "Time snoring", "Sleep notes")))
        assertEquals(snoringMinutes(ids.first()), shownSnoringMinutes())
        assertTrue(idleUntil { snoringPixels() > 0 })

        // The arrow that is enabled leads to the other night.
        val titleNode = node(firstNight)!!
        val arrows = buttonsBeside(titleNode, -1).drop(1) + buttonsBeside(titleNode, 1).dropLast(1)
        assertEquals(1, arrows.size)
        click(arrows.single())
        // The header may change before the stats: wait for the other night's snoring time.
        val secondMinutes = snoringMinutes(ids.last())
        assertTrue(idleUntil { headerTitle() != firstNight && runCatching { shownSnoringMinutes() }.getOrNull() == secondMinutes })
        assertEquals(LocalDate.now().minusDays(2).format(day), headerTitle())
        assertNotEquals(firstStats, texts())
        assertTrue(idleUntil { snoringPixels() > 0 })

        // The Breathing tab, right of the selected Summary tab (the widest "Summary").
        click(buttonsBeside(summaryTabs(), 1).single())
        assertTrue(texts().toString(), idleUntil { node("Breathing") != null })
    }

    @Test
    fun theBreathingTabShowsTheBreathRateToItsTenth() {
        // Six points at 14.5 breaths a minute and four at 15 average 14.7.
        val points = List(10) { i ->
            ChartPoint(Entity.DataSource.TRANSIENT).apply { breathFlowType = 1; respiratoryRate = if (i < 6) 14.5f else 15f }
        }
        val rate = GlobalContext.get().get<BreathFlowSummaryMapper>().buildUiData(Session2(Entity.DataSource.TRANSIENT), points).last()
        assertEquals("14.7", (rate.valueChart as ChartValue.VerticalBars).value.toString())
    }

    @Test
    fun theBreathFlowBarsStandWhereTheirNamesSay() {
        // Each bar full in its own colour: top left, bottom left, right.
        val colors = listOf(Color.Red, Color.Green, Color.Blue)
        val (topLeft, bottomLeft, right) = colors.map { BreathBarChartData.Bar(1f, it, it) }
        var bounds = Rect.Zero
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { BreathBarChart(BreathBarChartData(topLeft, bottomLeft, right), Modifier.onGloballyPositioned { bounds = it.boundsInWindow() }, 0.dp) }
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        fun at(x: Float, y: Float) = shot.getPixel((bounds.left + x * bounds.width).toInt(), (bounds.top + y * bounds.height).toInt())
        assertEquals(colors.map { it.toArgb() }, listOf(at(0.3f, 0.25f), at(0.3f, 0.75f), at(0.85f, 0.5f)))
    }

    @Test
    fun aNightIsDeletedFromTheSessionList() {
        val ids = openResultsOfTwoNights()
        val night = headerTitle()
        // The header's title opens the session list over the results.
        click(night)
        // The rows of the list: each night's day, duration and score.
        fun rows() = nodes().filter { n -> n.texts().size > 1 && n.texts().first().matches(Regex("\\w+day \\d+ \\w+")) }
        assertTrue(idleUntil { node("Select mode enter") != null })
        click("Select mode enter")
        assertTrue(idleUntil { rows().size == 2 })
        val rows = rows()
        assertEquals(listOf(night), rows.take(1).map { it.texts().first() })
        fun buttons() = nodes().filter { SemanticsActions.OnClick in it.config }.map { it.boundsInWindow }.toSet()
        val before = buttons()
        click(rows.first())
        // The delete button (an icon) appears once a night is selected; its dialog confirms.
        assertTrue(idleUntil { (buttons() - before).isNotEmpty() })
        // It comes to rest above the tab bar.
        val bar = nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Tab }.minOf { it.boundsInWindow.top }
        assertTrue(idleUntil { (buttons() - before).all { it.bottom <= bar } })
        val delete = buttons() - before
        click(nodes().first { SemanticsActions.OnClick in it.config && it.boundsInWindow == delete.single() })
        assertTrue(idleUntil { node("Delete") != null })
        click("Delete")
        assertTrue(idleUntil { runBlocking(Dispatchers.IO) { sessions.getAllSessionIdsDescByTime(null, com.lanvolio.app.repository.DbsContainer.Selector.Real) }.size == 1 })
        assertEquals(ids.last(), runBlocking(Dispatchers.IO) { sessions.getAllSessionIdsDescByTime(null, com.lanvolio.app.repository.DbsContainer.Selector.Real) }.single())
    }

    /** The enabled button whose icon is described as [description] (a button with no text). */
    private fun clickIcon(description: String) = click(nodes().first {
        SemanticsActions.OnClick in it.config && description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    })

    private fun textLayout(field: SemanticsNode) =
        mutableListOf<TextLayoutResult>().also { field.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }.single()

    private fun session(id: Long) = runBlocking(Dispatchers.IO) { sessions.requireSessionById(id) }

    @Test
    fun aNightsRestRatingAndNotesAreSavedFromSleepNotes() {
        val night = openResultsOfTwoNights().first()
        // The generator rated the night; a tap on its rating would clear it.
        val (rating, label) = if (session(night).restRating == 1) 2 to "Rating refreshed" else 1 to "Rating energised"
        // Sleep notes' add button opens the editor of the night shown.
        clickIcon("Add")
        ScreenTaps.click(label)
        ScreenTaps.type("Notes", "A cold")
        // The notes field leaves its text room for words: what was typed lays out on one line.
        val notes = nodes().first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "A cold" }
        assertEquals(1, textLayout(notes).lineCount)
        // Leaving the editor saves it.
        main.onBackPressedDispatcher.onBackPressed()
        ScreenTaps.idleUntil { session(night).notes == "A cold" }
        assertEquals("A cold", session(night).notes)
        assertEquals(rating, session(night).restRating)
    }

    @Test
    fun aNightsWeightAndFactorsAreSavedFromSleepNotesBesideACustomRemedysInitials() {
        // The generator adds custom factors and remedies, those without an icon with their initials.
        val night = openResultsOfTwoNights(customInfluences = true).first()
        val factors = session(night).factorIds.toSet()
        clickIcon("Add")
        // The user's (enabled) factors in title order, the night's selected: a tap on the first toggles it.
        val first = runBlocking(Dispatchers.IO) { GlobalContext.get().get<SleepInfluenceRepository>().getFactors() }
            .filter { it.enabled }.minBy { it.title.orEmpty().lowercase() }
        ScreenTaps.click(first.title!!)
        // The remedies row scrolls to the custom remedy that shows its initials.
        val remedies = generateSequence(node("Air purifier")) { it.parent }.first { SemanticsActions.ScrollBy in it.config }.id
        repeat(30) {
            if (!ScreenTaps.shows("Custom remedy text")) {
                nodes().first { it.id == remedies }.config[SemanticsActions.ScrollBy].action!!.invoke(150f, 0f)
                ScreenTaps.idle(200)
            }
        }
        assertTrue(ScreenTaps.shows("Custom remedy text"))
        // The weight field opens the weight picker (the field itself is read-only).
        val field = node("Weight placeholder")!!
        click(nodes().first { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.boundsInWindow == field.boundsInWindow })
        ScreenTaps.click("Metric")
        ScreenTaps.type("kg", "81")
        ScreenTaps.click("Save")
        // The weight field shows the weight whole: its text fits the width the field leaves it.
        val weight = textLayout(nodes().first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "81 kg" })
        assertTrue(weight.getLineRight(0) <= weight.layoutInput.constraints.maxWidth)
        // Leaving the editor saves it.
        main.onBackPressedDispatcher.onBackPressed()
        ScreenTaps.idleUntil { session(night).weight != null }
        assertEquals(81f, session(night).weight!!.toKg().value, 0.5f)
        assertEquals(if (first.id in factors) factors - first.id!! else factors + first.id!!, session(night).factorIds.toSet())
    }

    private val samples get() = runBlocking(Dispatchers.IO) { GlobalContext.get().get<AudioSampleRepository>().getAll() }

    /** The rows of the recordings lists that are shown in [view]. */
    private fun recordingRows(view: View): List<View> = when {
        view.id == com.lanvolio.app.R.id.recordings_list && view.isShown -> (0 until (view as ViewGroup).childCount).map(view::getChildAt)
        view is ViewGroup -> (0 until view.childCount).flatMap { recordingRows(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun recordingsPlayAndOneIsDeleted() {
        val night = openResultsOfTwoNights().first()
        val before = samples
        // The host has no media decoder: it is given each file's length, as Android reads it from the file.
        val played = mutableListOf<DataSource>()
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(2_000, 0) }
        // The menu right of the header's title offers the night's recordings.
        click(buttonsBeside(node(headerTitle())!!, 1).last())
        ScreenTaps.click("Recordings")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val recordings = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        fun rows() = recordingRows(recordings.window.decorView)
        assertTrue(idleUntil { rows().isNotEmpty() })

        // A tap plays the row's recording.
        rows().first().performClick()
        assertEquals(1, played.size)
        assertTrue(played.single() in before.map { DataSource.toDataSource(it.audioPath) })

        // A long press asks to delete it.
        rows().first().performLongClick()
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { samples.size == before.size - 1 })

        // The second tab lists the night's recordings (their time only); a tap plays one of them.
        recordings.findViewById<TabLayout>(com.lanvolio.app.R.id.tabs)!!.getTabAt(1)!!.select()
        fun nightRows() = rows().filter { (it as TextView).text.length == 5 }
        assertTrue(idleUntil { nightRows().isNotEmpty() })
        nightRows().first().performClick()
        assertEquals(2, played.size)
        assertTrue(played.last() in before.filter { it.sessionId == night }.map { DataSource.toDataSource(it.audioPath) })
    }

    /** The activity the app started last, set up. */
    private fun startedActivity(): org.robolectric.android.controller.ActivityController<Activity> {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }

    /** The recordings filter's box for a recording of [intensity], by [night]'s thresholds. */
    private fun filterLevel(night: Long, intensity: Float): String {
        val profile = session(night).detectionProfile
        return listOf(profile.intensityEpic to "Level epic", profile.intensityLoud to "Level loud",
            profile.intensityMild to "Level mild").firstOrNull { intensity > it.first }?.second ?: "Level quiet"
    }

    /** Taps the recordings filter's box named [name]. */
    private fun untick(filter: Activity, name: String) {
        val label = java.util.ArrayList<View>().also { filter.window.decorView.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }.single { (it as TextView).text == name }
        generateSequence(label) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    @Test
    fun theRecordingsFilterNamesItsControlsAndTheyChangeTheFilter() {
        val night = openResultsOfTwoNights().first()
        click(buttonsBeside(node(headerTitle())!!, 1).last())
        ScreenTaps.click("Recordings")
        val controller = startedActivity()
        val recordings = controller.get()
        // The toolbar's Filter action opens the filter over the night's recordings.
        assertTrue(idleUntil { recordings.findViewById<View>(com.lanvolio.app.R.id.action_recordingslist_filter)?.isShown == true })
        recordings.findViewById<View>(com.lanvolio.app.R.id.action_recordingslist_filter)!!.performClick()
        val filter = startedActivity().get()
        fun shown(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
            else -> emptyList()
        }
        val words = shown(filter.window.decorView)
        for (text in listOf("Reset filter", "Volume", "Level epic", "Level mild", "Level loud", "Level quiet", "Hide recordings without snoring")) {
            assertTrue("$text in $words", text in words)
        }
        // The night's recordings by the level each box names (the night's thresholds); the loudest one's box is unticked.
        fun listed() = recordings.findViewById<androidx.recyclerview.widget.RecyclerView>(com.lanvolio.app.R.id.recordings_list)!!
            .let { if (it.isShown) it.adapter!!.itemCount else 0 }
        assertTrue(idleUntil { listed() > 0 })
        val before = listed()
        fun level(intensity: Float) = filterLevel(night, intensity)
        val nightSamples = samples.filter { it.sessionId == night }
        val name = level(nightSamples.maxOf { it.intensity })
        untick(filter, name)
        // Back on the list, that level's recordings are gone (the night's, and any of another night in the filter's
        // window) and the night's others stay.
        filter.finish()
        controller.pause().resume()
        val hidden = nightSamples.count { level(it.intensity) == name }
        assertTrue("$before listed, $hidden of the night's ${nightSamples.size} $name", idleUntil { listed() in nightSamples.size - hidden..before - hidden })
        // The second tab's list (which loads the night too) leaves the filter as the user set it.
        val filterManager = GlobalContext.get().get<evnono.RecordingsFilterManager>()
        val set = filterManager.filterLive.value
        recordings.findViewById<androidx.viewpager2.widget.ViewPager2>(com.lanvolio.app.R.id.tab_pager)!!.currentItem = 1
        assertTrue(idleUntil { (recordings as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.size == 2 })
        assertEquals(set, filterManager.filterLive.value)
    }

    @Test
    fun selectAllInTheFilteredRecordingsListDeletesOnlyTheRecordingsItShows() {
        val night = openResultsOfTwoNights().first()
        click(buttonsBeside(node(headerTitle())!!, 1).last())
        ScreenTaps.click("Recordings")
        val controller = startedActivity()
        val recordings = controller.get()
        fun listed() = recordings.findViewById<androidx.recyclerview.widget.RecyclerView>(com.lanvolio.app.R.id.recordings_list)!!
            .let { if (it.isShown) it.adapter!!.itemCount else 0 }
        assertTrue(idleUntil { listed() > 0 })
        val before = listed()
        // The filter hides the night's loudest level from the all-recordings list (the first tab).
        recordings.findViewById<View>(com.lanvolio.app.R.id.action_recordingslist_filter)!!.performClick()
        val filter = startedActivity().get()
        fun level(intensity: Float) = filterLevel(night, intensity)
        val nightSamples = samples.filter { it.sessionId == night }
        val name = level(nightSamples.maxOf { it.intensity })
        untick(filter, name)
        filter.finish()
        controller.pause().resume()
        val hidden = nightSamples.filter { level(it.intensity) == name }.map { it.startTimeSeconds }
        assertTrue(idleUntil { listed() in nightSamples.size - hidden.size..before - hidden.size })
        val shown = listed()
        assertTrue("$shown shown", shown > 0)
        // Select all, then delete: the recordings the list shows go, those the filter hides stay.
        val all = samples.size
        shadowOf(recordings).clickMenuItem(com.lanvolio.app.R.id.action_recordingslist_select_all)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(recordings).clickMenuItem(com.lanvolio.app.R.id.action_recordingslist_delete)
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { samples.size < all })
        assertEquals(all - shown, samples.size)
        assertTrue(samples.map { it.startTimeSeconds }.containsAll(hidden))
    }

    @Test
    fun aNightsTimeInBedIsAdjusted() {
        val night = openResultsOfTwoNights().first()
        val end = session(night).endTimeOrOverride
        // The menu right of the header's title offers the adjustment.
        click(buttonsBeside(node(headerTitle())!!, 1).last())
        ScreenTaps.click("Adjust time in bed")
        // The dialog's wheels: start hour and minute, end hour and minute, five rows tall. One row down on the end's
        // hour is an hour later.
        fun wheels() = nodes(dialogsOnly = true).filter { SemanticsActions.ScrollBy in it.config }.sortedBy { it.boundsInWindow.left }
        ScreenTaps.idleUntil { wheels().size == 4 }
        val endHours = wheels()[2]
        endHours.config[SemanticsActions.ScrollBy].action!!.invoke(0f, endHours.boundsInWindow.height / 5)
        // The dialog tells the change before it is confirmed.
        assertTrue(idleUntil { node("+1h") != null })
        ScreenTaps.click("Ok")
        ScreenTaps.idleUntil { session(night).endTimeOrOverride != end }
        assertEquals(end + 3_600_000, session(night).endTimeOrOverride)
    }

    @Test
    fun theRestRatingDialogSavesTheRating() {
        val night = openResultsOfTwoNights().first()
        val (rating, label) = if (session(night).restRating == 1) 2 to "Rating title2" else 1 to "Rating title1"
        // The results of a night asked for with autoOpenAfterSession (the start location after a night) ask how rested the
        // sleeper is, when the store can sell.
        main.navController.navigate(AppNavToken.ResultsTab(night, autoOpenAfterSession = true))
        assertTrue(idleUntil { nodes().any { label in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } })
        clickIcon(label)
        ScreenTaps.idleUntil { session(night).restRating == rating }
        assertEquals(rating, session(night).restRating)
    }

    /** The layouts of the main window's Compose views, with every descendant (the tour's bubble clears its semantics). */
    private fun layouts(): List<LayoutInfo> {
        fun all(info: LayoutInfo): List<LayoutInfo> = listOf(info) + (info.javaClass.getMethod("getChildrenInfo").invoke(info) as List<*>).flatMap { all(it as LayoutInfo) }
        nodes()
        return composeRoots(main.window.decorView).flatMap { all(it.view.javaClass.getMethod("getRoot").invoke(it.view) as LayoutInfo) }
    }

    private fun drawn(text: String) = layouts().firstOrNull { l ->
        l.isPlaced && l.getModifierInfo().any { m -> m.modifier.javaClass.declaredFields.any { it.name == "text" && it.apply { isAccessible = true }.get(m.modifier)?.toString() == text } }
    }

    /** A tap, as a finger's, at [at] in the main window. */
    private fun tap(at: Offset) {
        ScreenTaps.touch(main.window.decorView, at.x, at.y)
        ScreenTaps.idle(400)
    }

    /** A tap, as a finger's, on the text [text] where it is drawn (once it is). */
    private fun tapDrawn(text: String) {
        ScreenTaps.idleUntil { drawn(text) != null }
        tap(drawn(text)!!.coordinates.boundsInWindow().center)
    }

    /** The player's title (its recording's time). */
    private fun playerTitle() = nodes().firstOrNull { n -> n.texts().any { it.matches(Regex("\\d+:\\d+ [AP]M")) } }?.boundsInWindow

    @Test
    fun aTapOnTheChartOpensThePlayerWhichFavouritesAndExcludesARecording() {
        val night = openResultsOfTwoNights().first()
        fun favourites() = runBlocking(Dispatchers.IO) { GlobalContext.get().get<com.lanvolio.app.repository.FavouriteRepository>().getBySessionId(night) }.toSet()
        fun excluded() = runBlocking(Dispatchers.IO) {
            GlobalContext.get().get<com.lanvolio.app.repository.ChartPointsRepository>().getChartPointsForSession(sessions.requireSessionById(night))
        }.filter { it.isExcluded }.map { it.timestampSeconds }.toSet()
        val (wasFavourite, wasExcluded) = favourites() to excluded()
        // A finger's tap on the chart (above the summary's tabs) opens the player on the recording nearest to it.
        // The chart takes the tap once its recordings are in: under load the first tap can come before them, and a user
        // taps again when nothing opens.
        val tabs = summaryTabs().boundsInWindow
        assertTrue((1..10).any {
            tap(Offset(tabs.center.x, tabs.top / 2))
            idleUntil(seconds = 3) { playerTitle() != null }
        })
        val title = playerTitle()!!
        // The player's buttons on its title's row (not the content tab under it); the snoring mark shows once the
        // recording is read.
        fun buttons() = nodes().filter {
            SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
                it.boundsInWindow.center.y in title.top..title.bottom && it.boundsInWindow.width < title.width / 4
        }.sortedBy { it.boundsInWindow.left }
        assertTrue(idleUntil { buttons().any { it.boundsInWindow.left > title.center.x } })
        // The controls under the waveform (right of the speed button: previous, rewind, play or pause, forward,
        // next; the middle one is a spinner while a recording loads) are told apart as drawn: rewind, pause (it plays)
        // and forward differ, and a tap on pause turns it into play.
        fun controls(): List<SemanticsNode> {
            val speed = nodes().first { n -> n.texts().any { it.endsWith("x") } }.boundsInWindow
            return nodes().filter { SemanticsActions.OnClick in it.config && it.boundsInWindow.top == speed.top &&
                it.boundsInWindow.left >= speed.right }.sortedBy { it.boundsInWindow.left }
        }
        /** Control [i]'s icon as drawn: the pixels within the bounds of what differs from the button's ground. */
        fun drawn(i: Int): List<Int> {
            val view = main.window.decorView
            val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            val b = controls()[i].boundsInWindow.let { android.graphics.Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt()) }
            val px = IntArray(b.width() * b.height()).also { shot.getPixels(it, 0, b.width(), b.left, b.top, b.width(), b.height()) }
            val ground = px.groupBy { it }.maxBy { it.value.size }.key
            val ink = px.indices.filter { px[it] != ground }
            val (xs, ys) = ink.map { it % b.width() } to ink.map { it / b.width() }
            return (ys.min()..ys.max()).flatMap { y -> (xs.min()..xs.max()).map { x -> px[y * b.width() + x] } }
        }
        assertTrue(idleUntil { controls().size == 5 })
        val pause = drawn(2)
        assertEquals(3, listOf(drawn(1), pause, drawn(3)).distinct().size)
        // A tap while the next recording loads starts it again; one while it plays pauses it.
        assertTrue(idleUntil { if (controls().size == 5 && drawn(2) == pause) click(controls()[2]); playerTitle() == title && drawn(2) != pause })
        // The save button left of the title (named by its word) favourites the recording; the snoring mark, the
        // rightmost, excludes it (a recording that ends hands on to the next).
        assertEquals(listOf("Save"), buttons().first().texts())
        buttons().let { tap(it.first().boundsInWindow.center); tap(it.last().boundsInWindow.center) }
        assertTrue(idleUntil { favourites() != wasFavourite && excluded() != wasExcluded })
    }

    @Test
    @Config(instrumentedPackages = ["com.lanvolio.app.repository"], shadows = [SlowSelectorDbs::class])
    fun theDemoNightShowsAgainWhenResultsIsOpenedAgainWhileTheSelectorAnswersLate() {
        // A first run: no nights of one's own, so Results shows the app's demo night.
        SlowSelectorDbs.holdBack = false
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        GlobalContext.get().get<AppSettings>().setShowPlacementFragment(false)
        main = ScreenTaps.openMainTabs()
        click("Results")
        assertTrue(texts().toString(), idleUntil { node("Sleep notes") != null })
        val night = headerTitle()
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { main.navController.currentDestination?.route == AppNavToken.Home::class.qualifiedName })
        // Opened again on a busy machine: the selector under the new Results cache answers late.
        SlowSelectorDbs.holdBack = true
        click("Results")
        assertTrue(texts().toString(), idleUntil { node("Sleep notes") != null && node(night) != null })
    }

    @Test
    fun theResultsTourOpensThePlayer() {
        val night = openResultsOfTwoNights().first()
        // The tour is on for this test: the config server's answer (the stand-in's fetched and active values) enables it.
        (RuntimeEnvironment.getApplication() as TestLanvolioApplication).answerRemoteConfig("tooltipsEnabled_android", "true")
        // After a night the app opens its results with autoOpenAfterSession (the start location); the tour follows the
        // rating dialog.
        main.navController.navigate(AppNavToken.ResultsTab(night, autoOpenAfterSession = true))
        assertTrue(idleUntil { nodes().any { "Rating title1" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } })
        clickIcon("Rating title1")
        tapDrawn("Coachmark next")
        // The tour's next step opens the player on the night's first recording.
        assertTrue(idleUntil { playerTitle() != null })
    }
}

/**
 * The database selector as a busy machine gives it: once [holdBack] is set, the selector flow that a Results cache is
 * built on (its selector state) gives its first value 1.5 s late.
 */
@Implements(DbsContainer::class)
class SlowSelectorDbs {
    @RealObject
    private lateinit var dbs: DbsContainer

    @Implementation
    fun observeDbsSelector(): Flow<DbsContainer.Selector> {
        val selector = reflector(Dbs::class.java, dbs).observeDbsSelector()
        val forCache = Throwable().stackTrace.any { it.className == ResultsCachingRepository::class.java.name && it.methodName == "<init>" }
        return if (holdBack && forCache) selector.onStart { delay(1500) } else selector
    }

    @ForType(DbsContainer::class)
    interface Dbs {
        @Direct
        fun observeDbsSelector(): Flow<DbsContainer.Selector>
    }

    companion object {
        @Volatile
        var holdBack = false
    }
}
