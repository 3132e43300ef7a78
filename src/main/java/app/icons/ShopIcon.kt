/*
 * Builds a 24 by 24 dp white vector image from three separate paths and exposes it as an extension
 * property on Icons, reusing the copy in the file-private icon variable once it exists. Each path
 * gets its own PathBuilder and its own addPath call, and later paths draw over earlier ones where
 * they overlap. Two short rounded bars come first, followed by a larger outline with an open
 * interior and two slanted arms above it. The builder becomes an ImageVector only after all three
 * are added, and that result is cached before it is returned.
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

val Icons.Shop: ImageVector
    get() {
        icon?.let {
            return it
        }

        // The viewport equals the 24 dp size, so one path unit is one dp.
        val builder = ImageVector.Builder("shop", Dp(24f), Dp(24f), 24.0f, 24.0f)
        // All three paths take their color from this one source, each through its own SolidColor.
        val colors = Color

        val firstFill = SolidColor(colors.White)
        val firstStrokeCap = DefaultStrokeLineCap
        val firstStrokeJoin = DefaultStrokeLineJoin
        val firstFillType = DefaultFillType
        // The first bar is a vertical capsule 2 units wide, centred on x 10, running from y 12.5
        // to 17.5, with ends of radius 1.
        val firstPath = PathBuilder().apply {
            moveTo(10.0f, 12.4997f)
            curveTo(10.5522f, 12.4997f, 10.9998f, 12.9475f, 11.0f, 13.4997f)
            verticalLineTo(16.4997f)
            curveTo(11.0f, 17.052f, 10.5523f, 17.4997f, 10.0f, 17.4997f)
            curveTo(9.44772f, 17.4997f, 9.0f, 17.052f, 9.0f, 16.4997f)
            verticalLineTo(13.4997f)
            curveTo(9.00017f, 12.9475f, 9.44782f, 12.4997f, 10.0f, 12.4997f)
            close()
        }
        // This bar lies inside the third path's unpainted interior, so the later outline does not
        // cover it even though it is drawn on top.
        builder.addPath(firstPath.nodes, firstFillType, "", firstFill, 1.0f, null, 1.0f, 0.0f, firstStrokeCap, firstStrokeJoin, 4.0f)

        val secondFill = SolidColor(colors.White)
        val secondStrokeCap = DefaultStrokeLineCap
        val secondStrokeJoin = DefaultStrokeLineJoin
        val secondFillType = DefaultFillType
        // The second bar has the same shape as the first, moved 4 units right so it is centred on
        // x 14.
        val secondPath = PathBuilder().apply {
            moveTo(14.0f, 12.4997f)
            curveTo(14.5522f, 12.4997f, 14.9998f, 12.9475f, 15.0f, 13.4997f)
            verticalLineTo(16.4997f)
            curveTo(15.0f, 17.052f, 14.5523f, 17.4997f, 14.0f, 17.4997f)
            curveTo(13.4477f, 17.4997f, 13.0f, 17.052f, 13.0f, 16.4997f)
            verticalLineTo(13.4997f)
            curveTo(13.0002f, 12.9475f, 13.4478f, 12.4997f, 14.0f, 12.4997f)
            close()
        }
        builder.addPath(secondPath.nodes, secondFillType, "", secondFill, 1.0f, null, 1.0f, 0.0f, secondStrokeCap, secondStrokeJoin, 4.0f)

        val thirdFill = SolidColor(colors.White)
        // Unlike the two bars, this path takes its fill type from PathFillType.EvenOdd rather than DefaultFillType;
        // keep each path's own value when editing.
        val thirdFillType = PathFillType.EvenOdd
        val thirdStrokeCap = DefaultStrokeLineCap
        val thirdStrokeJoin = DefaultStrokeLineJoin
        // Arms rise from the rim at y 9 to rounded tops near (9, 3.3) and (15, 3.3). A rim spans x
        // 2 to 22 between y 9 and 11, and the body below it tapers to a bottom at y 21 with
        // rounded lower corners.
        val thirdPath = PathBuilder().apply {
            moveTo(14.5527f, 3.10515f)
            curveTo(15.0466f, 2.8583f, 15.6475f, 3.05867f, 15.8945f, 3.55242f)
            lineTo(18.6182f, 8.99969f)
            horizontalLineTo(21.0f)
            curveTo(21.5522f, 8.99969f, 21.9998f, 9.44754f, 22.0f, 9.99969f)
            curveTo(22.0f, 10.552f, 21.5523f, 10.9997f, 21.0f, 10.9997f)
            horizontalLineTo(19.9053f)
            lineTo(19.1748f, 18.2995f)
            curveTo(19.0234f, 19.8317f, 17.7325f, 20.9995f, 16.1904f, 20.9997f)
            horizontalLineTo(7.80957f)
            curveTo(6.2675f, 20.9995f, 4.97657f, 19.8317f, 4.8252f, 18.2995f)
            lineTo(4.09473f, 10.9997f)
            horizontalLineTo(3.0f)
            curveTo(2.44772f, 10.9997f, 2.0f, 10.552f, 2.0f, 9.99969f)
            curveTo(2.00017f, 9.44754f, 2.44782f, 8.99969f, 3.0f, 8.99969f)
            horizontalLineTo(5.38184f)
            lineTo(8.10547f, 3.55242f)
            curveTo(8.35251f, 3.05867f, 8.95339f, 2.8583f, 9.44727f, 3.10515f)
            curveTo(9.94116f, 3.3521f, 10.1413f, 3.95302f, 9.89453f, 4.44695f)
            lineTo(7.61816f, 8.99969f)
            horizontalLineTo(16.3818f)
            lineTo(14.1055f, 4.44695f)
            curveTo(13.8587f, 3.95302f, 14.0588f, 3.3521f, 14.5527f, 3.10515f)
            close()
            // The inner outline covers the body's interior from y 11 to about 19, narrowing from x
            // 6.1 to 17.9 at the top down to x 6.8 to 17.2 near the bottom. Under even-odd this
            // region stays empty, which lets the bars show inside it.
            moveTo(6.81543f, 18.1003f)
            verticalLineTo(18.1022f)
            curveTo(6.86513f, 18.6085f, 7.29283f, 18.9995f, 7.80957f, 18.9997f)
            horizontalLineTo(16.1904f)
            curveTo(16.7072f, 18.9995f, 17.1349f, 18.6085f, 17.1846f, 18.1022f)
            verticalLineTo(18.1003f)
            lineTo(17.8945f, 10.9997f)
            horizontalLineTo(6.10547f)
            lineTo(6.81543f, 18.1003f)
            close()
        }
        // Stroke brush null and width 0 here too, so each of the three paths paints only its white
        // fill.
        builder.addPath(thirdPath.nodes, thirdFillType, "", thirdFill, 1.0f, null, 1.0f, 0.0f, thirdStrokeCap, thirdStrokeJoin, 4.0f)

        // build() runs once, after all three addPath calls, so a path added after this point would
        // never reach the cached vector.
        return builder.build().also {
            icon = it
        }
    }
