/*
 * Builds the alert-circle icon on the first read of Icons.AlertCircle and keeps it in a private
 * holder, so every later read returns that same ImageVector. Its one filled path, on a 24 by 24
 * viewport, is a ring between circles of radius 9 and 11 centred on (12,12), with a dot and an
 * upright bar inside the ring.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Icon: alert-circle
 */

public val Icons.AlertCircle: ImageVector
    get() {
        // The !! is needed because cachedIcon is a mutable property of another object, and Kotlin
        // cannot smart-cast it after the null check.
        if (AlertCircleIcon.cachedIcon != null) return AlertCircleIcon.cachedIcon!!

        AlertCircleIcon.cachedIcon = ImageVector.Builder(
            name = "alert-circle",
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
                // The radius 9 circle is traced against the direction of the radius 11 circle
                // drawn last, so under the default non-zero fill rule its inside stays empty. The
                // dot and the bar are traced the same way as the outer circle, so they are filled
                // again.
                moveTo(21f, 12f)
                curveTo(21f, 7.02944f, 16.9706f, 3f, 12f, 3f)
                curveTo(7.02944f, 3f, 3f, 7.02944f, 3f, 12f)
                curveTo(3f, 16.9706f, 7.02944f, 21f, 12f, 21f)
                curveTo(16.9706f, 21f, 21f, 16.9706f, 21f, 12f)
                close()
                moveTo(12.0098f, 15f)
                curveTo(12.5621f, 15f, 13.0098f, 15.4477f, 13.0098f, 16f)
                curveTo(13.0098f, 16.5523f, 12.5621f, 17f, 12.0098f, 17f)
                horizontalLineTo(12f)
                curveTo(11.4477f, 17f, 11f, 16.5523f, 11f, 16f)
                curveTo(11f, 15.4477f, 11.4477f, 15f, 12f, 15f)
                horizontalLineTo(12.0098f)
                close()
                moveTo(11f, 12f)
                verticalLineTo(8f)
                curveTo(11f, 7.44772f, 11.4477f, 7f, 12f, 7f)
                curveTo(12.5523f, 7f, 13f, 7.44772f, 13f, 8f)
                verticalLineTo(12f)
                curveTo(13f, 12.5523f, 12.5523f, 13f, 12f, 13f)
                curveTo(11.4477f, 13f, 11f, 12.5523f, 11f, 12f)
                close()
                moveTo(23f, 12f)
                curveTo(23f, 18.0751f, 18.0751f, 23f, 12f, 23f)
                curveTo(5.92487f, 23f, 1f, 18.0751f, 1f, 12f)
                curveTo(1f, 5.92487f, 5.92487f, 1f, 12f, 1f)
                curveTo(18.0751f, 1f, 23f, 5.92487f, 23f, 12f)
                close()
            }
        }.build()


        return AlertCircleIcon.cachedIcon!!
    }

private object AlertCircleIcon {
    var cachedIcon: ImageVector? = null
}
