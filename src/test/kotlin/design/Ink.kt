package design

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.lanvolio.app.ui.onboarding.ScreenTaps

/**
 * Texts as the screen draws them (a test with native graphics): within a text's bounds the ground is the commonest
 * colour and the ink the one farthest from it; [Drawn.contrast] is their contrast ratio (WCAG).
 */
object Ink {
    class Drawn(val bounds: Rect, val ground: Int, val ink: Int, val contrast: Double)

    private fun windows(): List<View> =
        ScreenTaps.windows().filter { it.isAttachedToWindow && it.visibility == View.VISIBLE && it.width > 0 }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Each shown Compose text or TextView whose text [matches], in every window; [merged] false: each Compose text apart (a card's own texts). */
    fun drawn(merged: Boolean = true, matches: (String) -> Boolean): List<Drawn> = windows().flatMap { root ->
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        views(root).flatMap { v ->
            when {
                v is ViewRootForTest -> v.semanticsOwner.getAllSemanticsNodes(merged)
                    .filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { matches(it.text) } }
                    .map { n -> n.boundsInWindow.let { Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt()) } }
                v is TextView && v.isShown && matches(v.text.toString()) -> listOf(bounds(v))
                else -> emptyList()
            }
        }.mapNotNull { drawn(shot, it) }
    }

    fun drawn(text: String) = drawn { it == text }

    /** Whether [text] is shown and reads (3:1 at least) wherever it is. */
    fun reads(text: String) = drawn(text).let { shown -> shown.isNotEmpty() && shown.all { it.contrast >= 3 } }

    /** The view [v] as drawn in its window, or its [part] (in the view's coordinates, as a switch's thumb). */
    fun drawn(v: View, part: Rect = Rect(0, 0, v.width, v.height)): Drawn {
        val root = v.rootView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        return drawn(shot, Rect(part).apply { offset(at[0], at[1]) })!!
    }

    private fun bounds(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    private fun drawn(shot: Bitmap, r: Rect): Drawn? {
        // The middle of the bounds: a button's rounded corners (what lies behind the button) are left out.
        val dx = minOf(r.width() / 4, r.height() / 2)
        val dy = r.height() / 5
        val x0 = (r.left + dx).coerceIn(0, shot.width)
        val x1 = (r.right - dx).coerceIn(0, shot.width)
        val y0 = (r.top + dy).coerceIn(0, shot.height)
        val y1 = (r.bottom - dy).coerceIn(0, shot.height)
        if (x1 <= x0 || y1 <= y0) return null
        val counts = HashMap<Int, Int>()
        for (y in y0 until y1) for (x in x0 until x1) {
            val p = shot.getPixel(x, y)
            val a = p ushr 24
            // A transparent pixel shows what lies under the window: counted over white.
            fun over(c: Int) = (c * a + 255 * (255 - a)) / 255
            val q = (over((p shr 16) and 255) shl 16) or (over((p shr 8) and 255) shl 8) or over(p and 255)
            counts[q] = (counts[q] ?: 0) + 1
        }
        val ground = counts.maxBy { it.value }.key
        fun distance(c: Int) = (0..16 step 8).sumOf { Math.abs(((c shr it) and 255) - ((ground shr it) and 255)) }
        val inks = counts.filter { distance(it.key) > 45 }
        val floor = maxOf(2, inks.values.sum() / 40)
        val ink = (inks.filter { it.value >= floor }.ifEmpty { inks }).maxByOrNull { distance(it.key) }?.key ?: ground
        return Drawn(r, ground, ink, contrast(ground, ink))
    }

    /** The contrast ratio (WCAG) of two opaque colours. */
    fun contrast(a: Int, b: Int): Double {
        fun luminance(c: Int) = listOf(0.2126 to 16, 0.7152 to 8, 0.0722 to 0).sumOf { (w, shift) ->
            val s = ((c shr shift) and 255) / 255.0
            w * if (s <= 0.03928) s / 12.92 else Math.pow((s + 0.055) / 1.055, 2.4)
        }
        val (l1, l2) = luminance(a) to luminance(b)
        return (maxOf(l1, l2) + 0.05) / (minOf(l1, l2) + 0.05)
    }
}
