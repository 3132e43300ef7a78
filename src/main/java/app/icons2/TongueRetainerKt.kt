/*
 * Builds, on first read, a 24 by 24 vector icon named tongue-retainer and stores it in a
 * file-private variable, so each later read returns the same ImageVector. It paints one closed
 * outline twice: first in the fixed color at full strength, then in black at 85% alpha on top. The
 * visible fill is therefore the color blended under that black.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color as Color2
import androidx.compose.ui.graphics.SolidColor
import app.icons.Icons.ExtendedIconSet
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path

public val ExtendedIconSet.tongueRetainer: ImageVector
    get() {
        // The cache is null only before the first read. The !! is needed because a mutable
        // top-level var cannot be smart-cast, and since the receiver is never read, every
        // ExtendedIconSet value shares this one cache.
        if (cachedTongueRetainer != null) return cachedTongueRetainer!!
        // Default size and viewport are both 24, so path units map one to one onto dp at the
        // default size.
        cachedTongueRetainer = Builder(name = "tongue-retainer", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // Base layer, painted first at the default full alpha.
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth =
                    0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // Closed outline, nearly symmetric about x 12. For example, the corner at (22.33,
                // 16.52) mirrors the one at (1.69, 16.52), and 22.33 plus 1.69 gives about 24.02.
                // It spans roughly y 6.3 to 17.7.
                moveTo(11.9998f, 6.34999f)
                curveTo(15.4798f, 6.30999f, 17.0398f,
                        7.55999f, 17.1498f, 8.95999f)
                curveTo(17.2198f, 9.85999f,
                        16.3598f, 10.62f, 15.8198f, 11.02f)
                curveTo(15.6198f, 11.16f,
                        15.6298f, 11.46f, 15.8198f, 11.6f)
                lineTo(22.3298f, 16.52f)
                curveTo(22.5298f, 16.69f, 22.4898f,
                        17.02f, 22.2398f, 17.12f)
                curveTo(21.5698f, 17.38f,
                        20.2998f, 17.74f, 18.7098f, 17.5f)
                curveTo(17.5798f, 17.33f,
                        16.6398f, 16.66f, 14.8798f, 15.24f)
                curveTo(14.4798f, 14.92f,
                        14.1098f, 14.67f, 13.7898f, 14.48f)
                curveTo(12.6798f, 13.84f,
                        11.3298f, 13.84f, 10.2298f, 14.48f)
                curveTo(9.89976f, 14.67f,
                        9.53976f, 14.92f, 9.13976f, 15.24f)
                curveTo(7.36976f, 16.65f,
                        6.43976f, 17.33f, 5.30976f, 17.5f)
                curveTo(3.71976f, 17.74f,
                        2.44976f, 17.38f, 1.77976f, 17.12f)
                curveTo(1.52976f, 17.02f,
                        1.48976f, 16.69f, 1.68976f, 16.52f)
                lineTo(8.19976f, 11.6f)
                curveTo(8.38976f, 11.45f,
                        8.39976f, 11.16f, 8.19976f, 11.02f)
                curveTo(7.65976f, 10.62f,
                        6.79976f, 9.85999f, 6.86976f, 8.95999f)
                curveTo(6.97976f, 7.55999f,
                        8.53976f, 6.30999f, 12.0098f, 6.34999f)
                // The last curve ends at x 12.0098, 0.01 right of the start. This step returns
                // exactly to the starting point, so close() adds no visible segment.
                horizontalLineTo(11.9998f)
                close()
            }
            // Uses the same coordinates as the first path, drawn on top in black at 85% alpha.
            // Because it covers the base layer completely, the base color shows only through the
            // remaining 15%.
            path(fill = SolidColor(Color2.Black), fillAlpha = 0.85f, stroke = null, strokeLineWidth =
                    0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                moveTo(11.9998f, 6.34999f)
                curveTo(15.4798f, 6.30999f, 17.0398f,
                        7.55999f, 17.1498f, 8.95999f)
                curveTo(17.2198f, 9.85999f,
                        16.3598f, 10.62f, 15.8198f, 11.02f)
                curveTo(15.6198f, 11.16f,
                        15.6298f, 11.46f, 15.8198f, 11.6f)
                lineTo(22.3298f, 16.52f)
                curveTo(22.5298f, 16.69f, 22.4898f,
                        17.02f, 22.2398f, 17.12f)
                curveTo(21.5698f, 17.38f,
                        20.2998f, 17.74f, 18.7098f, 17.5f)
                curveTo(17.5798f, 17.33f,
                        16.6398f, 16.66f, 14.8798f, 15.24f)
                curveTo(14.4798f, 14.92f,
                        14.1098f, 14.67f, 13.7898f, 14.48f)
                curveTo(12.6798f, 13.84f,
                        11.3298f, 13.84f, 10.2298f, 14.48f)
                curveTo(9.89976f, 14.67f,
                        9.53976f, 14.92f, 9.13976f, 15.24f)
                curveTo(7.36976f, 16.65f,
                        6.43976f, 17.33f, 5.30976f, 17.5f)
                curveTo(3.71976f, 17.74f,
                        2.44976f, 17.38f, 1.77976f, 17.12f)
                curveTo(1.52976f, 17.02f,
                        1.48976f, 16.69f, 1.68976f, 16.52f)
                lineTo(8.19976f, 11.6f)
                curveTo(8.38976f, 11.45f,
                        8.39976f, 11.16f, 8.19976f, 11.02f)
                curveTo(7.65976f, 10.62f,
                        6.79976f, 9.85999f, 6.86976f, 8.95999f)
                curveTo(6.97976f, 7.55999f,
                        8.53976f, 6.30999f, 12.0098f, 6.34999f)
                horizontalLineTo(11.9998f)
                close()
            }
        }.build()
        // Not null here, because the assignment above has just stored the built vector.
        return cachedTongueRetainer!!
    }

/**
 * Null until the first read of tongueRetainer, then holds the one built vector; nothing in this
 * file clears it.
 */
private var cachedTongueRetainer: ImageVector? = null
