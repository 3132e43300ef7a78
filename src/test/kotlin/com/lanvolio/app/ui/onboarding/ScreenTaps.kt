package com.lanvolio.app.ui.onboarding

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.main.MainActivity
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Finds and presses the Compose buttons and fields the user sees, in every window (the activity's, dialogs', sheets').
 * The screens' endless animations never let the main looper idle: its tasks are run one by one here until the clock
 * has moved on by the time asked.
 */
object ScreenTaps {
    /** Every window's root view (the activity's, dialogs', sheets'). */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (views.get(global.getMethod("getInstance").invoke(null)) as List<View>)
    }

    private fun nodes(view: View, merged: Boolean = true): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(merged)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it), merged) }
        else -> emptyList()
    }

    /** Every semantics node of every window; not [merged], each text is its own node (as inside a clickable card). */
    fun allNodes(merged: Boolean = true): List<SemanticsNode> = windows().flatMap { nodes(it, merged) }

    fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** How the text of [node] is laid out. */
    fun layout(node: SemanticsNode) =
        mutableListOf<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }.single()

    /** Whether [text] is shown and each of its texts is laid out whole: on one line, within the height its place gives it. */
    fun whole(text: String) = allNodes(merged = false).filter { text in texts(it) }.let { shown ->
        shown.isNotEmpty() && shown.all { node -> layout(node).let { it.lineCount == 1 && !it.didOverflowHeight } }
    }

    /**
     * Android lays out a Compose view whose content changed in its next frame's draw; Robolectric draws no frames, so
     * a part that a recomposition added (an AnimatedContent's new state, a lazy list's items) would stay unmeasured.
     */
    private fun layOut(view: View) {
        if (view is ViewRootForTest && view.hasPendingMeasureOrLayout) view.measureAndLayoutForTest()
        if (view is ViewGroup) (0 until view.childCount).forEach { layOut(view.getChildAt(it)) }
    }

    fun idle(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + ms
        var tasks = 0
        // Tasks that post themselves again at once keep the clock still: at most 5000 run at a time.
        while (SystemClock.uptimeMillis() < end && tasks++ < 5000) {
            val next = looper.nextScheduledTaskTime.toMillis()
            if (next == 0L || next > end) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()))
            } else {
                looper.runOneTask()
            }
        }
        windows().forEach(::layOut)
    }

    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            idle(200)
            Thread.sleep(20)
        }
    }

    /** The main tabs on home, as a later start opens them (the breath-flow intro seen before); another start-up prompt that opens over home is closed. */
    fun openMainTabs(intent: Intent? = null): MainActivity {
        GlobalContext.get().get<AppSettings>().isBreathFlowAlertBlocked = true
        // Set up with frames held back: home's endless animations would keep the set-up's idle going for ever.
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        ShadowChoreographer.setPaused(false)
        repeat(15) { idle(200); Thread.sleep(50) }
        if (main.navController.currentDestination?.route != AppNavToken.Home::class.qualifiedName) {
            main.onBackPressedDispatcher.onBackPressed()
            idle(500)
        }
        return main
    }

    fun shows(text: String) = windows().reversed().flatMap { nodes(it) }.any { text in texts(it) }

    /** The enabled clickable node showing [text] (or described by it), or the nearest clickable parent of a label showing it. */
    private fun button(text: String): SemanticsNode? {
        val shown = windows().reversed().flatMap { nodes(it) }.filter {
            text in texts(it) || text in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        }
        val clickable = shown.filter { SemanticsActions.OnClick in it.config } + shown.mapNotNull { label ->
            generateSequence(label) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }
        }
        return clickable.firstOrNull { it.config.getOrNull(SemanticsProperties.Disabled) == null }
    }

    fun canClick(text: String) = button(text) != null

    /** Whether the button showing [text] lies in its window above the tab bar's tabs (none while the bar is hidden). */
    fun aboveTabBar(text: String): Boolean {
        val at = button(text)?.boundsInWindow ?: return false
        val tabs = allNodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Tab }
        return at.height > 0 && at.bottom <= windows().first().height && tabs.all { it.boundsInWindow.top >= at.bottom }
    }

    /** A finger's tap on the middle of the enabled button showing [text]: whatever lies on top there (a tab bar) takes it. */
    fun tap(text: String) {
        idleUntil { button(text) != null }
        val node = button(text) ?: error("No button '$text' on the screen")
        val window = windows().last { w -> nodes(w).any { it.layoutInfo === node.layoutInfo } }
        val at = node.boundsInWindow.center
        touch(window, at.x, at.y)
        idle(1000)
    }

    /** A finger's tap at ([x], [y]) in [window]: only what lies on top there takes it. */
    fun touch(window: View, x: Float, y: Float) =
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { window.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }

    /** Waits for the enabled button showing [text], clicks it and lets the screen move on. */
    fun click(text: String) {
        idleUntil { button(text) != null }
        val node = button(text) ?: error("No button '$text' on the screen: " + windows().flatMap { nodes(it) }.flatMap { texts(it) })
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(1000)
    }

    /** Flips the switch beside the label showing [text] (the first clickable after it). */
    fun toggle(text: String) {
        idleUntil { shows(text) }
        val label = windows().reversed().flatMap { nodes(it) }.first { text in texts(it) }
        label.parent!!.children.dropWhile { it.id != label.id }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idle(1000)
    }

    /** Swipes the scrollable list or row that shows [text] by [dx], [dy] pixels. */
    fun scroll(text: String, dx: Float, dy: Float) {
        idleUntil { shows(text) }
        val node = windows().reversed().flatMap { nodes(it) }.first { text in texts(it) }
        generateSequence(node) { it.parent }.first { SemanticsActions.ScrollBy in it.config }
            .config[SemanticsActions.ScrollBy].action!!.invoke(dx, dy)
        idle(1000)
    }

    /** Types into the text field labelled [label] ("" for the first field). */
    fun type(label: String, value: String) {
        fun field() = windows().reversed().flatMap { nodes(it) }.firstOrNull { node ->
            SemanticsActions.SetText in node.config && texts(node).joinToString().contains(label)
        }
        idleUntil { field() != null }
        val field = field() ?: error("No field '$label' on the screen: " + windows().flatMap { nodes(it) }.flatMap { texts(it) })
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle(300)
    }
}
