package com.lanvolio.app.ui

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
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.main.MainActivity
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** What the tests read and tap on screen, as a user would: the Compose texts of every window the app shows. */
object Screens {
    fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The root views of the windows shown (activities, dialogs). */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return views.filter { it.isAttachedToWindow }
    }

    fun find(text: String): SemanticsNode? = windows().reversed().asSequence().flatMap { nodes(it) }
        .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    fun click(node: SemanticsNode) =
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()

    /** Waits for [text] on screen and taps it. */
    fun tap(text: String) {
        idleUntil { find(text) != null }
        click(find(text) ?: error("No '$text' on screen: " + windows().flatMap { nodes(it) }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }))
        frames(300)
    }

    /**
     * Runs the main looper, 100 ms of its clock at a time, until [done] or for at most [seconds]. Frames are drawn
     * only within each step (endless animations would otherwise keep the looper from ever idling).
     */
    fun idleUntil(seconds: Int = 10, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < deadline) {
            frames(100)
            Thread.sleep(20)
        }
    }

    fun frames(ms: Long) {
        ShadowChoreographer.setPaused(false)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        } finally {
            ShadowChoreographer.setPaused(true)
        }
    }

    /** The main tabs on home, as a returning user finds them. */
    fun openHome(): MainActivity {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // A start-up prompt (the breath-flow intro) may open over home: back closes it.
        if (main.navController.currentDestination?.route != AppNavToken.Home::class.qualifiedName) {
            main.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        // Endless animations follow: frames come only as the clock is moved on.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        return main
    }
}
