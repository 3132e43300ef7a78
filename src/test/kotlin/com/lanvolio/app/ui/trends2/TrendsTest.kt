package com.lanvolio.app.ui.trends2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.prefs.SettingsStore
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.repository.DatabaseHolder
import com.lanvolio.app.ui.main.MainActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import premium.LanvoLioPremiumStatus
import premium.PremiumStatusSource
import java.time.Duration

/** J13: the trends tab, with the demo data for an unpaid user and the user's own nights for a premium one. */
@RunWith(RobolectricTestRunner::class)
class TrendsTest {
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(main: MainActivity) = nodes(main.window.decorView).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    private fun click(main: MainActivity, text: String) {
        val node = nodes(main.window.decorView).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun openTrends(): MainActivity {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.navController.currentDestination != null }
        main.navController.navigate(AppNavToken.TrendsTab())
        return main
    }

    private fun sessionCount(main: MainActivity) =
        texts(main).firstNotNullOfOrNull { Regex("(\\d+) sessions count").matchEntire(it)?.groupValues?.get(1)?.toInt() }

    @Test
    fun unpaidUserSeesTheDemoData() {
        val main = openTrends()
        // The unpaid user's tab stays behind the demo-data gate.
        idleUntil { "View demo data" in texts(main) }
        assertTrue("Try free" in texts(main))
        click(main, "View demo data")
        idleUntil { "View demo data" !in texts(main) }
        // The demo nights (assets/demo) fill the month, up to the day before yesterday.
        idleUntil { (sessionCount(main) ?: 0) > 0 }
        assertFalse("Try free" in texts(main))
        assertTrue(texts(main).toString(), (sessionCount(main) ?: 0) > 0)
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
        val main = openTrends()
        // No gate: the month shows the user's own three nights.
        idleUntil { sessionCount(main) == 3 }
        assertEquals(texts(main).toString(), 3, sessionCount(main))
        assertFalse("View demo data" in texts(main))
    }
}
