package influences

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
import com.lanvolio.app.service.AppSettings
import com.lanvolio.domain.features.influences.entities.InfluenceType
import com.lanvolio.feature.influences.InfluenceNavToken
import com.lanvolio.app.ui.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J16: the influence library, from a night's sleep notes. */
@RunWith(RobolectricTestRunner::class)
class InfluenceLibraryScreenTest {
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(main: MainActivity) = nodes(main.window.decorView).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun idle(ms: Long = 3000) {
        repeat((ms / 200).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20) }
    }

    private fun click(main: MainActivity, text: String) {
        val node = nodes(main.window.decorView).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun libraryListsTheCatalogueAndARowOpensItsInfo() {
        val koin = GlobalContext.get()
        koin.get<SettingsStore>().isFirstRun = false
        koin.get<AppSettings>().isDalsaFenBlocked = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Sleep notes' "edit remedies" opens the library for remedies (InfluenceNavToken.Influences).
        main.navController.navigate(InfluenceNavToken.Influences(InfluenceType.Remedies))
        idle()

        // The catalogue (assets/remedies.json) follows the saved remedies: scroll the list to its end.
        val list = nodes(main.window.decorView).first { SemanticsActions.ScrollToIndex in it.config && SemanticsProperties.VerticalScrollAxisRange in it.config }
        list.config[SemanticsActions.ScrollToIndex].action!!.invoke(5)
        idle(1000)
        assertTrue(texts(main).toString(), "Air purifier" in texts(main))

        // A remedy's row opens its info.
        click(main, "Air purifier")
        idle()
        assertTrue(main.navController.currentDestination!!.route!!.startsWith(InfluenceNavToken.Info::class.qualifiedName!!))
    }
}
