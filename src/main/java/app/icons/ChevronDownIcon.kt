/*
 * Builds the downward chevron on the first read of Icons.ChevronDown and caches it in
 * ChevronDownIcon, so later reads return the same ImageVector.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Icon: chevron-down
 */

public val Icons.ChevronDown: ImageVector
    get() {
        if (ChevronDownIcon.cachedIcon != null) return ChevronDownIcon.cachedIcon!!

        ChevronDownIcon.cachedIcon = ImageVector.Builder(
            name = "chevron-down",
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
                // Outline of a V 2 units thick, with round ends of radius 1 centred at (18,9) and
                // (6,9) and a rounded tip centred at (12,15). The inner notch sits at (12, 15 -
                // √2) = (12, 13.5859), where the inner edges of the two perpendicular arms meet.
                moveTo(17.293f, 8.29297f)
                curveTo(17.6835f, 7.90245f, 18.3166f, 7.90245f, 18.7071f, 8.29297f)
                curveTo(19.0976f, 8.68349f, 19.0976f, 9.31651f, 18.7071f, 9.70703f)
                lineTo(12.7071f, 15.707f)
                curveTo(12.3166f, 16.0976f, 11.6835f, 16.0976f, 11.293f, 15.707f)
                lineTo(5.29302f, 9.70703f)
                curveTo(4.90249f, 9.31651f, 4.90249f, 8.68349f, 5.29302f, 8.29297f)
                curveTo(5.68354f, 7.90245f, 6.31655f, 7.90245f, 6.70708f, 8.29297f)
                lineTo(12f, 13.5859f)
                lineTo(17.293f, 8.29297f)
                close()
            }
        }.build()


        // When the cache was empty, the build above has just filled it, so the !! does not meet
        // null here.
        return ChevronDownIcon.cachedIcon!!
    }

private object ChevronDownIcon {
    var cachedIcon: ImageVector? = null
}
