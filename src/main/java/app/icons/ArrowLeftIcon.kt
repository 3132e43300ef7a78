/*
 * Builds the left-arrow icon once, on the first read of Icons.ArrowLeft, and returns the cached
 * instance after that. The icon is one filled outline on a 24 by 24 viewport.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Icon: arrow-left
 */

public val Icons.ArrowLeft: ImageVector
    get() {
        if (ArrowLeftIcon.cachedIcon != null) return ArrowLeftIcon.cachedIcon!!

        ArrowLeftIcon.cachedIcon = ImageVector.Builder(
            name = "arrow-left",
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
                // The outline is a shaft and two arms, each 2 units thick, with round ends of
                // radius 1 centred at (12,5), (5,12), (12,19) and (19,12). The shaft meets the
                // arms at x 7.414, because the inner edge of the upper arm, x + y = 17 + √2,
                // crosses y = 11 there.
                moveTo(11.293f, 4.29297f)
                curveTo(11.6835f, 3.90245f, 12.3165f, 3.90245f, 12.707f, 4.29297f)
                curveTo(13.0975f, 4.68349f, 13.0975f, 5.31651f, 12.707f, 5.70703f)
                lineTo(7.41405f, 11f)
                horizontalLineTo(19f)
                curveTo(19.5523f, 11f, 20f, 11.4477f, 20f, 12f)
                curveTo(20f, 12.5523f, 19.5523f, 13f, 19f, 13f)
                horizontalLineTo(7.41405f)
                lineTo(12.707f, 18.293f)
                curveTo(13.0975f, 18.6835f, 13.0975f, 19.3165f, 12.707f, 19.707f)
                curveTo(12.3165f, 20.0976f, 11.6835f, 20.0976f, 11.293f, 19.707f)
                lineTo(4.29295f, 12.707f)
                curveTo(3.90243f, 12.3165f, 3.90243f, 11.6835f, 4.29295f, 11.293f)
                lineTo(11.293f, 4.29297f)
                close()
            }
        }.build()


        return ArrowLeftIcon.cachedIcon!!
    }

private object ArrowLeftIcon {
    var cachedIcon: ImageVector? = null
}
