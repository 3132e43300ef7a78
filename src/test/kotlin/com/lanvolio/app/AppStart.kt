/*
 * Builds the launch intent from the app.link or app.activity property, resolves it to an activity
 * class and sets that activity up. Its decor view is then read twice: once for the visible texts
 * and once to draw a PNG.
 */
package com.lanvolio.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app under Robolectric, the README's start command:
 *   mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dapp.activity=CLASS | -Dapp.link=URI]
 * Robolectric creates the Application from the manifest; this then launches the launcher (or the given activity
 * or deep link), prints the text that the screen shows and saves a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        println("Koin started: ${GlobalContext.getOrNull() != null}")
        val link = System.getProperty("app.link")
        val name = System.getProperty("app.activity")
        // A link wins over an activity name, and with neither the launcher intent is used.
        val intent = when {
            // setPackage limits the link's resolution to this app's activities.
            link != null -> Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
            name != null -> Intent().setClassName(app, name)
            else -> app.packageManager.getLaunchIntentForPackage(app.packageName)
        }
        // The resolved class name is used when there is one, otherwise the given name; with
        // neither, nothing is launched.
        val target = intent?.let { app.packageManager.resolveActivity(it, 0) }?.activityInfo?.name ?: name
        if (target == null) {
            println("No activity to launch")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(target) as Class<out Activity>
        // Here intent is non-null: only the launcher branch can give null, and then the name is
        // null too, so the run returned above. setClassName makes the intent explicit for the
        // built activity.
        val activity = Robolectric.buildActivity(type, intent!!.setClassName(app, target)).setup().get()
        // Runs the queued main-looper work so the first frame is laid out before reading.
        shadowOf(Looper.getMainLooper()).idle()
        println("Activity: $target")
        val root = activity.window.decorView
        texts(root).forEach { println("  text: $it") }
        // coerceAtLeast(1) keeps createBitmap from failing on a view that was never measured.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshot.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    /**
     * Collects the shown texts depth-first, skipping any view that is not VISIBLE along with its
     * children.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // A Compose root is read from its semantics nodes, both plain and editable text. This case
        // comes before ViewGroup so its child views are not walked instead.
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
        }
        // A TextView adds its text only when it is not blank.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
