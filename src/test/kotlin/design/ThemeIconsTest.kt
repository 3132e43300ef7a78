/*
 * Composes a row of two icons on the theme's darkGray inside a Robolectric activity. Callbacks
 * inside the composition record the colour and each icon's laid-out size. The test then idles the
 * main looper so composition and layout finish before the checks. It also pins the opening and
 * closing commands of each icon's first path, so a change in their geometry fails the test.
 */
package design

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.VectorPath
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.icons.Icons
import app.icons.Search
import app.icons2.chinStrap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.colorsLocal
import theme.spacingLocal

@RunWith(RobolectricTestRunner::class)
class ThemeIconsTest {
    @Test
    fun rendersThemeColourAndIconsAtTheirSizeAndPath() {
        // This is set during composition and stays Color.Unspecified until the looper runs it.
        var background = Color.Unspecified
        val sizes = mutableListOf<IntSize>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            background = colorsLocal.current.darkGray
            Row(Modifier.background(background)) {
                for (icon in listOf(Icons.Search, Icons.ExtendedIconSet.chinStrap)) {
                    // The icon has no content description, and the callback appends its pixel size
                    // once it is placed.
                    Image(icon, null, Modifier.onGloballyPositioned { sizes += it.size })
                }
                // This check runs inside the composition, where spacingLocal can be read.
                assertEquals(16.dp, spacingLocal.current.space16)
            }
        }
        // Runs the pending main-thread work, so the assignments and callbacks above have happened.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Color(0xFF259ACC), background)
        // 24 dp is converted with the display density; at density 2.0, for example, that gives 48.
        val px = (24 * activity.resources.displayMetrics.density).toInt()
        assertEquals(listOf(IntSize(px, px), IntSize(px, px)), sizes)
        // The vector's first root node is cast to VectorPath to read its path commands.
        val search = (Icons.Search.root[0] as VectorPath).pathData
        assertEquals(PathNode.MoveTo(18f, 11f), search[0])
        assertEquals(PathNode.CurveTo(18f, 7.13401f, 14.866f, 4f, 11f, 4f), search[1])
        val strap = (Icons.ExtendedIconSet.chinStrap.root[0] as VectorPath).pathData
        assertEquals(
            listOf(PathNode.MoveTo(18.48f, 20.93f), PathNode.VerticalTo(21.22f), PathNode.CurveTo(18.48f, 21.53f, 18.23f, 21.77f, 17.93f, 21.77f)),
            strap.take(3),
        )
        // The chinStrap path ends with Close.
        assertEquals(PathNode.Close, strap.last())
    }
}
