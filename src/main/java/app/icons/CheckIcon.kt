/*
 * Builds the check icon on the first read of Icons.Check, stores it in the private CheckIcon
 * holder and returns that instance afterwards.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Icon: check
 */

public val Icons.Check: ImageVector
    get() {
        if (CheckIcon.cachedIcon != null) return CheckIcon.cachedIcon!!

        CheckIcon.cachedIcon = ImageVector.Builder(
            name = "check",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineMiter = 4f
            ) {
                // A check mark 2 units thick, traced as one outline. It has round ends of radius 1
                // centred at (20,6) and (4,12) and a rounded outer corner centred at (9,17). Its
                // inner corner sits at (9, 17 - √2) = (9, 15.5859), where the inside edges of two
                // perpendicular strokes of half-width 1 meet.
                moveTo(19.293f, 5.29297f)
                curveTo(19.6835f, 4.90245f, 20.3165f, 4.90245f, 20.707f, 5.29297f)
                curveTo(21.0975f, 5.68349f, 21.0975f, 6.31651f, 20.707f, 6.70703f)
                lineTo(9.70702f, 17.707f)
                curveTo(9.31649f, 18.0976f, 8.68348f, 18.0976f, 8.29295f, 17.707f)
                lineTo(3.29295f, 12.707f)
                curveTo(2.90243f, 12.3165f, 2.90243f, 11.6835f, 3.29295f, 11.293f)
                curveTo(3.68348f, 10.9024f, 4.31649f, 10.9024f, 4.70702f, 11.293f)
                lineTo(8.99999f, 15.5859f)
                lineTo(19.293f, 5.29297f)
                close()
            }
        }.build()


        return CheckIcon.cachedIcon!!
    }

private object CheckIcon {
    var cachedIcon: ImageVector? = null
}
