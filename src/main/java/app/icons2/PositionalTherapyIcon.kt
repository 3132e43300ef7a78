/*
 * Builds and caches a 24 by 24 dp vector icon. The first read of the getter runs
 * ImageVector.Builder and stores the result in this file's own private icon, and later reads
 * return that object. Three opaque 0xFF0065A1 shapes go down first, then three white overlays that
 * each retrace one of them. The two 0.85 overlays make the circle and the jointed shape nearly
 * white. The 0.15 overlay only tints the capsule and leaves a curved band inside it uncovered.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

/**
 * Private top-level declarations are visible only in their own file, so this icon is a separate
 * cache from the one in the other icon file.
 */
public val Icons.ExtendedIconSet.positionalTherapy: ImageVector
    get() {
        // Cache hit. The !! is needed because a top-level var cannot be smart-cast after the null
        // check.
        if (icon != null) return icon!!
        icon = ImageVector.Builder(
            name = "positional-therapy",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // Circle centred at (18.04, 4.66) with radius 2.16 (20.20 − 18.04 and 6.82 − 4.66),
            // drawn as four cubic quarter arcs. Each control point sits 1.193 from its endpoint,
            // about 0.552 of the radius, the usual factor for approximating a quarter circle.
            path(
                fill = SolidColor(Color(0xFF0065A1)),
                stroke = null
            ) {
                moveTo(18.0398f, 6.82f)
                curveTo(19.2327f, 6.82f, 20.1998f, 5.85293f, 20.1998f, 4.66f)
                curveTo(20.1998f, 3.46706f, 19.2327f, 2.5f, 18.0398f, 2.5f)
                curveTo(16.8468f, 2.5f, 15.8798f, 3.46706f, 15.8798f, 4.66f)
                curveTo(15.8798f, 5.85293f, 16.8468f, 6.82f, 18.0398f, 6.82f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
                stroke = null,
            ) {
                // The path starts at y 7.38 and its last lineTo ends at 7.37. The verticalLineTo
                // covers that 0.01 gap before close().
                moveTo(13.4498f, 7.38f)
                curveTo(13.4498f, 7.38f, 14.4898f, 5.76f, 16.1698f, 6.76f)
                curveTo(17.8498f, 7.76f, 16.7398f, 9.31f, 16.7398f, 9.31f)
                lineTo(14.7598f, 13.01f)
                lineTo(17.9998f, 15.79f)
                curveTo(18.6598f, 16.35f, 18.5998f, 17.39f, 17.8898f, 17.88f)
                lineTo(12.6398f, 21.36f)
                curveTo(12.2998f, 21.59f, 11.8498f, 21.54f, 11.5798f, 21.23f)
                curveTo(11.2898f, 20.9f, 11.3098f, 20.41f, 11.6198f, 20.1f)
                lineTo(14.5598f, 17.18f)
                curveTo(14.7298f, 17.02f, 14.7098f, 16.74f, 14.5198f, 16.6f)
                lineTo(11.8198f, 14.52f)
                curveTo(10.8798f, 13.8f, 10.6098f, 12.49f, 11.1898f, 11.46f)
                lineTo(13.4498f, 7.37f)
                verticalLineTo(7.38f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
                stroke = null,
            ) {
                // Capsule with two straight sides, (7.22, 4.52)–(4.09, 10.48) and (8.64,
                // 12.87)–(11.78, 6.91), joined by curved ends.
                moveTo(11.7798f, 6.91f)
                lineTo(8.63976f, 12.87f)
                curveTo(7.99976f, 14.09f, 6.48976f, 14.56f, 5.26976f, 13.92f)
                lineTo(5.13976f, 13.85f)
                curveTo(3.91976f, 13.21f, 3.44976f, 11.7f, 4.08976f, 10.48f)
                lineTo(7.21976f, 4.52f)
                curveTo(7.85976f, 3.29f, 9.36976f, 2.83f, 10.5898f, 3.47f)
                lineTo(10.7298f, 3.54f)
                curveTo(11.9498f, 4.18f, 12.4198f, 5.69f, 11.7798f, 6.91f)
                close()
            }
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f,
                stroke = null,
                strokeAlpha = 1f
            ) {
                // Same circle shifted by 0.0003 in x. Its white at 0.85 over the opaque fill
                // leaves only 15 percent of the base colour showing.
                moveTo(18.0401f, 6.82f)
                curveTo(19.2331f, 6.82f, 20.2001f, 5.85293f, 20.2001f, 4.66f)
                curveTo(20.2001f, 3.46706f, 19.2331f, 2.5f, 18.0401f, 2.5f)
                curveTo(16.8472f, 2.5f, 15.8801f, 3.46706f, 15.8801f, 4.66f)
                curveTo(15.8801f, 5.85293f, 16.8472f, 6.82f, 18.0401f, 6.82f)
                close()
            }
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f,
                stroke = null,
                strokeAlpha = 1f
            ) {
                // Retraces the jointed shape point for point, with the same 0.0003 shift, so the
                // whole shape is whitened at 0.85.
                moveTo(13.4501f, 7.38f)
                curveTo(13.4501f, 7.38f, 14.4901f, 5.76f, 16.1701f, 6.76f)
                curveTo(17.8501f, 7.76f, 16.7401f, 9.31f, 16.7401f, 9.31f)
                lineTo(14.7601f, 13.01f)
                lineTo(18.0001f, 15.79f)
                curveTo(18.6601f, 16.35f, 18.6001f, 17.39f, 17.8901f, 17.88f)
                lineTo(12.6401f, 21.36f)
                curveTo(12.3001f, 21.59f, 11.8501f, 21.54f, 11.5801f, 21.23f)
                curveTo(11.2901f, 20.9f, 11.3101f, 20.41f, 11.6201f, 20.1f)
                lineTo(14.5601f, 17.18f)
                curveTo(14.7301f, 17.02f, 14.7101f, 16.74f, 14.5201f, 16.6f)
                lineTo(11.8201f, 14.52f)
                curveTo(10.8801f, 13.8f, 10.6101f, 12.49f, 11.1901f, 11.46f)
                lineTo(13.4501f, 7.37f)
                verticalLineTo(7.38f)
                close()
            }
            // Outer subpath retraces the capsule. The inner subpath runs the opposite way round,
            // so under the NonZero fill its area sums to winding 0 and shows the untinted base
            // colour.
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
                stroke = null,
                strokeAlpha = 1f
            ) {
                moveTo(10.7298f, 3.54f)
                lineTo(10.5898f, 3.47f)
                curveTo(9.36976f, 2.83f, 7.85976f, 3.29f, 7.21976f, 4.52f)
                lineTo(4.08976f, 10.48f)
                curveTo(3.44976f, 11.7f, 3.91976f, 13.21f, 5.13976f, 13.85f)
                lineTo(5.26976f, 13.92f)
                curveTo(6.48976f, 14.56f, 7.99976f, 14.09f, 8.63976f, 12.87f)
                lineTo(11.7798f, 6.91f)
                curveTo(12.4198f, 5.69f, 11.9498f, 4.18f, 10.7298f, 3.54f)
                close()
                // Curved band roughly between (4.92, 11.11) and (7.41, 12.48). Changing its
                // direction or moving it outside the capsule would stop it from showing as an
                // uncovered area.
                moveTo(7.40976f, 12.48f)
                curveTo(7.33976f, 12.68f, 7.14976f, 12.81f, 6.93976f, 12.81f)
                curveTo(6.88976f, 12.81f, 6.82976f, 12.8f, 6.76976f, 12.78f)
                curveTo(6.51976f, 12.69f, 6.37976f, 12.4f, 6.46976f, 12.14f)
                curveTo(6.49976f, 12.06f, 6.56976f, 11.78f, 6.33976f, 11.66f)
                curveTo(5.94976f, 11.42f, 5.85976f, 11.54f, 5.68976f, 11.74f)
                curveTo(5.51976f, 11.95f, 5.19976f, 11.98f, 4.98976f, 11.81f)
                curveTo(4.77976f, 11.64f, 4.74976f, 11.32f, 4.91976f, 11.11f)
                curveTo(5.44976f, 10.46f, 6.08976f, 10.36f, 6.83976f, 10.79f)
                curveTo(7.61976f, 11.23f, 7.54976f, 12.09f, 7.40976f, 12.48f)
                close()
            }
        }.build()

        // Non-null, since icon was assigned just above.
        return icon!!
    }

// Built on first access and reused afterwards.
private var icon: ImageVector? = null
