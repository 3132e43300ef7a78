/*
 * Groups fixed styling values in one object: a 14 dp radius, a color and an 8 dp rounded-corner
 * shape.
 */
package app.widget

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

data object FilterDefaults {
    val radius = 14.dp
    val color = Color(0xFF3C3D41)
    val shape = RoundedCornerShape(8.dp)
}
