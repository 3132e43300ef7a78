package settings

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.prefs.SettingsStore
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.main.MainActivity
import com.lanvolio.app.ui.onboarding.ScreenTaps
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The settings tests' way through the app: the main tabs, Compose rows by their text, the looper. */
object SettingsUi {
    /** Runs the main looper, 200 ms of its clock at a time, until [done] or for at most 10 s. */
    fun idleUntil(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        return done()
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun node(activity: Activity, text: String) = nodes(activity.window.decorView).firstOrNull { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }

    fun shows(activity: Activity, text: String) = node(activity, text) != null

    /** Waits for a Compose row showing [text] and clicks it (or its nearest clickable parent). */
    fun click(activity: Activity, text: String) {
        idleUntil { node(activity, text) != null }
        val node = node(activity, text) ?: error("No \"$text\" on screen: " + nodes(activity.window.decorView)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.joinToString { it.text })
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The shown view in [root]'s window whose text (or description) is [text]. */
    fun shown(root: View, text: String): View? = views(root.rootView)
        .firstOrNull { it.isShown && it.width > 0 && ((it as? TextView)?.text?.toString() == text || it.contentDescription == text) }

    /** A finger's tap on the middle of the view [shown] with [text]: only the view on top there takes it. */
    fun tap(root: View, text: String) {
        idleUntil { shown(root, text) != null }
        val view = shown(root, text) ?: error("No \"$text\" shown: " + views(root.rootView).mapNotNull { (it as? TextView)?.text }.joinToString())
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        ScreenTaps.touch(root.rootView, at[0] + view.width / 2f, at[1] + view.height / 2f)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The main tabs of a returning user, on the Settings tab. */
    fun openSettingsTab(): MainActivity {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        // The breath-flow intro was seen at the end of onboarding.
        GlobalContext.get().get<AppSettings>().isBreathFlowAlertBlocked = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        click(main, "Settings")
        return main
    }
}
