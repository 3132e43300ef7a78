/*
 * Builds corner shapes from the radius values in ShapeDefaults and adds role names that point at
 * those shapes.
 */
package app.theme2

import app.theme3.ShapeDefaults
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

/**
 * Default arguments are evaluated on each construction, so every AppShapes() builds new shape
 * objects.
 */
data class AppShapes(
    val radiusExtraExtraSmall: Shape = RoundedCornerShape(ShapeDefaults.radiusExtraExtraSmall),
    val radius1: Shape = RoundedCornerShape(ShapeDefaults.radius1),
    val radius2: Shape = RoundedCornerShape(ShapeDefaults.radius2),
    val radius3: Shape = RoundedCornerShape(ShapeDefaults.radius3),
    val radius4: Shape = RoundedCornerShape(ShapeDefaults.radius4),
    val radius5: Shape = RoundedCornerShape(ShapeDefaults.radius5),
    val radius6: Shape  = RoundedCornerShape(ShapeDefaults.radius6),
    val circle: Shape = CircleShape
) {
    // The names screens read, each the nearest radius above.
    val small: Shape get() = radius2
    val medium: Shape get() = radius3
    /**
     * Both medium and control return radius3, so passing a new radius3 to copy changes both.
     */
    val control: Shape get() = radius3
    val large: Shape get() = radius4
}
