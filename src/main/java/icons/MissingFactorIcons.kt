/*
 * Builds 24 by 24 dp vector icons of one filled circle and exposes them as lazily built core icon
 * properties.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

// Placeholder art (one filled circle) for factor icons whose vectors are missing from the tree.
internal fun circleIcon(name: String): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).apply {
        path(fill = SolidColor(Color(0xFF5758B3))) {
            moveTo(12f, 2f)
            // Two arcs of radius 10, from (12, 2) to (12, 22) and back, trace a circle centered at
            // (12, 12).
            arcToRelative(10f, 10f, 0f, true, true, 0f, 20f)
            arcToRelative(10f, 10f, 0f, true, true, 0f, -20f)
            close()
        }
    }.build()

val Icons.CoreIconSet.alcohol: ImageVector by lazy { circleIcon("alcohol") }
val Icons.CoreIconSet.bath: ImageVector by lazy { circleIcon("bath") }
