/*
 * Builds a 24 by 24 vector icon from two filled paths on first access and caches it in a
 * file-level variable for every later read. The first path paints the outline opaque. The second
 * covers that same outline with 0.85 white but leaves a small inner contour unfilled, so the base
 * color shows only there. Each part of the icon is therefore either 85% white with 15% base color,
 * or pure base color.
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
import androidx.compose.ui.graphics.vector.path

/**
 * Starts null and is set once by the getter below, and nothing in this file resets it.
 */
private var cachedSnorePillow: ImageVector? = null

public val Icons.ExtendedIconSet.snorePillow: ImageVector
    get(): ImageVector {
        // A non-null cache returns at once, so the builder and path code below run only while the
        // cache is still empty.
        val cached = cachedSnorePillow
        if (cached != null) {
            return cached
        }
        val builder = ImageVector.Builder(
            name = "snore-pillow",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        )
        // Opaque base fill with a stroke width of 0 and no stroke brush. Its outline runs left
        // along the bottom, up the left side, right across the top and down the right side.
        builder.path(
            fill = SolidColor(Color(0xFF0065A1)),
            fillAlpha = 1.0f,
            strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathFillType = DefaultFillType,
        ) {
            moveTo(21.2899f, 17.93f)
            curveTo(20.8299f, 18.51f, 19.7799f, 18.44f, 18.9399f, 17.78f)
            curveTo(18.7599f, 17.64f, 18.5999f, 17.48f, 18.4699f, 17.31f)
            // The long lower curve from (18.4699, 17.31) to (6.99989, 18.45) forms most of the
            // bottom edge; the matching top curve is the one ending at (17.0999, 5.36).
            curveTo(15.8299f, 18.97f, 11.0099f, 19.58f, 6.99989f, 18.45f)
            curveTo(6.90989f, 18.64f, 6.69989f, 19.03f, 6.55989f, 19.21f)
            curveTo(5.89989f, 20.04f, 4.88989f, 20.35f, 4.30989f, 19.89f)
            curveTo(3.72989f, 19.43f, 3.79989f, 18.38f, 4.45989f, 17.54f)
            curveTo(4.58989f, 17.37f, 4.73989f, 17.22f, 4.89989f, 17.1f)
            curveTo(3.96989f, 16.09f, 3.39989f, 14.64f, 3.23989f, 13.19f)
            lineTo(3.16989f, 12.58f)
            curveTo(2.99989f, 11.18f, 3.29989f, 9.82f, 3.92989f, 8.65f)
            curveTo(3.74989f, 8.57f, 3.56989f, 8.46f, 3.38989f, 8.32f)
            curveTo(2.55989f, 7.66f, 2.24989f, 6.65f, 2.70989f, 6.07f)
            curveTo(3.16989f, 5.49f, 4.21989f, 5.56f, 5.05989f, 6.22f)
            curveTo(5.23989f, 6.36f, 5.39989f, 6.52f, 5.52989f, 6.69f)
            curveTo(8.96989f, 4.78f, 13.1899f, 4.41f, 17.0999f, 5.36f)
            curveTo(17.1799f, 5.16f, 17.2999f, 4.97f, 17.4399f, 4.79f)
            curveTo(18.0999f, 3.96f, 19.1099f, 3.65f, 19.6899f, 4.11f)
            curveTo(20.2699f, 4.57f, 20.1999f, 5.62f, 19.5399f, 6.46f)
            curveTo(19.4099f, 6.63f, 19.2599f, 6.78f, 19.0999f, 6.9f)
            curveTo(19.9799f, 7.89f, 20.5699f, 9.15f, 20.7299f, 10.56f)
            lineTo(20.7999f, 11.16f)
            curveTo(20.9699f, 12.62f, 20.7499f, 14.15f, 20.0699f, 15.35f)
            curveTo(20.2499f, 15.43f, 20.4299f, 15.54f, 20.6099f, 15.68f)
            curveTo(21.4399f, 16.34f, 21.7499f, 17.35f, 21.2899f, 17.93f)
            close()
        }
        // White at 0.85 alpha painted after the base, so wherever it fills, the result is 85%
        // white and 15% base color.
        builder.path(
            fill = SolidColor(Color.White),
            fillAlpha = 0.85f,
            strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathFillType = DefaultFillType,
        ) {
            // Retraces the first path's outline point for point in reverse order, starting from
            // its last curve segment, so this contour covers exactly the same area as the base.
            moveTo(20.6099f, 15.68f)
            curveTo(20.4299f, 15.54f, 20.2499f, 15.43f, 20.0699f, 15.35f)
            curveTo(20.7499f, 14.15f, 20.9699f, 12.62f, 20.7999f, 11.16f)
            lineTo(20.7299f, 10.56f)
            curveTo(20.5699f, 9.15f, 19.9799f, 7.89f, 19.0999f, 6.9f)
            curveTo(19.2599f, 6.78f, 19.4099f, 6.63f, 19.5399f, 6.46f)
            curveTo(20.1999f, 5.62f, 20.2699f, 4.57f, 19.6899f, 4.11f)
            curveTo(19.1099f, 3.65f, 18.0999f, 3.96f, 17.4399f, 4.79f)
            curveTo(17.2999f, 4.97f, 17.1799f, 5.16f, 17.0999f, 5.36f)
            curveTo(13.1899f, 4.41f, 8.96989f, 4.78f, 5.52989f, 6.69f)
            curveTo(5.39989f, 6.52f, 5.23989f, 6.36f, 5.05989f, 6.22f)
            curveTo(4.21989f, 5.56f, 3.16989f, 5.49f, 2.70989f, 6.07f)
            curveTo(2.24989f, 6.65f, 2.55989f, 7.66f, 3.38989f, 8.32f)
            curveTo(3.56989f, 8.46f, 3.74989f, 8.57f, 3.92989f, 8.65f)
            curveTo(3.29989f, 9.82f, 2.99989f, 11.18f, 3.16989f, 12.58f)
            lineTo(3.23989f, 13.19f)
            curveTo(3.39989f, 14.64f, 3.96989f, 16.09f, 4.89989f, 17.1f)
            curveTo(4.73989f, 17.22f, 4.58989f, 17.37f, 4.45989f, 17.54f)
            curveTo(3.79989f, 18.38f, 3.72989f, 19.43f, 4.30989f, 19.89f)
            curveTo(4.88989f, 20.35f, 5.89989f, 20.04f, 6.55989f, 19.21f)
            curveTo(6.69989f, 19.03f, 6.90989f, 18.64f, 6.99989f, 18.45f)
            curveTo(11.0099f, 19.58f, 15.8299f, 18.97f, 18.4699f, 17.31f)
            curveTo(18.5999f, 17.48f, 18.7599f, 17.64f, 18.9399f, 17.78f)
            curveTo(19.7799f, 18.44f, 20.8299f, 18.51f, 21.2899f, 17.93f)
            curveTo(21.7499f, 17.35f, 21.4399f, 16.34f, 20.6099f, 15.68f)
            close()

            // This small contour winds opposite to the reversed outline above. Under the non-zero
            // fill rule its inside counts as zero and stays unfilled, so the opaque base shows
            // there at full strength.
            moveTo(18.0999f, 15.23f)
            curveTo(18.0199f, 15.33f, 16.2099f, 17.46f, 10.7799f, 17.46f)
            curveTo(10.1399f, 17.46f, 9.43989f, 17.43f, 8.68989f, 17.37f)
            curveTo(8.41989f, 17.34f, 8.21989f, 17.1f, 8.23989f, 16.82f)
            curveTo(8.25989f, 16.55f, 8.50989f, 16.35f, 8.77989f, 16.37f)
            curveTo(15.2499f, 16.94f, 17.3099f, 14.62f, 17.3299f, 14.59f)
            curveTo(17.4999f, 14.38f, 17.8199f, 14.35f, 18.0299f, 14.53f)
            curveTo(18.2399f, 14.7f, 18.2799f, 15.01f, 18.0999f, 15.23f)
            close()
        }
        // Builds the immutable vector and stores it before returning it, so the next read takes
        // the early return above.
        return builder.build().also { cachedSnorePillow = it }
    }
