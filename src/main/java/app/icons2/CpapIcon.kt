/*
 * Builds a 24 by 24 vector icon, exposed as an extension property on Icons.ExtendedIconSet, on
 * first read and keeps it for later reads. The getter returns the file-private cachedIcon when it
 * is set. Otherwise it runs ImageVector.Builder, adds four filled paths in order, then stores the
 * built vector before returning it. Paths are painted in call order: the opaque blue base goes
 * first, then white layers at 0.85, 0.15 and 0.15 alpha lighten parts of it.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

/**
 * Holds the built icon after the first read. Only the getter below writes it, and it stays null
 * until that first read.
 */
private var cachedIcon: ImageVector? = null

/**
 * The Elvis operator returns the cached instance when there is one, so the builder block runs only
 * while cachedIcon is null. Each later read returns the same ImageVector object. With a 24dp
 * default size and a 24-unit viewport, one path unit equals 1dp at the default size.
 */
val Icons.ExtendedIconSet.cpap: ImageVector
    get() = cachedIcon ?: ImageVector.Builder(
        name = "cpap",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // This is the only path at full alpha, and every white layer after it sits over parts of
        // this outline. No stroke brush is passed, so StrokeCap and StrokeJoin here and in the
        // later paths have no visible effect. The shape comes from the fill alone.
        path(
            fill = SolidColor(Color(0xFF0065A1)),
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter
        ) {
            // One closed outline runs from the lower right edge all the way round the shape. The
            // last curve ends on this start point, so close() adds no visible segment.
            moveTo(19.9601f, 20.83f)
            verticalLineTo(21.12f)
            curveTo(19.9601f, 21.44f, 19.7101f, 21.68f, 19.4101f, 21.68f)
            horizontalLineTo(8.07006f)
            curveTo(7.72006f, 21.68f, 7.46006f, 21.37f, 7.53006f, 21.04f)
            curveTo(7.68006f, 20.25f, 8.20006f, 18.94f, 9.86006f, 17.98f)
            curveTo(11.7601f, 16.86f, 11.3101f, 15.8f, 11.0001f, 15.37f)
            curveTo(10.8901f, 15.24f, 10.7301f, 15.17f, 10.5601f, 15.17f)
            horizontalLineTo(9.38006f)
            curveTo(9.19006f, 15.17f, 9.02006f, 15.07f, 8.92006f, 14.92f)
            curveTo(8.74006f, 14.92f, 8.57006f, 14.81f, 8.48006f, 14.64f)
            lineTo(7.84006f, 13.44f)
            curveTo(7.29006f, 13.5f, 6.83006f, 13.75f, 6.44006f, 14.19f)
            // A thin strip runs down to 5.05,21.76, crosses to 4.12,21.87, and climbs back along a
            // second curve.
            curveTo(4.54006f, 16.29f, 5.05006f, 21.71f, 5.05006f, 21.76f)
            lineTo(4.12006f, 21.87f)
            curveTo(4.10006f, 21.62f, 3.57006f, 15.96f, 5.75006f, 13.56f)
            curveTo(6.21006f, 13.06f, 6.75006f, 12.73f, 7.37006f, 12.57f)
            lineTo(6.81006f, 11.52f)
            curveTo(6.77006f, 11.15f, 6.91006f, 10.95f, 7.13006f, 10.85f)
            lineTo(8.36006f, 8.43f)
            curveTo(8.36006f, 8.43f, 8.36006f, 8.4f, 8.37006f, 8.39f)
            curveTo(8.40006f, 8.3f, 8.72006f, 7.5f, 8.64006f, 6.44f)
            curveTo(8.62006f, 5.99f, 9.10006f, 2.42f, 13.3201f, 2.15f)
            curveTo(13.5801f, 2.13f, 13.8201f, 2.13f, 14.0601f, 2.13f)
            curveTo(14.5101f, 2.13f, 14.9201f, 2.18f, 15.3001f, 2.23f)
            curveTo(18.5301f, 2.71f, 19.1601f, 4.96f, 19.1601f, 4.96f)
            curveTo(19.4801f, 5.67f, 19.6401f, 6.32f, 19.6701f, 6.93f)
            curveTo(19.7001f, 7.19f, 19.7001f, 7.43f, 19.6801f, 7.64f)
            curveTo(19.6501f, 8.44f, 19.4601f, 9.11f, 19.3201f, 9.56f)
            curveTo(19.2601f, 9.8f, 19.1801f, 10.02f, 19.0701f, 10.24f)
            curveTo(19.0101f, 10.36f, 18.9401f, 10.46f, 18.8701f, 10.57f)
            lineTo(17.9001f, 12.06f)
            curveTo(17.9001f, 12.06f, 17.8401f, 12.14f, 17.8301f, 12.19f)
            curveTo(17.5301f, 12.68f, 17.3801f, 13.24f, 17.3801f, 13.8f)
            verticalLineTo(14.94f)
            curveTo(17.3801f, 15.63f, 17.6201f, 16.31f, 18.0801f, 16.83f)
            lineTo(18.8001f, 17.68f)
            curveTo(19.5401f, 18.56f, 19.9601f, 19.68f, 19.9601f, 20.83f)
            close()
        }
        // The fill colour comes from Color.White at 0.85 alpha. It is painted over the opaque first
        // path, so the base colour still shows through where the two overlap.
        path(
            fill = SolidColor(Color.White),
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            fillAlpha = 0.85f
        ) {
            // This subpath is bounded by the base outline's top edge from 14.06,2.13 round to
            // 7.13,10.85 and closed by an inner curve through 9.29,11.38 and 17.0,6.94. Its outer
            // points match the base path to within 0.0002, so its edge sits on the blue edge.
            moveTo(14.0599f, 2.13f)
            curveTo(13.8199f, 2.13f, 13.5799f, 2.13f, 13.3199f, 2.15f)
            curveTo(9.09988f, 2.42f, 8.61988f, 5.99f, 8.63988f, 6.44f)
            curveTo(8.71988f, 7.5f, 8.39988f, 8.3f, 8.36988f, 8.39f)
            curveTo(8.35988f, 8.4f, 8.35988f, 8.42f, 8.35988f, 8.43f)
            lineTo(7.12988f, 10.85f)
            curveTo(7.39988f, 10.73f, 7.78988f, 10.75f, 8.12988f, 10.81f)
            curveTo(8.55988f, 10.87f, 8.96988f, 11.06f, 9.28988f, 11.38f)
            curveTo(11.9999f, 10.57f, 15.2399f, 8.74f, 16.9999f, 6.94f)
            curveTo(16.2599f, 5.31f, 15.2599f, 3.65f, 14.0599f, 2.13f)
            close()
            moveTo(12.3199f, 8.35f)
            curveTo(12.3199f, 8.35f, 11.8399f, 8.65f, 11.1299f, 8.65f)
            curveTo(10.7799f, 8.65f, 10.3799f, 8.6f, 9.93988f, 8.39f)
            curveTo(9.68988f, 8.27f, 9.58988f, 7.99f, 9.69988f, 7.75f)
            curveTo(9.80988f, 7.5f, 10.0999f, 7.39f, 10.3399f, 7.5f)
            curveTo(11.1899f, 7.9f, 11.7599f, 7.56f, 11.7899f, 7.55f)
            curveTo(11.9999f, 7.4f, 12.2999f, 7.46f, 12.4499f, 7.69f)
            curveTo(12.5899f, 7.92f, 12.5299f, 8.2f, 12.3199f, 8.35f)
            close()
            moveTo(17.3899f, 7.87f)
            curveTo(15.5599f, 9.62f, 12.5899f, 11.31f, 9.92988f, 12.17f)
            curveTo(10.0999f, 12.44f, 10.2599f, 12.75f, 10.3699f, 13.12f)
            lineTo(18.2899f, 11.12f)
            curveTo(18.1299f, 10.07f, 17.8299f, 8.99f, 17.3899f, 7.87f)
            close()
            // This sliver lies between the base outline's top right edge and an inner curve
            // running from 15.30,2.23 down to 19.07,10.24.
            moveTo(19.6699f, 6.93f)
            curveTo(19.6399f, 6.32f, 19.4799f, 5.67f, 19.1599f, 4.96f)
            curveTo(19.1599f, 4.96f, 18.5299f, 2.71f, 15.2999f, 2.23f)
            curveTo(17.1799f, 4.79f, 18.5299f, 7.64f, 19.0699f, 10.24f)
            curveTo(19.1799f, 10.02f, 19.2599f, 9.8f, 19.3199f, 9.56f)
            curveTo(19.4599f, 9.11f, 19.6499f, 8.44f, 19.6799f, 7.64f)
            curveTo(19.6999f, 7.43f, 19.6999f, 7.19f, 19.6699f, 6.93f)
            close()
            // The lower body follows the base outline's bottom from 18.80,17.68 round to
            // 17.83,12.19. The straight line to 10.40,14.07 then forms its top edge.
            moveTo(18.7999f, 17.68f)
            lineTo(18.0799f, 16.83f)
            curveTo(17.6199f, 16.31f, 17.3799f, 15.63f, 17.3799f, 14.94f)
            verticalLineTo(13.8f)
            curveTo(17.3799f, 13.24f, 17.5299f, 12.68f, 17.8299f, 12.19f)
            lineTo(10.3999f, 14.07f)
            curveTo(10.1699f, 14.63f, 9.44988f, 14.83f, 8.99988f, 14.9f)
            curveTo(8.96988f, 14.92f, 8.94988f, 14.92f, 8.91988f, 14.92f)
            curveTo(9.01988f, 15.07f, 9.18988f, 15.17f, 9.37988f, 15.17f)
            horizontalLineTo(10.5599f)
            curveTo(10.7299f, 15.17f, 10.8899f, 15.24f, 10.9999f, 15.37f)
            curveTo(11.3099f, 15.8f, 11.7599f, 16.86f, 9.85988f, 17.98f)
            curveTo(8.19988f, 18.94f, 7.67988f, 20.25f, 7.52988f, 21.04f)
            curveTo(7.45988f, 21.37f, 7.71988f, 21.68f, 8.06988f, 21.68f)
            horizontalLineTo(19.4099f)
            curveTo(19.7099f, 21.68f, 19.9599f, 21.44f, 19.9599f, 21.12f)
            verticalLineTo(20.83f)
            curveTo(19.9599f, 19.68f, 19.5399f, 18.56f, 18.7999f, 17.68f)
            close()
        }
        path(
            fill = SolidColor(Color.White),
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            fillAlpha = 0.15f
        ) {
            moveTo(12.3201f, 8.35f)
            curveTo(12.3201f, 8.35f, 11.8401f, 8.65f, 11.1301f, 8.65f)
            curveTo(10.7801f, 8.65f, 10.3801f, 8.6f, 9.94006f, 8.39f)
            curveTo(9.69006f, 8.27f, 9.59006f, 7.99f, 9.70006f, 7.75f)
            curveTo(9.81006f, 7.5f, 10.1001f, 7.39f, 10.3401f, 7.5f)
            curveTo(11.1901f, 7.9f, 11.7601f, 7.56f, 11.7901f, 7.55f)
            curveTo(12.0001f, 7.4f, 12.3001f, 7.46f, 12.4501f, 7.69f)
            curveTo(12.5901f, 7.92f, 12.5301f, 8.2f, 12.3201f, 8.35f)
            close()
        }
        // This is the topmost layer, also at 0.15 alpha, and it covers areas the 0.85 path leaves
        // out.
        path(
            fill = SolidColor(Color.White),
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            fillAlpha = 0.15f
        ) {
            moveTo(15.3001f, 2.23f)
            curveTo(14.9201f, 2.18f, 14.5101f, 2.14f, 14.0601f, 2.14f)
            curveTo(15.2601f, 3.66f, 16.2601f, 5.31f, 17.0001f, 6.95f)
            curveTo(15.2401f, 8.74f, 12.0001f, 10.58f, 9.29006f, 11.39f)
            curveTo(8.97006f, 11.07f, 8.56006f, 10.88f, 8.13006f, 10.81f)
            curveTo(7.79006f, 10.75f, 7.40006f, 10.73f, 7.13006f, 10.85f)
            curveTo(6.91006f, 10.96f, 6.77006f, 11.16f, 6.81006f, 11.53f)
            lineTo(7.37006f, 12.58f)
            curveTo(6.75006f, 12.73f, 6.21006f, 13.06f, 5.75006f, 13.57f)
            curveTo(3.57006f, 15.97f, 4.10006f, 21.62f, 4.12006f, 21.87f)
            lineTo(5.05006f, 21.77f)
            curveTo(5.05006f, 21.77f, 4.54006f, 16.29f, 6.44006f, 14.19f)
            curveTo(6.83006f, 13.76f, 7.29006f, 13.51f, 7.84006f, 13.45f)
            lineTo(8.48006f, 14.65f)
            curveTo(8.57006f, 14.82f, 8.74006f, 14.92f, 8.92006f, 14.92f)
            curveTo(8.95006f, 14.92f, 8.97006f, 14.92f, 9.00006f, 14.91f)
            curveTo(9.45006f, 14.84f, 10.1701f, 14.64f, 10.4001f, 14.08f)
            lineTo(17.8301f, 12.2f)
            curveTo(17.8301f, 12.2f, 17.8701f, 12.1f, 17.9001f, 12.06f)
            lineTo(18.8701f, 10.58f)
            curveTo(18.9401f, 10.47f, 19.0101f, 10.36f, 19.0701f, 10.24f)
            curveTo(18.5301f, 7.65f, 17.1801f, 4.79f, 15.3001f, 2.23f)
            close()
            moveTo(10.3701f, 13.12f)
            curveTo(10.2601f, 12.76f, 10.1001f, 12.44f, 9.93006f, 12.17f)
            curveTo(12.5901f, 11.31f, 15.5601f, 9.62f, 17.3901f, 7.88f)
            curveTo(17.8301f, 8.99f, 18.1301f, 10.08f, 18.2901f, 11.12f)
            lineTo(10.3701f, 13.12f)
            close()
        }
    }.build().also { cachedIcon = it }
