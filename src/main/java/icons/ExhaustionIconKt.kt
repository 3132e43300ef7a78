/*
 * Builds a 24 by 24 vector image from three filled paths and keeps it in a file-private variable.
 * The getter runs ImageVector.Builder only while that variable is null and afterwards returns the
 * stored instance. The first path is the opaque colored base, and the second and third are black
 * at 15% and 85% opacity, painting over it in that order. The third path retraces the base's outer
 * outline and also carries a copy of the second path's small contour, so edits to either outline
 * need matching edits in the other path.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

/**
 * Holds the built vector once the first read completes. Being private, it can only be written from
 * this file, and the getter's also block is its only writer, storing the result just before it is
 * returned.
 */
private var exhaustionCache: ImageVector? = null

/**
 * The receiver only places the property under Icons.CoreIconSet; the getter never reads it.
 */
@Suppress("UnusedReceiverParameter")
val Icons.CoreIconSet.exhaustion: ImageVector
    get() {
        // Copying into a local lets the null check smart-cast. Kotlin will not smart-cast a
        // mutable top-level property, because it could change between the check and the use.
        val current = exhaustionCache
        if (current != null) return current
        // Viewport and default size are both 24, so at the default size one path unit is one dp.
        // At 36.dp every coordinate scales by 1.5, putting the start point (19.9721, 12.5911) near
        // (29.96, 18.89) dp.
        return ImageVector.Builder(
            name = "exhaustion",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // Opaque colored base, with 0xFF in the top byte of the color literal and fillAlpha 1.
            // Stroke is null, so strokeLineWidth 0 changes nothing and only the fill is painted.
            path(
                stroke = null,
                fill = SolidColor(Color(0xFF5758B3)),
                fillAlpha = 1f,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
            ) {
                moveTo(19.9721f, 12.5911f)
                // horizontalLineTo takes an absolute x and keeps the current y. From (19.9721,
                // 12.5911) it draws to (21.7921, 12.5911), a segment 1.82 units long.
                horizontalLineTo(21.7921f)
                curveTo(21.7022f, 14.0311f, 21.3222f, 15.3812f, 20.6821f, 16.5911f)
                lineTo(18.9321f, 15.4512f)
                curveTo(18.6721f, 15.2811f, 18.3121f, 15.3511f, 18.1422f, 15.6112f)
                curveTo(17.9622f, 15.8712f, 18.0421f, 16.2312f, 18.3021f, 16.4011f)
                lineTo(20.0922f, 17.5712f)
                curveTo(18.3121f, 20.1412f, 15.3621f, 21.8312f, 12.0021f, 21.8312f)
                curveTo(8.58216f, 21.8312f, 5.56214f, 20.0712f, 3.81214f, 17.4111f)
                lineTo(5.35212f, 16.4011f)
                curveTo(5.61213f, 16.2312f, 5.69215f, 15.8712f, 5.51215f, 15.6112f)
                curveTo(5.34217f, 15.3511f, 5.00214f, 15.2811f, 4.72211f, 15.4512f)
                lineTo(3.23212f, 16.4312f)
                curveTo(2.64215f, 15.2712f, 2.28217f, 13.9611f, 2.20215f, 12.5911f)
                horizontalLineTo(3.68213f)
                curveTo(4.00214f, 12.5911f, 4.25214f, 12.3411f, 4.25214f, 12.0212f)
                curveTo(4.25214f, 11.7012f, 4.00214f, 11.4512f, 3.68213f, 11.4512f)
                horizontalLineTo(2.20215f)
                curveTo(2.29212f, 10.0212f, 2.68213f, 8.67114f, 3.30213f, 7.48114f)
                lineTo(4.50214f, 8.31116f)
                curveTo(4.59217f, 8.38117f, 4.70215f, 8.41114f, 4.81214f, 8.41114f)
                curveTo(5.00214f, 8.41114f, 5.18214f, 8.32117f, 5.28217f, 8.16114f)
                curveTo(5.46216f, 7.90113f, 5.39216f, 7.55115f, 5.14216f, 7.37116f)
                lineTo(3.89216f, 6.50116f)
                curveTo(4.61213f, 5.43115f, 5.54212f, 4.52118f, 6.62214f, 3.82117f)
                lineTo(7.35212f, 5.08118f)
                curveTo(7.46217f, 5.26117f, 7.65217f, 5.36115f, 7.85212f, 5.36115f)
                curveTo(7.94215f, 5.36115f, 8.04212f, 5.34113f, 8.13215f, 5.28113f)
                curveTo(8.41212f, 5.13117f, 8.50215f, 4.78113f, 8.34217f, 4.51117f)
                lineTo(7.61213f, 3.24115f)
                curveTo(8.77216f, 2.66113f, 10.0721f, 2.29114f, 11.4321f, 2.21112f)
                verticalLineTo(3.74115f)
                curveTo(11.4321f, 4.04114f, 11.6821f, 4.31116f, 12.0021f, 4.31116f)
                curveTo(12.3121f, 4.31116f, 12.5722f, 4.04114f, 12.5722f, 3.74115f)
                verticalLineTo(2.21112f)
                curveTo(13.8322f, 2.29114f, 15.0421f, 2.60113f, 16.1322f, 3.11114f)
                lineTo(15.3121f, 4.51116f)
                curveTo(15.1522f, 4.78112f, 15.2421f, 5.13116f, 15.5222f, 5.28112f)
                curveTo(15.6121f, 5.34112f, 15.7122f, 5.36114f, 15.8021f, 5.36114f)
                curveTo(16.0021f, 5.36114f, 16.1921f, 5.26116f, 16.3021f, 5.08117f)
                lineTo(17.1322f, 3.66113f)
                curveTo(18.2622f, 4.35113f, 19.2321f, 5.26117f, 20.0022f, 6.34112f)
                lineTo(18.5222f, 7.37115f)
                curveTo(18.2622f, 7.55114f, 18.1922f, 7.90112f, 18.3722f, 8.16113f)
                curveTo(18.4821f, 8.32116f, 18.6522f, 8.41113f, 18.8422f, 8.41113f)
                curveTo(18.9522f, 8.41113f, 19.0622f, 8.38116f, 19.1621f, 8.31115f)
                lineTo(20.6021f, 7.31115f)
                curveTo(21.2822f, 8.55114f, 21.7022f, 9.95116f, 21.7921f, 11.4512f)
                horizontalLineTo(19.9721f)
                curveTo(19.6621f, 11.4512f, 19.4121f, 11.7012f, 19.4121f, 12.0212f)
                curveTo(19.4121f, 12.3411f, 19.6621f, 12.5911f, 19.9721f, 12.5911f)
                // The last curve already ends at the start point (19.9721, 12.5911), so close adds
                // no visible segment and only marks the contour as closed.
                close()
            }
            // Light overlay at 15% black, a single closed contour from (13.6631, 14.8078) back to
            // the same point. Under normal source-over blending, a base channel of 0xB3 (179)
            // beneath it becomes about 179 × 0.85 ≈ 152.
            path(
                stroke = null,
                fill = SolidColor(Color.Companion.Black),
                fillAlpha = 0.15f,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
            ) {
                moveTo(13.6631f, 14.8078f)
                curveTo(13.4356f, 15.547f, 12.7646f, 16.036f, 12.0140f, 16.036f)
                curveTo(11.8434f, 16.036f, 11.6729f, 16.0133f, 11.5022f, 15.9564f)
                curveTo(11.4226f, 15.9336f, 11.3430f, 15.9109f, 11.2634f, 15.8654f)
                lineTo(9.65987f, 17.4349f)
                curveTo(9.5234f, 17.5486f, 9.38694f, 17.6055f, 9.2277f, 17.6055f)
                curveTo(9.07985f, 17.6055f, 8.92061f, 17.5486f, 8.8183f, 17.4349f)
                curveTo(8.57945f, 17.1961f, 8.57945f, 16.8208f, 8.8183f, 16.5819f)
                lineTo(10.4332f, 15.0011f)
                curveTo(10.2627f, 14.6258f, 10.2285f, 14.1937f, 10.3650f, 13.7956f)
                curveTo(10.5811f, 13.0678f, 11.2634f, 12.5674f, 12.0140f, 12.5674f)
                curveTo(12.1846f, 12.5674f, 12.3552f, 12.5901f, 12.5258f, 12.6470f)
                curveTo(12.9693f, 12.7834f, 13.3332f, 13.0905f, 13.5493f, 13.4999f)
                curveTo(13.7654f, 13.9093f, 13.7996f, 14.3756f, 13.6631f, 14.8078f)
                close()
            }
            // Dark overlay at 85% black, added last so it paints over both earlier paths. Where it
            // covers only the base, a 179 channel drops to about 179 × 0.15 ≈ 27.
            path(
                stroke = null,
                fill = SolidColor(Color.Companion.Black),
                fillAlpha = 0.85f,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
            ) {
                // Traces the same outer outline as the base but starts at the notch point
                // (19.4062, 11.9987) and takes the upper side first. Its points agree with the
                // base's to within about 0.03 units, for example (20.6003, 7.29038) here against
                // (20.6021, 7.31115) in the base.
                moveTo(19.4062f, 11.9987f)
                curveTo(19.4062f, 11.6803f, 19.6564f, 11.4301f, 19.9748f, 11.4301f)
                horizontalLineTo(21.7945f)
                curveTo(21.7035f, 9.92887f, 21.2827f, 8.53004f, 20.6003f, 7.29038f)
                lineTo(19.1560f, 8.29119f)
                curveTo(19.0650f, 8.35942f, 18.9513f, 8.39351f, 18.8376f, 8.39351f)
                curveTo(18.6556f, 8.39351f, 18.4850f, 8.30258f, 18.3712f, 8.14334f)
                curveTo(18.1893f, 7.88179f, 18.2575f, 7.52924f, 18.5191f, 7.34723f)
                lineTo(19.9976f, 6.32372f)
                curveTo(19.2356f, 5.24329f, 18.2575f, 4.33349f, 17.1316f, 3.6397f)
                lineTo(16.3015f, 5.06129f)
                curveTo(16.1877f, 5.24329f, 16.0058f, 5.34561f, 15.8011f, 5.34561f)
                curveTo(15.7101f, 5.34561f, 15.6077f, 5.32291f, 15.5167f, 5.26599f)
                curveTo(15.2437f, 5.10682f, 15.1528f, 4.76559f, 15.3120f, 4.49265f)
                lineTo(16.1308f, 3.09382f)
                curveTo(15.0390f, 2.58203f, 13.8335f, 2.27502f, 12.5712f, 2.1954f)
                verticalLineTo(3.71931f)
                curveTo(12.5712f, 4.0264f, 12.3096f, 4.28795f, 12.0025f, 4.28795f)
                curveTo(11.6841f, 4.28795f, 11.4339f, 4.0264f, 11.4339f, 3.71931f)
                verticalLineTo(2.1954f)
                curveTo(10.0691f, 2.27502f, 8.77262f, 2.63888f, 7.61265f, 3.21891f)
                lineTo(8.34052f, 4.49265f)
                curveTo(8.49969f, 4.76558f, 8.40875f, 5.10682f, 8.13575f, 5.26599f)
                curveTo(8.04482f, 5.32291f, 7.94243f, 5.34561f, 7.85143f, 5.34561f)
                curveTo(7.64673f, 5.34561f, 7.4648f, 5.24329f, 7.35103f, 5.06129f)
                lineTo(6.62323f, 3.79893f)
                curveTo(5.5428f, 4.50404f, 4.61023f, 5.41384f, 3.89374f, 6.48288f)
                lineTo(5.14478f, 7.34722f)
                curveTo(5.39495f, 7.52922f, 5.46318f, 7.88178f, 5.28125f, 8.14333f)
                curveTo(5.17886f, 8.30257f, 4.99693f, 8.3935f, 4.81493f, 8.3935f)
                curveTo(4.70123f, 8.3935f, 4.58746f, 8.35942f, 4.49653f, 8.29118f)
                lineTo(3.30234f, 7.46099f)
                curveTo(2.67685f, 8.65512f, 2.29022f, 9.99709f, 2.19922f, 11.4301f)
                horizontalLineTo(3.67766f)
                curveTo(3.99613f, 11.4301f, 4.2463f, 11.6802f, 4.2463f, 11.9987f)
                curveTo(4.2463f, 12.3171f, 3.99613f, 12.5674f, 3.67766f, 12.5674f)
                horizontalLineTo(2.19922f)
                curveTo(2.27884f, 13.9434f, 2.64277f, 15.2513f, 3.23411f, 16.4114f)
                lineTo(4.72394f, 15.4332f)
                curveTo(4.99694f, 15.2627f, 5.33811f, 15.3309f, 5.50866f, 15.5925f)
                curveTo(5.69066f, 15.854f, 5.61105f, 16.2066f, 5.34949f, 16.3772f)
                lineTo(3.81413f, 17.3894f)
                curveTo(5.56558f, 20.0506f, 8.57932f, 21.8134f, 12.0025f, 21.8134f)
                curveTo(15.3575f, 21.8134f, 18.3144f, 20.1188f, 20.0885f, 17.5486f)
                lineTo(18.3030f, 16.3772f)
                curveTo(18.0415f, 16.2066f, 17.9618f, 15.854f, 18.1438f, 15.5925f)
                curveTo(18.3144f, 15.3309f, 18.6669f, 15.2627f, 18.9286f, 15.4332f)
                lineTo(20.6799f, 16.5705f)
                curveTo(21.3168f, 15.365f, 21.7035f, 14.0117f, 21.7944f, 12.5674f)
                horizontalLineTo(19.9748f)
                curveTo(19.6564f, 12.5674f, 19.4062f, 12.3171f, 19.4062f, 11.9987f)
                close()
                // Second subpath, matching the second path's contour coordinate for coordinate to
                // within about 0.0001 but starting at (12.0139, 16.036) instead of (13.6631,
                // 14.8078). Whether this area gets the 85% fill depends on its winding relative to
                // the outer contour above under the path's fill rule. Reversing its point order
                // can therefore change what is drawn even though the outline stays the same.
                moveTo(12.0139f, 16.036f)
                curveTo(11.8433f, 16.036f, 11.6727f, 16.0133f, 11.5021f, 15.9564f)
                curveTo(11.4225f, 15.9336f, 11.3429f, 15.9109f, 11.2633f, 15.8654f)
                lineTo(9.65975f, 17.4349f)
                curveTo(9.52328f, 17.5486f, 9.38682f, 17.6055f, 9.22758f, 17.6055f)
                curveTo(9.07973f, 17.6055f, 8.92049f, 17.5486f, 8.81818f, 17.4349f)
                curveTo(8.57933f, 17.1961f, 8.57933f, 16.8208f, 8.81818f, 16.5819f)
                lineTo(10.4331f, 15.0011f)
                curveTo(10.2625f, 14.6258f, 10.2284f, 14.1937f, 10.3649f, 13.7956f)
                curveTo(10.5809f, 13.0678f, 11.2633f, 12.5674f, 12.0139f, 12.5674f)
                curveTo(12.1845f, 12.5674f, 12.3551f, 12.59f, 12.5257f, 12.647f)
                curveTo(12.9692f, 12.7834f, 13.3331f, 13.0905f, 13.5492f, 13.4999f)
                curveTo(13.7653f, 13.9093f, 13.7995f, 14.3756f, 13.663f, 14.8078f)
                curveTo(13.4355f, 15.547f, 12.7645f, 16.036f, 12.0139f, 16.036f)
                close()
            }
        }.build().also { exhaustionCache = it }
    }
