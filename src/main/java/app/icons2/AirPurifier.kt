/*
 * Defines a 24 by 24 vector icon as an extension property on Icons.ExtendedIconSet, backed by a
 * private file-level cache. The first read of the property runs the ImageVector builder and stores
 * the result, and every later read returns that same instance. The builder stacks six filled paths
 * in paint order. Three of them share one solid color: a body shape and two wavy bands above it. A
 * mostly opaque white overlay covers the body except for cut-out details, and two faint white
 * copies of the bands sit on top.
 */
package app.icons2

import app.icons.Icons
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path

/**
 * Holds the built icon. It is null until the getter first runs and is never reset in this file,
 * and being private it can only be written by the getter below.
 */
private var airPurifierCache: ImageVector? = null

val Icons.ExtendedIconSet.airPurifier: ImageVector
    get() {
        // The null test lets only the first call fall through to the build. The `!!` is required
        // because Kotlin does not smart-cast a mutable top-level var after a null check.
        if (airPurifierCache != null) return airPurifierCache!!
        // With a 24dp default size over a 24 by 24 viewport, one path unit maps to one dp at
        // default size. For example, the body's bottom edge at y 22.04 lands 22.04dp from the top.
        airPurifierCache = Builder(
            name = "air-purifier",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // The body shape is drawn first, so every later path paints over it. With stroke null
            // and a line width of 0, only the fill is drawn and the stroke settings have no
            // visible effect.
            path(
                fill = SolidColor(Color(4278216097)),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType,
            ) {
                // The outline starts at the lower right corner (17.8799, 21.52) and runs left
                // along the bottom at y 22.04. It then climbs the left side to a rounded top near
                // (12.15, 8.41) and comes back down the right side.
                moveTo(17.8799f, 21.52f)
                curveTo(17.8799f, 21.81f, 17.6399f, 22.04f, 17.3599f, 22.04f)
                horizontalLineTo(6.85992f)
                curveTo(6.71992f, 22.04f, 6.58992f, 21.98f, 6.49992f, 21.88f)
                curveTo(6.38992f, 21.79f, 6.33992f, 21.65f, 6.33992f, 21.52f)
                curveTo(6.33992f, 20.98f, 6.43992f, 8.47f, 12.1499f, 8.41f)
                curveTo(13.1299f, 8.39f, 14.0299f, 8.77f, 14.7899f, 9.52f)
                curveTo(17.8799f, 12.59f, 17.8799f, 21.16f, 17.8799f, 21.52f)
                close()
            }
            // The upper wavy band uses the same color. It is a closed, filled outline about 3.5
            // units tall (y from roughly 1.85 to 5.4) rather than a stroked line, so it needs no
            // stroke settings.
            path(
                fill = SolidColor(Color(4278216097)),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType,
            ) {
                moveTo(13.7999f, 5.4f)
                curveTo(13.2699f, 5.4f, 12.7399f, 5.2f, 12.3399f, 4.8f)
                lineTo(10.8999f, 3.36f)
                curveTo(10.5099f, 2.97f, 9.82992f, 2.97f, 9.43992f, 3.36f)
                lineTo(8.24992f, 4.55f)
                curveTo(7.43992f, 5.36f, 6.12992f, 5.36f, 5.31992f, 4.55f)
                curveTo(5.11992f, 4.35f, 5.11992f, 4.02f, 5.31992f, 3.82f)
                curveTo(5.51992f, 3.62f, 5.84992f, 3.62f, 6.04992f, 3.82f)
                curveTo(6.44992f, 4.22f, 7.10992f, 4.22f, 7.50992f, 3.82f)
                lineTo(8.69992f, 2.63f)
                curveTo(9.47992f, 1.85f, 10.8499f, 1.85f, 11.6299f, 2.63f)
                lineTo(13.0699f, 4.07f)
                curveTo(13.4699f, 4.47f, 14.1299f, 4.47f, 14.5299f, 4.07f)
                lineTo(16.0399f, 2.56f)
                curveTo(16.8199f, 1.78f, 18.1899f, 1.78f, 18.9699f, 2.56f)
                curveTo(19.1699f, 2.76f, 19.1699f, 3.09f, 18.9699f, 3.29f)
                curveTo(18.7699f, 3.49f, 18.4399f, 3.49f, 18.2399f, 3.29f)
                curveTo(17.8499f, 2.9f, 17.1699f, 2.9f, 16.7799f, 3.29f)
                lineTo(15.2699f, 4.8f)
                curveTo(14.8699f, 5.2f, 14.3399f, 5.4f, 13.8099f, 5.4f)
                // This step goes back 0.01, from 13.8099 to 13.7999, so the outline meets the
                // moveTo start point before close().
                horizontalLineTo(13.7999f)
                close()
            }
            // The lower band has the same wave shape as the upper one, moved about 2.7 units down;
            // its start y of 8.11 corresponds to the upper band's 5.4.
            path(
                fill = SolidColor(Color(4278216097)),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType,
            ) {
                moveTo(13.7999f, 8.11f)
                curveTo(13.2499f, 8.11f, 12.7299f, 7.89f, 12.3399f, 7.5f)
                lineTo(10.8999f, 6.06f)
                curveTo(10.5099f, 5.67f, 9.82992f, 5.67f, 9.43992f, 6.06f)
                lineTo(8.24992f, 7.25f)
                curveTo(7.85992f, 7.64f, 7.33992f, 7.86f, 6.78992f, 7.86f)
                curveTo(6.23992f, 7.86f, 5.71992f, 7.64f, 5.32992f, 7.25f)
                curveTo(5.12992f, 7.05f, 5.12992f, 6.72f, 5.32992f, 6.52f)
                curveTo(5.52992f, 6.32f, 5.85992f, 6.32f, 6.05992f, 6.52f)
                curveTo(6.24992f, 6.72f, 6.50992f, 6.82f, 6.78992f, 6.82f)
                curveTo(7.06992f, 6.82f, 7.32992f, 6.71f, 7.51992f, 6.52f)
                lineTo(8.70992f, 5.33f)
                curveTo(9.48992f, 4.55f, 10.8599f, 4.55f, 11.6399f, 5.33f)
                lineTo(13.0799f, 6.77f)
                curveTo(13.4699f, 7.16f, 14.1499f, 7.16f, 14.5399f, 6.77f)
                lineTo(16.0499f, 5.26f)
                curveTo(16.8599f, 4.45f, 18.1699f, 4.45f, 18.9799f, 5.26f)
                curveTo(19.1799f, 5.46f, 19.1799f, 5.79f, 18.9799f, 5.99f)
                curveTo(18.7799f, 6.19f, 18.4499f, 6.19f, 18.2499f, 5.99f)
                curveTo(17.8499f, 5.59f, 17.1899f, 5.59f, 16.7899f, 5.99f)
                lineTo(15.2799f, 7.5f)
                curveTo(14.8899f, 7.89f, 14.3699f, 8.11f, 13.8199f, 8.11f)
                horizontalLineTo(13.7999f)
                close()
            }
            // This path is white at 0.85 alpha and is drawn over the body. Its first subpath
            // retraces the body outline in reverse, so the white nearly covers it. The four later
            // subpaths wind the other way. Under the non-zero fill rule of DefaultFillType, their
            // winding cancels the outline's, so they stay unfilled and the body's color shows
            // through them.
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType,
            ) {
                // The outline runs top right, top left, bottom left, bottom right. With y pointing
                // down on screen, that order is counter-clockwise.
                moveTo(14.7898f, 9.53f)
                curveTo(14.0198f, 8.77f, 13.1298f, 8.39f, 12.1498f, 8.41f)
                curveTo(6.43984f, 8.47f, 6.33984f, 20.98f, 6.33984f, 21.52f)
                curveTo(6.33984f, 21.65f, 6.38984f, 21.79f, 6.49984f, 21.88f)
                curveTo(6.58984f, 21.98f, 6.72984f, 22.04f, 6.85984f, 22.04f)
                horizontalLineTo(17.3598f)
                curveTo(17.6398f, 22.04f, 17.8798f, 21.81f, 17.8798f, 21.52f)
                curveTo(17.8798f, 21.16f, 17.8798f, 12.59f, 14.7898f, 9.53f)
                close()
                // This short rounded bar spans x 11.15 to 13.08 and is 1.04 tall (y 10.63 to
                // 11.67). It is traced top left, top right, bottom right, bottom left, which is
                // clockwise.
                moveTo(11.1498f, 10.63f)
                horizontalLineTo(13.0798f)
                curveTo(13.3698f, 10.63f, 13.5998f, 10.86f, 13.5998f, 11.15f)
                curveTo(13.5998f, 11.44f, 13.3698f, 11.67f, 13.0798f, 11.67f)
                horizontalLineTo(11.1498f)
                curveTo(10.8598f, 11.67f, 10.6298f, 11.43f, 10.6298f, 11.15f)
                curveTo(10.6298f, 10.87f, 10.8598f, 10.63f, 11.1498f, 10.63f)
                close()
                // This wider bar spans x 10.12 to 14.10 at y 12.54 to 13.58 and follows the same
                // clockwise order.
                moveTo(10.1198f, 12.54f)
                horizontalLineTo(14.0998f)
                curveTo(14.3898f, 12.54f, 14.6198f, 12.77f, 14.6198f, 13.06f)
                curveTo(14.6198f, 13.35f, 14.3898f, 13.58f, 14.0998f, 13.58f)
                horizontalLineTo(10.1198f)
                curveTo(9.82984f, 13.58f, 9.59984f, 13.34f, 9.59984f, 13.06f)
                curveTo(9.59984f, 12.78f, 9.82984f, 12.54f, 10.1198f, 12.54f)
                close()
                // This circle is about 1.98 across and centred near (12.11, 18.26). Its four
                // curves start at the bottom point and pass through the left, top and right
                // points, which is also clockwise.
                moveTo(12.1098f, 19.25f)
                curveTo(11.5598f, 19.25f, 11.1198f, 18.8f, 11.1198f, 18.26f)
                curveTo(11.1198f, 17.72f, 11.5698f, 17.27f, 12.1098f, 17.27f)
                curveTo(12.6498f, 17.27f, 13.0998f, 17.72f, 13.0998f, 18.26f)
                curveTo(13.0998f, 18.8f, 12.6498f, 19.25f, 12.1098f, 19.25f)
                close()
                // The widest bar spans x 9.66 to 14.55. It starts at the bottom right rather than
                // the top left, yet still runs clockwise like the other cut-outs.
                moveTo(14.5498f, 15.48f)
                horizontalLineTo(9.65984f)
                curveTo(9.36984f, 15.48f, 9.13984f, 15.25f, 9.13984f, 14.96f)
                curveTo(9.13984f, 14.67f, 9.36984f, 14.44f, 9.65984f, 14.44f)
                horizontalLineTo(14.5498f)
                curveTo(14.8398f, 14.44f, 15.0698f, 14.67f, 15.0698f, 14.96f)
                curveTo(15.0698f, 15.25f, 14.8398f, 15.48f, 14.5498f, 15.48f)
                close()
            }
            // This is a faint white copy (0.15 alpha) of the upper band, drawn over it to lighten
            // that band's color. Its coordinates sit 0.01 lower than the original, for example a
            // start y of 5.41 against 5.4. The stroke argument is omitted, so the path builder's
            // default of no stroke applies.
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType,
            ) {
                moveTo(13.7999f, 5.41f)
                curveTo(13.2699f, 5.41f, 12.7399f, 5.21f, 12.3399f, 4.81f)
                lineTo(10.8999f, 3.37f)
                curveTo(10.5099f, 2.98f, 9.82992f, 2.98f, 9.43992f, 3.37f)
                lineTo(8.24992f, 4.56f)
                curveTo(7.43992f, 5.37f, 6.12992f, 5.37f, 5.31992f, 4.56f)
                curveTo(5.11992f, 4.36f, 5.11992f, 4.03f, 5.31992f, 3.83f)
                curveTo(5.51992f, 3.63f, 5.84992f, 3.63f, 6.04992f, 3.83f)
                curveTo(6.44992f, 4.23f, 7.10992f, 4.23f, 7.50992f, 3.83f)
                lineTo(8.69992f, 2.64f)
                curveTo(9.47992f, 1.86f, 10.8499f, 1.86f, 11.6299f, 2.64f)
                lineTo(13.0699f, 4.08f)
                curveTo(13.4699f, 4.48f, 14.1299f, 4.48f, 14.5299f, 4.08f)
                lineTo(16.0399f, 2.57f)
                curveTo(16.8199f, 1.79f, 18.1899f, 1.79f, 18.9699f, 2.57f)
                curveTo(19.1699f, 2.77f, 19.1699f, 3.1f, 18.9699f, 3.3f)
                curveTo(18.7699f, 3.5f, 18.4399f, 3.5f, 18.2399f, 3.3f)
                curveTo(17.8499f, 2.91f, 17.1699f, 2.91f, 16.7799f, 3.3f)
                lineTo(15.2699f, 4.81f)
                curveTo(14.8699f, 5.21f, 14.3399f, 5.41f, 13.8099f, 5.41f)
                horizontalLineTo(13.7999f)
                close()
            }
            // This is the same faint overlay for the lower band, again shifted 0.01 down (8.12
            // against 8.11).
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType,
            ) {
                // The commands match the lower band's one for one, so the overlay follows its
                // outline.
                moveTo(13.7999f, 8.12f)
                curveTo(13.2499f, 8.12f, 12.7299f, 7.9f, 12.3399f, 7.51f)
                lineTo(10.8999f, 6.07f)
                curveTo(10.5099f, 5.68f, 9.82992f, 5.68f, 9.43992f, 6.07f)
                lineTo(8.24992f, 7.26f)
                curveTo(7.85992f, 7.65f, 7.33992f, 7.87f, 6.78992f, 7.87f)
                curveTo(6.23992f, 7.87f, 5.71992f, 7.65f, 5.32992f, 7.26f)
                curveTo(5.12992f, 7.06f, 5.12992f, 6.73f, 5.32992f, 6.53f)
                curveTo(5.52992f, 6.33f, 5.85992f, 6.33f, 6.05992f, 6.53f)
                curveTo(6.24992f, 6.73f, 6.50992f, 6.83f, 6.78992f, 6.83f)
                curveTo(7.06992f, 6.83f, 7.32992f, 6.72f, 7.51992f, 6.53f)
                lineTo(8.70992f, 5.34f)
                curveTo(9.48992f, 4.56f, 10.8599f, 4.56f, 11.6399f, 5.34f)
                lineTo(13.0799f, 6.78f)
                curveTo(13.4699f, 7.17f, 14.1499f, 7.17f, 14.5399f, 6.78f)
                lineTo(16.0499f, 5.27f)
                curveTo(16.8599f, 4.46f, 18.1699f, 4.46f, 18.9799f, 5.27f)
                curveTo(19.1799f, 5.47f, 19.1799f, 5.8f, 18.9799f, 6.0f)
                curveTo(18.7799f, 6.2f, 18.4499f, 6.2f, 18.2499f, 6.0f)
                curveTo(17.8499f, 5.6f, 17.1899f, 5.6f, 16.7899f, 6.0f)
                lineTo(15.2799f, 7.51f)
                curveTo(14.8899f, 7.9f, 14.3699f, 8.12f, 13.8199f, 8.12f)
                horizontalLineTo(13.7999f)
                close()
            }
        }.build()
        // build() turns the collected paths into the ImageVector stored above. Returning the
        // cached field means every caller after the first shares this one object.
        return airPurifierCache!!
    }
