package results

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.prefs.SettingsStore
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.main.MainActivity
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

/**
 * The results of two nights that the app's data generator (with its demo audio) made: the Results tab (J08), a night's
 * the session list (J11).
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
    private fun nodes(): List<SemanticsNode> {
        val windows = listOf(main.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        windows.flatMap(::composeRoots).forEach { it.view.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))) }
        return windows.flatMap { nodes(it) }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts() = nodes().flatMap { it.texts() }

    private fun node(text: String) = nodes().firstOrNull { text in it.texts() }

    /** Runs the main looper, 200 ms of its clock at a time, until [done] or for at most 30 s. */
    private fun idleUntil(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 30_000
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
    private fun openResultsOfTwoNights(): List<Long> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        val koin = GlobalContext.get()
        koin.get<SettingsStore>().isFirstRun = false
        koin.get<AppSettings>().setShowPlacementFragment(false)
        // The breath-flow intro was seen on an earlier start.
        koin.get<AppSettings>().isDalsaFenBlocked = true
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        // The generator writes the database, which the app allows off the main thread only.
        runBlocking(Dispatchers.IO) {
            koin.get<GenerateDataUseCase>()(
                GenerateDataUseCase.GenerateDataInput(
                    SessionGenerator.Input(numberOfDays = 2, multipleSessionsPerDay = false, emptyDays = false, customInfluences = false),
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
        assertTrue("the summary: ${texts()}", idleUntil {
            val route = main.navController.currentDestination?.route.orEmpty()
            when {
                route == home -> node("Results")?.let(::click)
                !route.startsWith(AppNavToken.ResultsTab::class.qualifiedName!!) -> main.onBackPressedDispatcher.onBackPressed()
            }
            node("Time in bed") != null
        })
        return ids
    }

    /** The header's title: the text left of the next/menu buttons on the row of the previous/next arrows. */
    private fun headerTitle(): String {
        val title = nodes().first { n -> n.texts().any { it.matches(Regex("\\w+day \\d+ \\w+")) } }
        return title.texts().first()
    }

    @Test
    fun resultsShowEachOfTwoNights() {
        openResultsOfTwoNights()
        val firstNight = headerTitle()
        val firstStats = texts()
        // The summary: the score dial, the stats of the night; the chart's time axis.
        assertTrue(firstStats.toString(), firstStats.containsAll(listOf("Time in bed", "Time snoring", "Sleep notes")))

        // The arrow that is enabled leads to the other night.
        val titleNode = node(firstNight)!!
        val arrows = buttonsBeside(titleNode, -1).drop(1) + buttonsBeside(titleNode, 1).dropLast(1)
        assertEquals(1, arrows.size)
        click(arrows.single())
        assertTrue(idleUntil { headerTitle() != firstNight && node("Time in bed") != null })
        assertNotEquals(firstStats, texts())

        // The Breathing tab, right of the selected Summary tab (the widest "Summary").
        click(buttonsBeside(nodes().filter { "Summary" in it.texts() }.maxBy { it.boundsInWindow.width }, 1).single())
        assertTrue(texts().toString(), idleUntil { node("Breathing") != null })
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
        val delete = buttons() - before
        click(nodes().first { SemanticsActions.OnClick in it.config && it.boundsInWindow == delete.single() })
        assertTrue(idleUntil { node("Delete") != null })
        click("Delete")
        assertTrue(idleUntil { runBlocking(Dispatchers.IO) { sessions.getAllSessionIdsDescByTime(null, com.lanvolio.app.repository.DbsContainer.Selector.Real) }.size == 1 })
        assertEquals(ids.last(), runBlocking(Dispatchers.IO) { sessions.getAllSessionIdsDescByTime(null, com.lanvolio.app.repository.DbsContainer.Selector.Real) }.single())
    }
}
