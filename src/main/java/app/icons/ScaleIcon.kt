/*
 * Provides a 24 by 24 dp white vector image as an extension property on Icons, cached in the
 * file-private icon variable after its first build. One path holds an outer frame and an inner
 * cut-out, and it is filled under the even-odd rule.
 */
package app.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin

// Built on first access and reused afterwards.
private var icon: ImageVector? = null

val Icons.Scale: ImageVector
    get() {
        icon?.let {
            return it
        }

        val builder = ImageVector.Builder("scale", Dp(24f), Dp(24f), 24.0f, 24.0f)
        val fill = SolidColor(Color.White)
        // Under even-odd, the area covered by both subpaths is counted twice and left unpainted,
        // which is what opens the hole inside the frame.
        val fillType = PathFillType.EvenOdd
        val strokeCap = DefaultStrokeLineCap
        val strokeJoin = DefaultStrokeLineJoin
        val path = PathBuilder().apply {
            // The outer outline has a top edge bowing upward from x 3.9 to 20.3 and rounded
            // corners around y 7.3 to 8.5. Its sides slant inward to a bottom near y 18.9.
            moveTo(3.91012f, 6.48725f)
            curveTo(9.23702f, 4.48423f, 14.9731f, 4.50485f, 20.289f, 6.54584f)
            lineTo(22.3584f, 7.34076f)
            curveTo(22.8373f, 7.5247f, 23.0993f, 8.04097f, 22.9648f, 8.53608f)
            lineTo(20.3232f, 18.2617f)
            curveTo(20.253f, 18.5201f, 20.0819f, 18.7397f, 19.8486f, 18.871f)
            curveTo(19.6151f, 19.0024f, 19.3384f, 19.0351f, 19.081f, 18.9609f)
            lineTo(18.8476f, 18.8935f)
            curveTo(14.4176f, 17.6163f, 9.79462f, 17.5971f, 5.35738f, 18.8378f)
            lineTo(4.91109f, 18.9628f)
            curveTo(4.6545f, 19.0346f, 4.38011f, 19.0006f, 4.1484f, 18.8691f)
            curveTo(3.91665f, 18.7375f, 3.74657f, 18.5189f, 3.67672f, 18.2617f)
            lineTo(1.03512f, 8.53608f)
            curveTo(0.899952f, 8.03838f, 1.16567f, 7.51936f, 1.6484f, 7.33783f)
            lineTo(3.91012f, 6.48725f)
            close()
            // The inner outline follows the outer top curve. Its lower edge notches up between x
            // 11 and 13 to a rounded tip at (12, 11), so that strip stays painted as a pointer
            // inside the hole.
            moveTo(19.5722f, 8.41303f)
            curveTo(14.7131f, 6.5474f, 9.48253f, 6.52878f, 4.61422f, 8.35932f)
            lineTo(3.20308f, 8.88959f)
            lineTo(5.34371f, 16.7705f)
            curveTo(7.20861f, 16.289f, 9.10225f, 16.0142f, 11.0f, 15.9423f)
            verticalLineTo(11.9999f)
            curveTo(11.0f, 11.4477f, 11.4477f, 10.9999f, 12.0f, 10.9999f)
            curveTo(12.5522f, 11.0f, 12.9999f, 11.4477f, 13.0f, 11.9999f)
            verticalLineTo(15.9423f)
            curveTo(14.898f, 16.0142f, 16.7916f, 16.2889f, 18.6562f, 16.7695f)
            lineTo(20.7978f, 8.88373f)
            lineTo(19.5722f, 8.41303f)
            close()
        }
        // Only the white fill paints, because the stroke brush is null and the stroke width is 0.
        builder.addPath(path.nodes, fillType, "", fill, 1.0f, null, 1.0f, 0.0f, strokeCap, strokeJoin, 4.0f)
        return builder.build().also {
            icon = it
        }
    }
