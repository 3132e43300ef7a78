/*
 * Builds the Tired icon lazily on the first read of the property and keeps it in a file-private
 * variable, returning that same instance afterwards. The vector is drawn from four filled paths,
 * in order, on a 24-unit viewport. First comes a gradient-filled round face, then two ovals and a
 * curved band in one solid colour painted over it. Compared with the Neutral and Refreshed icons,
 * the outline and the ovals are moved by small offsets.
 */
@file:JvmName("TiredMoodIcon")

package app.ui.icons2

import app.icons.Icons
import androidx.compose.ui.unit.dp
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path

/**
 * Visible only inside this file; it stays null until the getter first runs.
 */
private var cachedIcon: ImageVector? = null

val Icons.SecondaryIconSetHolder.Tired: ImageVector
    get() {
        // Skips all building once an earlier read has stored an icon.
        if (cachedIcon != null) return cachedIcon!!
        val icon = ImageVector.Builder(
            name = "tired",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // The gradient is centred at (4.86, 3.41) with a radius of 22.6931. Colour blends
            // between about 0.45 and 21.10 units from the centre and holds the last stop beyond
            // that.
            path(
                fill = Brush.radialGradient(
                    0.02f to Color(0xFFF4C273),
                    0.93f to Color(0xFFBF6A25),
                    center = Offset(4.86025f, 3.41318f),
                    radius = 22.6931f,
                ),
            ) {
                // The round outline is shifted 0.043 right and 0.043 up from the other icons. Its
                // edges reach x 24.043 and y -0.04317, slightly past the right and top edges of
                // the 24-unit viewport.
                moveTo(12.043f, 23.9568f)
                curveTo(18.6704f, 23.9568f, 24.043f, 18.5842f, 24.043f, 11.9568f)
                curveTo(24.043f, 5.32942f, 18.6704f, -0.04317f, 12.043f, -0.04317f)
                curveTo(5.41555f, -0.04317f, 0.04297f, 5.32942f, 0.04297f, 11.9568f)
                curveTo(0.04297f, 18.5842f, 5.41555f, 23.9568f, 12.043f, 23.9568f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF664102)),
            ) {
                // The ovals sit 0.594 units lower than in the other two icons (centre y 9.775
                // instead of 9.181), with the same widths and x positions.
                moveTo(15.6941f, 11.3843f)
                curveTo(14.9596f, 11.3843f, 14.3547f, 10.6607f, 14.3547f, 9.77499f)
                curveTo(14.3547f, 8.8893f, 14.9488f, 8.16563f, 15.6941f, 8.16563f)
                curveTo(16.4393f, 8.16563f, 17.0334f, 8.8893f, 17.0334f, 9.77499f)
                curveTo(17.0334f, 10.6607f, 16.4393f, 11.3843f, 15.6941f, 11.3843f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF664102)),
            ) {
                moveTo(8.30613f, 11.3843f)
                curveTo(7.57166f, 11.3843f, 6.9668f, 10.6607f, 6.9668f, 9.77499f)
                curveTo(6.9668f, 8.8893f, 7.56086f, 8.16563f, 8.30613f, 8.16563f)
                curveTo(9.05141f, 8.16563f, 9.64547f, 8.8893f, 9.64547f, 9.77499f)
                curveTo(9.64547f, 10.6607f, 9.05141f, 11.3843f, 8.30613f, 11.3843f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF664102)),
            ) {
                // The curved band is traced from the middle of its top edge at (11.88, 13.44) to
                // the right end near y 16.05. It comes back along the lower edge through y 14.44
                // to the left end near y 16.04, then rises to the start. Its middle lies higher
                // than its ends, the reverse of the Refreshed band.
                moveTo(11.8817f, 13.4442f)
                curveTo(14.1655f, 13.4443f, 15.3201f, 14.5086f, 15.866f, 15.3592f)
                curveTo(16.0152f, 15.5916f, 15.948f, 15.9005f, 15.7156f, 16.0496f)
                curveTo(15.4833f, 16.1988f, 15.1744f, 16.1315f, 15.0252f, 15.8993f)
                curveTo(14.6423f, 15.3027f, 13.7881f, 14.4443f, 11.8817f, 14.4442f)
                curveTo(11.8684f, 14.4449f, 11.8475f, 14.4469f, 11.8201f, 14.4491f)
                curveTo(11.7637f, 14.4536f, 11.6794f, 14.4618f, 11.574f, 14.4764f)
                curveTo(11.3624f, 14.5057f, 11.0702f, 14.5596f, 10.7498f, 14.659f)
                curveTo(10.0985f, 14.8612f, 9.39176f, 15.2307f, 8.96368f, 15.8905f)
                curveTo(8.81341f, 16.1221f, 8.50297f, 16.1882f, 8.2713f, 16.0379f)
                curveTo(8.03993f, 15.8877f, 7.97394f, 15.5781f, 8.12384f, 15.3465f)
                curveTo(8.73265f, 14.4079f, 9.69481f, 13.9392f, 10.4529f, 13.7039f)
                curveTo(10.8372f, 13.5847f, 11.1852f, 13.521f, 11.4373f, 13.4862f)
                curveTo(11.5637f, 13.4687f, 11.6676f, 13.4579f, 11.741f, 13.452f)
                curveTo(11.7776f, 13.4491f, 11.807f, 13.4473f, 11.8279f, 13.4461f)
                curveTo(11.838f, 13.4456f, 11.8462f, 13.4454f, 11.8524f, 13.4452f)
                curveTo(11.8553f, 13.445f, 11.8602f, 13.4442f, 11.8602f, 13.4442f)
                // The last curve stops at x 11.8602, so this line covers the remaining 0.0215
                // units back to the start point's x before closing.
                horizontalLineTo(11.8817f)
                close()
            }
        }.build()
        // Stored before returning, so later reads hit the early return.
        cachedIcon = icon
        return icon!!
    }
