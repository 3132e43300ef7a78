/*
 * Builds a 24 by 24 dp vector icon on first access and caches it in a file-private variable, so
 * later reads return the same ImageVector. It stacks three filled layers: a base outline in a
 * fixed solid color, a white layer at 0.85 alpha with a hole cut through it, and a white layer at
 * 0.15 alpha that fills that hole.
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
private var waterGarglingIcon: ImageVector? = null

public val ExtendedIconSet.waterGargling: ImageVector
    get() {
        // Reading the field once into a local lets the null check smart-cast it, so a cached icon
        // returns without being rebuilt.
        val current = waterGarglingIcon
        if (current != null) return current
        // The viewport matches the default size, so one path unit equals one dp, e.g. x 19.64
        // lands at 19.64 dp.
        waterGarglingIcon = ImageVector.Builder(
            name = "water-gargling",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // This is the bottom layer, drawn first; the two white layers below are painted over
            // it.
            path(
                fill = SolidColor(Color(0xFF0065A1)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // The outline is wider at the top (x 4.35 to 19.64 at y about 3.72) than at the
                // bottom (x 6.83 to 17.16 at y 20.29), with rounded corners.
                moveTo(19.6402f, 5.11f)
                lineTo(17.1602f, 19.31f)
                curveTo(17.0602f, 19.88f, 16.5702f, 20.29f, 15.9902f, 20.29f)
                horizontalLineTo(8.00024f)
                curveTo(7.43024f, 20.29f, 6.93024f, 19.88f, 6.83024f, 19.31f)
                lineTo(4.35024f, 5.11f)
                curveTo(4.23024f, 4.39f, 4.79024f, 3.72f, 5.52024f, 3.72f)
                horizontalLineTo(18.4702f)
                curveTo(19.2102f, 3.72f, 19.7602f, 4.39f, 19.6402f, 5.11f)
                close()
            }
            // This repeats the base outline, but its inner subpath keeps the centre from being
            // painted, so the base color shows through there.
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
                // The outer subpath runs left along the top edge and then down the left side.
                moveTo(18.4702f, 3.71001f)
                horizontalLineTo(5.52024f)
                curveTo(4.79024f, 3.71001f, 4.23024f, 4.38001f, 4.35024f, 5.10001f)
                lineTo(6.83024f, 19.3f)
                curveTo(6.93024f, 19.87f, 7.43024f, 20.28f, 8.00024f, 20.28f)
                horizontalLineTo(15.9902f)
                curveTo(16.5702f, 20.28f, 17.0602f, 19.87f, 17.1602f, 19.3f)
                lineTo(19.6402f, 5.10001f)
                curveTo(19.7602f, 4.38001f, 19.2102f, 3.71001f, 18.4702f, 3.71001f)
                close()
                // The inner subpath runs right along its top edge and down its right side,
                // opposite to the outer one, so under NonZero its winding cancels and this region
                // becomes a hole.
                moveTo(16.0102f, 18.38f)
                curveTo(15.9602f, 18.72f, 15.6602f, 18.96f, 15.3202f, 18.96f)
                horizontalLineTo(8.68024f)
                curveTo(8.34024f, 18.96f, 8.05024f, 18.72f, 7.99024f, 18.38f)
                lineTo(6.70024f, 11.02f)
                curveTo(6.62024f, 10.59f, 6.95024f, 10.2f, 7.39024f, 10.2f)
                horizontalLineTo(16.6002f)
                curveTo(17.0402f, 10.2f, 17.3702f, 10.59f, 17.2902f, 11.02f)
                lineTo(16.0102f, 18.38f)
                close()
            }
            // This fills exactly the hole left by the previous layer, so that area gets a light
            // 0.15 white tint instead of the 0.85 one.
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // These coordinates differ from the hole's by about 0.0002 units, too little to
                // leave a visible gap or overlap.
                moveTo(17.2905f, 11.02f)
                lineTo(16.0105f, 18.38f)
                curveTo(15.9605f, 18.72f, 15.6605f, 18.96f, 15.3205f, 18.96f)
                horizontalLineTo(8.68048f)
                curveTo(8.34048f, 18.96f, 8.05048f, 18.72f, 7.99048f, 18.38f)
                lineTo(6.70048f, 11.02f)
                curveTo(6.62048f, 10.59f, 6.95048f, 10.2f, 7.39048f, 10.2f)
                horizontalLineTo(16.6005f)
                curveTo(17.0405f, 10.2f, 17.3705f, 10.59f, 17.2905f, 11.02f)
                close()
            }
        }.build()
        // The field was assigned just above, so this non-null assertion cannot fail here.
        return waterGarglingIcon!!
    }
