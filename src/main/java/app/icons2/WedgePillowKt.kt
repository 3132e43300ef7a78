/*
 * Builds a 24 by 24 dp vector icon on first access, caches it in a file-private variable and
 * returns that same instance on later reads. It draws one rounded triangular outline twice: first
 * in a fixed solid color, then in white at 0.85 alpha over it.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons.ExtendedIconSet

/**
 * Holds the built icon; it stays null until the getter first runs.
 */
private var wedgePillowIcon: ImageVector? = null

public val ExtendedIconSet.wedgePillow: ImageVector
    get() {
        // Reading the field once into a local lets the null check smart-cast it and skip the
        // rebuild.
        val current = wedgePillowIcon
        if (current != null) return current
        // The viewport matches the default size, so one path unit equals one dp.
        wedgePillowIcon = ImageVector.Builder(
            name = "wedge-pillow",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color(0xFF0065A1)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // The shape runs down the left edge from y 7.5 to 16.75, along the bottom to x
                // 20.85, then back up diagonally to near (3.45, 6.93).
                moveTo(2.5f, 7.5f)
                verticalLineTo(16.75f)
                curveTo(2.5f, 17.11f, 2.79f, 17.4f, 3.15f, 17.4f)
                horizontalLineTo(20.85f)
                curveTo(21.53f, 17.4f, 21.76f, 16.49f, 21.15f, 16.17f)
                lineTo(3.45f, 6.92999f)
                curveTo(3.02f, 6.69999f, 2.5f, 7.02f, 2.5f, 7.51f)
                verticalLineTo(7.5f)
                close()
            }
            // Its geometry repeats the base path, so the white overlay covers it exactly and only
            // lightens it.
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f,
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                moveTo(2.5f, 7.5f)
                verticalLineTo(16.75f)
                curveTo(2.5f, 17.11f, 2.79f, 17.4f, 3.15f, 17.4f)
                horizontalLineTo(20.85f)
                curveTo(21.53f, 17.4f, 21.76f, 16.49f, 21.15f, 16.17f)
                lineTo(3.45f, 6.92999f)
                curveTo(3.02f, 6.69999f, 2.5f, 7.02f, 2.5f, 7.51f)
                // The curve ends at y 7.51, so this short step returns to the start point before
                // close.
                verticalLineTo(7.5f)
                close()
            }
        }.build()
        // The field was assigned just above, so this non-null assertion cannot fail here.
        return wedgePillowIcon!!
    }
