/*
 * Builds the rightward chevron on the first read of Icons.ChevronRight and keeps it in
 * ChevronRightIcon for every later read.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Icon: chevron-right
 */

public val Icons.ChevronRight: ImageVector
    get() {
        if (ChevronRightIcon.cachedIcon != null) return ChevronRightIcon.cachedIcon!!

        ChevronRightIcon.cachedIcon = ImageVector.Builder(
            name = "chevron-right",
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
                // Outline of a chevron 2 units thick, with round ends of radius 1 centred at (9,6)
                // and (9,18) and a rounded point centred at (15,12). The inner notch sits at (15 -
                // √2, 12) = (13.586, 12), where the inner edges of the two arms meet.
                moveTo(8.29302f, 5.29297f)
                curveTo(8.68354f, 4.90245f, 9.31655f, 4.90245f, 9.70708f, 5.29297f)
                lineTo(15.7071f, 11.293f)
                curveTo(16.0976f, 11.6835f, 16.0976f, 12.3165f, 15.7071f, 12.707f)
                lineTo(9.70708f, 18.707f)
                curveTo(9.31655f, 19.0976f, 8.68354f, 19.0976f, 8.29302f, 18.707f)
                curveTo(7.90249f, 18.3165f, 7.90249f, 17.6835f, 8.29302f, 17.293f)
                lineTo(13.586f, 12f)
                lineTo(8.29302f, 6.70703f)
                curveTo(7.90249f, 6.31651f, 7.90249f, 5.68349f, 8.29302f, 5.29297f)
                close()
            }
        }.build()


        return ChevronRightIcon.cachedIcon!!
    }

/**
 * Holds the built icon, which is null until the first read of Icons.ChevronRight.
 */
private object ChevronRightIcon {
    var cachedIcon: ImageVector? = null
}
