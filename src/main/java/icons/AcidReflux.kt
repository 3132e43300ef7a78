/*
 * Defines a 24 by 24 dp vector image as an extension property on Icons.CoreIconSet and builds it
 * only once. The first read builds four filled paths and stores the result in a file-private
 * cache, and later reads return that stored instance. The paths are painted in declaration order,
 * so each one lies over the ones before it. The first path is opaque in a fixed color, and the
 * other three are white at alphas 0.85, 0.15 and 0.15.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

/**
 * Null until the getter first runs, then holds the built image for every later read in the
 * process, because it is a top-level property.
 */
private var acidRefluxCache: ImageVector? = null

/**
 * The viewport matches the default size at 24 units, so one path unit maps to one dp when drawn at
 * default size.
 */
public val Icons.CoreIconSet.acidReflux: ImageVector
    get() {
        // When the cache is already set, the elvis operator skips the builder entirely; the
        // trailing also assigns the cache only on the path that builds.
        return acidRefluxCache ?: ImageVector.Builder(
            name = "acid-reflux",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // With stroke set to null no outline is drawn, so the stroke alpha, width and miter
            // values here and in the later paths have no visible effect.
            path(fill = SolidColor(Color(0xFF5758B3)), stroke = null, fillAlpha = 1.0f,
                strokeAlpha = 1.0f, strokeLineWidth = 0.0f, strokeLineMiter = 4.0f) {
                // Coordinates are absolute viewport units. Each curveTo gives two control points
                // and then an end point, so this first curve runs from (21.79, 13.85) to (13.85,
                // 21.47).
                moveTo(21.7908f, 13.8495f)
                curveTo(21.2507f, 17.5295f, 18.0707f, 21.2395f, 13.8508f, 21.4695f)
                curveTo(12.0208f, 21.5695f, 8.47077f, 21.2995f, 7.29077f, 18.7495f)
                curveTo(6.54077f, 17.1295f, 8.20074f, 15.3395f, 7.10077f, 15.1595f)
                curveTo(7.10077f, 15.1595f, 6.55072f, 15.0795f, 6.26074f, 15.1495f)
                curveTo(5.84076f, 15.2596f, 5.48077f, 15.5295f, 5.26074f, 15.9095f)
                // Straight segment from the previous end (5.26, 15.91) to (3.89, 18.28).
                lineTo(3.89074f, 18.2795f)
                curveTo(3.61077f, 18.7596f, 2.99072f, 18.9195f, 2.51074f, 18.6396f)
                curveTo(2.19073f, 18.4496f, 2.02075f, 18.1195f, 2.02075f, 17.7696f)
                curveTo(2.02075f, 17.5995f, 2.06073f, 17.4295f, 2.15075f, 17.2696f)
                lineTo(3.44073f, 15.0495f)
                curveTo(3.82073f, 14.3995f, 4.35076f, 13.8296f, 5.03076f, 13.4995f)
                curveTo(5.90076f, 13.0595f, 6.84076f, 12.9895f, 7.69073f, 13.2395f)
                curveTo(8.35076f, 13.4395f, 9.04077f, 13.4595f, 9.67077f, 13.1996f)
                curveTo(9.90075f, 13.0995f, 10.1307f, 12.9895f, 10.3007f, 12.8795f)
                curveTo(11.1807f, 12.2995f, 11.3707f, 12.2895f, 12.4208f, 11.0295f)
                curveTo(12.6708f, 10.7295f, 12.7908f, 10.3595f, 12.7908f, 9.98952f)
                curveTo(12.7908f, 9.53951f, 12.6108f, 9.09951f, 12.2708f, 8.7795f)
                lineTo(11.7708f, 8.31954f)
                curveTo(10.9507f, 7.6495f, 10.6508f, 6.56954f, 10.6508f, 5.50954f)
                // Changes only y, keeping x at 10.65, so this runs straight up from (10.65, 5.51)
                // to (10.65, 3.51).
                verticalLineTo(3.50954f)
                curveTo(10.6508f, 2.95949f, 11.1008f, 2.50954f, 11.6508f, 2.50954f)
                curveTo(12.2007f, 2.50954f, 12.6508f, 2.95949f, 12.6508f, 3.50954f)
                verticalLineTo(5.50954f)
                curveTo(12.6508f, 5.9695f, 12.8508f, 6.38954f, 13.2007f, 6.66951f)
                lineTo(14.2208f, 7.49953f)
                curveTo(15.2607f, 6.01955f, 16.3207f, 5.57955f, 18.6307f, 6.10952f)
                // Ends exactly at the starting point (21.79, 13.85), so the following close adds
                // only a zero-length joining segment.
                curveTo(21.9407f, 6.87954f, 22.3007f, 10.4795f, 21.7908f, 13.8495f)
                close()
            }
            // Painted over the first path at 0.85 alpha. Its outer contour retraces the first
            // outline in the opposite direction, with coordinates that differ by about 0.0002, so
            // it covers nearly the same area.
            path(fill = SolidColor(Color.White), stroke = null, fillAlpha = 0.85f,
                strokeAlpha = 1.0f, strokeLineWidth = 0.0f, strokeLineMiter = 4.0f) {
                // Starts at (18.63, 6.11), which is where the first path's final curve begins, and
                // walks that outline backwards.
                moveTo(18.6305f, 6.11146f)
                curveTo(16.3205f, 5.58149f, 15.2605f, 6.02149f, 14.2205f, 7.50147f)
                lineTo(13.2005f, 6.67145f)
                curveTo(12.8505f, 6.39148f, 12.6505f, 5.97144f, 12.6505f, 5.51148f)
                verticalLineTo(3.51148f)
                curveTo(12.6505f, 2.96149f, 12.2005f, 2.51148f, 11.6505f, 2.51148f)
                curveTo(11.1005f, 2.51148f, 10.6505f, 2.96149f, 10.6505f, 3.51148f)
                verticalLineTo(5.51148f)
                curveTo(10.6505f, 6.57148f, 10.9505f, 7.65149f, 11.7705f, 8.32148f)
                lineTo(12.2705f, 8.78144f)
                curveTo(12.6105f, 9.10145f, 12.7905f, 9.54145f, 12.7905f, 9.99146f)
                curveTo(12.7905f, 10.3615f, 12.6705f, 10.7315f, 12.4205f, 11.0314f)
                curveTo(11.3705f, 12.2914f, 11.1805f, 12.3015f, 10.3005f, 12.8815f)
                curveTo(10.1305f, 12.9915f, 9.90051f, 13.1014f, 9.67053f, 13.2015f)
                curveTo(9.04053f, 13.4615f, 8.35052f, 13.4415f, 7.69055f, 13.2415f)
                curveTo(6.84051f, 12.9915f, 5.90051f, 13.0615f, 5.03052f, 13.5015f)
                curveTo(4.35053f, 13.8315f, 3.8205f, 14.4015f, 3.44055f, 15.0515f)
                lineTo(2.15051f, 17.2715f)
                curveTo(2.06054f, 17.4315f, 2.02051f, 17.6015f, 2.02051f, 17.7715f)
                curveTo(2.02051f, 18.1215f, 2.19055f, 18.4515f, 2.5105f, 18.6415f)
                curveTo(2.99054f, 18.9215f, 3.61054f, 18.7615f, 3.8905f, 18.2815f)
                lineTo(5.2605f, 15.9115f)
                curveTo(5.48053f, 15.5315f, 5.84052f, 15.2615f, 6.2605f, 15.1515f)
                curveTo(6.55054f, 15.0815f, 7.10053f, 15.1615f, 7.10053f, 15.1615f)
                curveTo(8.20051f, 15.3414f, 6.54053f, 17.1315f, 7.29053f, 18.7515f)
                curveTo(8.47052f, 21.3015f, 12.0205f, 21.5715f, 13.8505f, 21.4715f)
                curveTo(18.0705f, 21.2415f, 21.2505f, 17.5315f, 21.7905f, 13.8514f)
                curveTo(22.3005f, 10.4815f, 21.9405f, 6.88148f, 18.6305f, 6.11146f)
                close()
                // A second subpath inside the same path. All subpaths share the builder's default
                // fill type, so how this region renders depends on its winding relative to the
                // outer contour.
                moveTo(13.7505f, 9.16145f)
                verticalLineTo(9.14149f)
                curveTo(13.7505f, 9.10145f, 13.7605f, 9.06147f, 13.7805f, 9.02149f)
                curveTo(13.7905f, 8.99146f, 13.8005f, 8.97144f, 13.8205f, 8.95148f)
                curveTo(13.8405f, 8.92145f, 13.8705f, 8.89148f, 13.9005f, 8.87146f)
                curveTo(13.9205f, 8.86145f, 13.9505f, 8.85144f, 13.9605f, 8.83148f)
                curveTo(13.9805f, 8.81146f, 14.0006f, 8.81146f, 14.0105f, 8.80145f)
                curveTo(14.0205f, 8.79144f, 14.0405f, 8.77148f, 14.0606f, 8.77148f)
                // Changes only x: a straight edge from (14.06, 8.77) across to x 16.33 at the same
                // height.
                horizontalLineTo(16.3305f)
                curveTo(16.5505f, 8.77148f, 16.7305f, 8.95147f, 16.7305f, 9.17144f)
                curveTo(16.7305f, 9.39147f, 16.5505f, 9.57146f, 16.3305f, 9.57146f)
                horizontalLineTo(15.1005f)
                // Runs from (15.10, 9.57) to (17.38, 11.85). Both dx and dy are 2.28, so this edge
                // is a 45-degree diagonal.
                lineTo(17.3806f, 11.8514f)
                curveTo(17.5405f, 12.0115f, 17.5405f, 12.2615f, 17.3806f, 12.4214f)
                curveTo(17.2305f, 12.5715f, 16.9705f, 12.5715f, 16.8205f, 12.4214f)
                lineTo(14.5405f, 10.1415f)
                verticalLineTo(11.3815f)
                curveTo(14.5405f, 11.4915f, 14.5006f, 11.5914f, 14.4305f, 11.6614f)
                curveTo(14.3605f, 11.7314f, 14.2605f, 11.7715f, 14.1505f, 11.7715f)
                curveTo(13.9205f, 11.7715f, 13.7506f, 11.6014f, 13.7506f, 11.3815f)
                // Returns to the subpath's start at (13.75, 9.16) before close, which would
                // otherwise draw the same segment.
                lineTo(13.7505f, 9.16145f)
                close()
                // A third subpath whose top edge is the horizontal line at y 13.37, running from x
                // 13.58 to x 19.66.
                moveTo(19.9705f, 14.2415f)
                curveTo(18.9205f, 17.0115f, 16.8005f, 19.6115f, 13.5205f, 19.7915f)
                curveTo(13.3705f, 19.8015f, 13.2105f, 19.8115f, 13.0405f, 19.8115f)
                curveTo(12.2505f, 19.8115f, 9.62055f, 19.6915f, 8.85053f, 18.1715f)
                curveTo(8.49054f, 17.4515f, 8.43055f, 16.9415f, 8.67054f, 16.3915f)
                curveTo(8.85053f, 15.9415f, 9.05054f, 15.8115f, 9.90052f, 15.3915f)
                curveTo(10.2705f, 15.2015f, 10.7005f, 14.9915f, 11.1405f, 14.7015f)
                curveTo(11.5505f, 14.4315f, 11.9805f, 14.1415f, 12.4205f, 13.7715f)
                curveTo(12.7405f, 13.5015f, 13.1605f, 13.3715f, 13.5805f, 13.3715f)
                horizontalLineTo(19.6605f)
                curveTo(20.2405f, 13.3715f, 20.0605f, 14.0115f, 19.9705f, 14.2415f)
                close()
            }
            // Repeats the third subpath of the previous path, offset by about 0.0003, at 0.15
            // alpha. Where that area already shows 0.85 white over the base color, the base weight
            // drops from 0.15 to 0.15 × 0.85 = 0.1275. Where it does not, the base keeps 0.85.
            path(fill = SolidColor(Color.White), stroke = null, fillAlpha = 0.15f,
                strokeAlpha = 1.0f, strokeLineWidth = 0.0f, strokeLineMiter = 4.0f) {
                moveTo(19.9708f, 14.2415f)
                curveTo(18.9208f, 17.0115f, 16.8009f, 19.6115f, 13.5208f, 19.7915f)
                curveTo(13.3709f, 19.8015f, 13.2108f, 19.8115f, 13.0408f, 19.8115f)
                curveTo(12.2509f, 19.8115f, 9.62086f, 19.6915f, 8.85084f, 18.1715f)
                curveTo(8.49085f, 17.4515f, 8.43086f, 16.9415f, 8.67085f, 16.3915f)
                curveTo(8.85084f, 15.9415f, 9.05085f, 15.8115f, 9.90083f, 15.3915f)
                curveTo(10.2708f, 15.2015f, 10.7008f, 14.9915f, 11.1408f, 14.7015f)
                curveTo(11.5509f, 14.4315f, 11.9809f, 14.1415f, 12.4209f, 13.7715f)
                curveTo(12.7409f, 13.5015f, 13.1608f, 13.3715f, 13.5808f, 13.3715f)
                horizontalLineTo(19.6608f)
                curveTo(20.2409f, 13.3715f, 20.0609f, 14.0115f, 19.9708f, 14.2415f)
                close()
            }
            // Repeats the second subpath of the second path, again at 0.15 alpha, so that region
            // gets the same extra white wash as the previous path's region.
            path(fill = SolidColor(Color.White), stroke = null, fillAlpha = 0.15f,
                strokeAlpha = 1.0f, strokeLineWidth = 0.0f, strokeLineMiter = 4.0f) {
                // Starts at (17.38, 12.42), partway around the diagonal outline that the second
                // path's subpath begins at (13.75, 9.16). Both trace the same boundary from
                // different starting points.
                moveTo(17.3809f, 12.4215f)
                curveTo(17.2308f, 12.5715f, 16.9708f, 12.5715f, 16.8208f, 12.4215f)
                lineTo(14.5408f, 10.1415f)
                verticalLineTo(11.3815f)
                curveTo(14.5408f, 11.4915f, 14.5009f, 11.5914f, 14.4308f, 11.6615f)
                curveTo(14.3608f, 11.7315f, 14.2608f, 11.7715f, 14.1508f, 11.7715f)
                curveTo(13.9208f, 11.7715f, 13.7509f, 11.6015f, 13.7509f, 11.3815f)
                verticalLineTo(9.1415f)
                curveTo(13.7509f, 9.10146f, 13.7608f, 9.06148f, 13.7808f, 9.0215f)
                curveTo(13.7908f, 8.99147f, 13.8008f, 8.97145f, 13.8208f, 8.95149f)
                curveTo(13.8408f, 8.92146f, 13.8709f, 8.89149f, 13.9008f, 8.87147f)
                curveTo(13.9208f, 8.86146f, 13.9508f, 8.85145f, 13.9608f, 8.83149f)
                curveTo(13.9808f, 8.81147f, 14.0009f, 8.81147f, 14.0108f, 8.80146f)
                curveTo(14.0208f, 8.79145f, 14.0408f, 8.77149f, 14.0609f, 8.77149f)
                horizontalLineTo(16.3308f)
                curveTo(16.5509f, 8.77149f, 16.7308f, 8.95148f, 16.7308f, 9.17145f)
                curveTo(16.7308f, 9.39148f, 16.5509f, 9.57147f, 16.3308f, 9.57147f)
                horizontalLineTo(15.1008f)
                lineTo(17.3809f, 11.8514f)
                // Curves from (17.38, 11.85) back to the start at (17.38, 12.42), closing the
                // outline where it began.
                curveTo(17.5408f, 12.0115f, 17.5408f, 12.2615f, 17.3809f, 12.4215f)
                close()
            }
        }.build().also { acidRefluxCache = it }
    }
