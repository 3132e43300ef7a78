/*
 * Builds a 24 by 24 vector icon from six filled paths and exposes it as an extension property on
 * CoreIconSet, caching it in a file-private variable so it is built only on the first access. Two
 * opaque paths in one colour draw the base shapes: a large outlined figure and a small round
 * shape. Four white paths with partial alpha are then drawn over parts of those shapes to tint
 * them. Paths paint in the order they are declared, so the white overlays must come after the base
 * paths.
 */
package icons

import androidx.compose.ui.unit.dp
import app.icons.Icons.CoreIconSet
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path

/**
 * The leading underscore on this backing variable breaks the ObjectPropertyName lint rule, so the
 * warning is suppressed here.
 */
@Suppress("ObjectPropertyName")
private var _workedOut: ImageVector? = null

public val CoreIconSet.workedOut: ImageVector
    get(){
        // After the first access the same ImageVector instance is returned each time instead of
        // being rebuilt.
        if(_workedOut!= null){
            return _workedOut!!
        }
        // The viewport matches the 24dp default size, so at default size one path unit is one dp;
        // for example, x 12.0 lands 12dp from the left edge.
        _workedOut = ImageVector.Builder(
            name = "worked-out",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp, viewportWidth = 24.0f,
            viewportHeight = 24.0f).apply {
                // The alpha byte of 0xFF makes this fill fully opaque; the path traces the whole
                // outline of the large figure and closes back at its start point.
                path(fill = SolidColor(Color(0xFF5758B3))) {
                    moveTo(20.73f, 10.2973f)
                    lineTo(16.82f, 11.1673f)
                    curveTo(16.48f, 11.2373f, 16.12f, 11.1273f, 15.88f, 10.8573f)
                    lineTo(14.53f, 9.11727f)
                    lineTo(14.52f, 9.10726f)
                    lineTo(14.44f, 9.29726f)
                    lineTo(13.31f, 11.9672f)
                    curveTo(13.21f, 12.2172f, 13.3f, 12.5073f, 13.53f, 12.6572f)
                    lineTo(16.44f, 14.4973f)
                    curveTo(16.92f, 14.7973f, 17.12f, 15.3972f, 16.91f, 15.9172f)
                    lineTo(14.67f, 21.7972f)
                    curveTo(14.14f, 22.2372f, 13.29f, 21.9272f, 13.29f, 21.2772f)
                    lineTo(14.34f, 16.2573f)
                    curveTo(14.4f, 15.9672f, 14.27f, 15.6672f, 14.0f, 15.5172f)
                    lineTo(11.96f, 14.3872f)
                    lineTo(10.53f, 16.9373f)
                    curveTo(10.17f, 17.5673f, 9.52001f, 17.9873f, 8.79003f, 18.0473f)
                    lineTo(3.68999f, 18.4273f)
                    curveTo(2.64f, 18.4273f, 2.74004f, 17.1072f, 3.54003f, 17.0172f)
                    lineTo(7.52001f, 16.2373f)
                    curveTo(7.97002f, 16.1572f, 8.35003f, 15.8872f, 8.55999f, 15.4873f)
                    lineTo(9.93999f, 13.0372f)
                    curveTo(9.60002f, 12.5172f, 9.55999f, 11.8472f, 9.87999f, 11.2672f)
                    lineTo(11.98f, 7.46724f)
                    lineTo(9.60003f, 7.32723f)
                    lineTo(6.45001f, 9.70723f)
                    curveTo(5.93005f, 10.0172f, 5.22003f, 9.36726f, 5.54004f, 8.78725f)
                    lineTo(8.60004f, 5.70723f)
                    curveTo(8.75f, 5.53725f, 8.96003f, 5.44722f, 9.19001f, 5.44722f)
                    // Draws a straight horizontal segment to absolute x 12.96 while keeping the
                    // current y of about 5.447.
                    horizontalLineTo(12.96f)
                    lineTo(15.4301f, 6.96724f)
                    verticalLineTo(6.97725f)
                    lineTo(15.45f, 7.00728f)
                    lineTo(16.96f, 9.44722f)
                    lineTo(20.3001f, 9.03725f)
                    curveTo(21.09f, 8.83724f, 21.36f, 9.89724f, 20.73f, 10.2973f)
                    // Closes the outline with a straight line back to the starting point near
                    // (20.73, 10.30).
                    close()
                }
                // Draws a round shape from four curves centred near (15.14, 3.847) with a radius
                // of about 1.85 (16.99 - 15.14 = 1.85 and 5.697 - 3.847 = 1.85).
                path(fill = SolidColor(Color(0xFF5758B3))) {
                    moveTo(16.99f, 3.84725f)
                    curveTo(16.99f, 4.86727f, 16.16f, 5.69723f, 15.14f, 5.69723f)
                    curveTo(14.12f, 5.69723f, 13.29f, 4.86727f, 13.29f, 3.84725f)
                    curveTo(13.29f, 2.82723f, 14.12f, 1.99727f, 15.14f, 1.99727f)
                    curveTo(16.16f, 1.99727f, 16.99f, 2.82723f, 16.99f, 3.84725f)
                    close()
                }
                // A white fill at 15% alpha over the right-hand part of the large figure, tracing
                // nearly the same coordinates so that section is lightened slightly.
                path(fill = SolidColor(Color.White), fillAlpha = 0.15f) {
                    moveTo(20.7295f, 10.3005f)
                    lineTo(16.8195f, 11.1705f)
                    curveTo(16.4795f, 11.2405f, 16.1196f, 11.1305f, 15.8796f, 10.8605f)
                    lineTo(14.5295f, 9.12049f)
                    lineTo(14.5195f, 9.11048f)
                    verticalLineTo(9.10047f)
                    lineTo(15.0795f, 7.79047f)
                    lineTo(15.4296f, 6.98047f)
                    lineTo(15.4495f, 7.01044f)
                    lineTo(16.9595f, 9.45044f)
                    lineTo(20.2996f, 9.04047f)
                    curveTo(21.0895f, 8.84046f, 21.3595f, 9.90046f, 20.7295f, 10.3005f)
                    close()
                }
                // Another 15% white overlay, covering the lower-left segment of the large figure,
                // from about (11.96, 14.39) down to near (3.69, 18.43).
                path(fill = SolidColor(Color.White), fillAlpha = 0.15f) {
                    moveTo(11.9595f, 14.3904f)
                    lineTo(10.5295f, 16.9405f)
                    curveTo(10.1695f, 17.5704f, 9.51952f, 17.9905f, 8.78954f, 18.0505f)
                    lineTo(3.68956f, 18.4305f)
                    curveTo(2.63951f, 18.4305f, 2.73955f, 17.1105f, 3.53954f, 17.0204f)
                    lineTo(7.51952f, 16.2405f)
                    curveTo(7.96953f, 16.1605f, 8.34954f, 15.8904f, 8.55956f, 15.4905f)
                    lineTo(9.93956f, 13.0405f)
                    curveTo(10.0895f, 13.2805f, 10.2995f, 13.4805f, 10.5596f, 13.6205f)
                    lineTo(11.9595f, 14.3904f)
                    close()
                }
                // Traces the same circle as the second path at 85% white alpha, so most of that
                // circle's base colour is covered.
                path(fill = SolidColor(Color.White), fillAlpha = 0.85000002f) {
                    moveTo(15.1424f, 5.69649f)
                    curveTo(16.1645f, 5.69649f, 16.9931f, 4.86791f, 16.9931f, 3.84582f)
                    curveTo(16.9931f, 2.82372f, 16.1645f, 1.99515f, 15.1424f, 1.99515f)
                    curveTo(14.1203f, 1.99515f, 13.2917f, 2.82372f, 13.2917f, 3.84582f)
                    curveTo(13.2917f, 4.86791f, 14.1203f, 5.69649f, 15.1424f, 5.69649f)
                    close()
                }
                // An 85% white overlay on the remaining part of the large figure, which shares
                // edges with both 15% overlays.
                path(fill = SolidColor(Color.White), fillAlpha = 0.85000002f) {
                    moveTo(16.9096f, 15.9205f)
                    lineTo(14.6696f, 21.8005f)
                    curveTo(14.1396f, 22.2405f, 13.2896f, 21.9305f, 13.2896f, 21.2805f)
                    lineTo(14.3396f, 16.2604f)
                    curveTo(14.3996f, 15.9705f, 14.2696f, 15.6705f, 13.9996f, 15.5205f)
                    lineTo(11.9596f, 14.3905f)
                    lineTo(10.5596f, 13.6205f)
                    curveTo(10.2996f, 13.4805f, 10.0896f, 13.2805f, 9.93965f, 13.0405f)
                    curveTo(9.59962f, 12.5205f, 9.55965f, 11.8505f, 9.87965f, 11.2705f)
                    lineTo(11.9796f, 7.47047f)
                    lineTo(9.59963f, 7.33046f)
                    lineTo(6.44961f, 9.71046f)
                    curveTo(5.92965f, 10.0205f, 5.21963f, 9.37049f, 5.53964f, 8.79048f)
                    lineTo(8.59964f, 5.71046f)
                    curveTo(8.74966f, 5.54048f, 8.95963f, 5.45045f, 9.18967f, 5.45045f)
                    horizontalLineTo(12.9596f)
                    lineTo(15.4297f, 6.97047f)
                    verticalLineTo(6.98048f)
                    lineTo(15.0796f, 7.79048f)
                    lineTo(14.5196f, 9.10048f)
                    verticalLineTo(9.11049f)
                    lineTo(14.4397f, 9.30049f)
                    lineTo(13.3097f, 11.9705f)
                    curveTo(13.2096f, 12.2205f, 13.2996f, 12.5104f, 13.5296f, 12.6605f)
                    lineTo(16.4397f, 14.5005f)
                    curveTo(16.9196f, 14.8005f, 17.1196f, 15.4005f, 16.9096f, 15.9205f)
                    close()
                }
        }.build()

        // The non-null assertion cannot fail here, because the variable was assigned a built icon
        // on the previous statement.
        return _workedOut!!;
    }
