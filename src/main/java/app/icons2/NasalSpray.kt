/*
 * Builds a 24 by 24 vector icon once and caches it in a top-level nullable variable, so later
 * reads return the same ImageVector object. On a cache miss the getter creates a Builder, adds
 * fourteen filled paths in draw order, builds the vector, stores it and returns it. The first
 * seven paths paint the outline in one blue. The last seven repeat those outlines in white at
 * partial alpha, so each part's visible colour is a blend of the two layers. The shapes stack
 * vertically, each touching the next, from a small cluster at the top down to a wide base.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

/**
 * The getter runs on every read, but only a read that finds the cache null pays for building the
 * fourteen paths.
 */
public val Icons.ExtendedIconSet.nasalSpray: ImageVector
    get() {
        // The cache variable is public and mutable, so assigning null to it elsewhere forces the
        // next read to rebuild. Assigning another ImageVector makes this getter return that one
        // instead.
        if (_nasalSpray != null) return _nasalSpray!!
        // The viewport is 24 units on each side and the default size is 24 dp, so at default size
        // one path unit maps to one dp. Drawn at 48 dp, the point (12, 11.48) lands at (24, 22.96)
        // dp.
        _nasalSpray = Builder(name = "nasal-spray", defaultWidth = 24.dp,
                defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // Every path here has stroke = null, so the line width, cap, join and miter arguments
            // draw nothing and only the fill matters. Colour 0xFF0065A1 is fully opaque, with red
            // 0x00, green 0x65 (101) and blue 0xA1 (161).
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // Lowest and widest shape, spanning y 13.81 to 22.02. It is about 3.66 units wide
                // at the top (10.17 to 13.83) and 7.8 at the bottom (8.10 to 15.90).
                moveTo(14.4999f, 22.02f)
                horizontalLineTo(9.4999f)
                // curveTo takes two control points and then the end point. Here it bends from
                // (9.4999, 22.02) through (8.6499, 22.02) and (7.9899, 21.27) to (8.0999, 20.43),
                // rounding the lower-left corner.
                curveTo(8.6499f, 22.02f, 7.9899f, 21.27f, 8.0999f, 20.43f)
                lineTo(8.7699f, 15.05f)
                curveTo(8.8599f, 14.34f, 9.4599f, 13.81f, 10.1699f, 13.81f)
                horizontalLineTo(13.8299f)
                curveTo(14.5399f, 13.81f, 15.1399f, 14.34f, 15.2299f, 15.05f)
                lineTo(15.8999f, 20.43f)
                curveTo(16.0099f, 21.27f, 15.3499f, 22.02f, 14.4999f, 22.02f)
                close()
            }
            // Short slanted bar to the left of centre, running from about (8.7, 3.0) to (11.1,
            // 5.2), with both ends rounded by pairs of curves.
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(11.0801f, 5.23f)
                curveTo(10.9801f, 5.33f, 10.8501f, 5.38f, 10.7201f, 5.38f)
                curveTo(10.5901f, 5.38f, 10.4701f, 5.33f, 10.3701f, 5.23f)
                lineTo(8.8501f, 3.72f)
                curveTo(8.6501f, 3.52f, 8.6501f, 3.2f, 8.8501f, 3.01f)
                curveTo(9.0501f, 2.81f, 9.3601f, 2.81f, 9.5601f, 3.01f)
                lineTo(11.0801f, 4.53f)
                curveTo(11.2701f, 4.72f, 11.2701f, 5.04f, 11.0801f, 5.23f)
                close()
            }
            // Mirror of the previous bar about x = 12.02: (8.8501 + 15.1901) / 2 and (11.0801 +
            // 12.9601) / 2 both give 12.0201.
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(15.1901f, 3.72f)
                lineTo(13.6701f, 5.23f)
                curveTo(13.5701f, 5.33f, 13.4401f, 5.38f, 13.3201f, 5.38f)
                curveTo(13.1901f, 5.38f, 13.0601f, 5.33f, 12.9601f, 5.23f)
                curveTo(12.7701f, 5.04f, 12.7701f, 4.72f, 12.9601f, 4.53f)
                lineTo(14.4801f, 3.01f)
                curveTo(14.6801f, 2.81f, 14.9901f, 2.81f, 15.1901f, 3.01f)
                curveTo(15.3901f, 3.21f, 15.3801f, 3.52f, 15.1901f, 3.72f)
                close()
            }
            // Vertical bar one unit wide (x 11.46 to 12.46) spanning y 1.78 to 5.15. Each end is a
            // half-round cap of radius 0.5 made of two quarter curves, so the straight sides stop
            // at 2.28 and 4.65.
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(12.4601f, 2.28f)
                verticalLineTo(4.65f)
                curveTo(12.4601f, 4.92f, 12.2401f, 5.15f, 11.9601f, 5.15f)
                curveTo(11.6801f, 5.15f, 11.4601f, 4.92f, 11.4601f, 4.65f)
                verticalLineTo(2.28f)
                curveTo(11.4601f, 2.0f, 11.6901f, 1.78f, 11.9601f, 1.78f)
                curveTo(12.2301f, 1.78f, 12.4601f, 2.0f, 12.4601f, 2.28f)
                close()
            }
            // Horizontal bar from x 9.07 to 14.93 and y 10.68 to 12.28, 1.6 units tall. Each end
            // is a half-round of radius 0.8; the right end runs from (14.93, 11.48) to (14.13,
            // 12.28), 0.8 left and 0.8 down.
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(14.93f, 11.48f)
                curveTo(14.93f, 11.92f, 14.57f, 12.28f, 14.13f, 12.28f)
                horizontalLineTo(9.87f)
                curveTo(9.43f, 12.28f, 9.07f, 11.92f, 9.07f, 11.48f)
                curveTo(9.07f, 11.04f, 9.43f, 10.68f, 9.87f, 10.68f)
                horizontalLineTo(14.13f)
                curveTo(14.57f, 10.68f, 14.93f, 11.04f, 14.93f, 11.48f)
                close()
            }
            // Narrow block joining the bar above to the base below. Its top edge at y 12.28
            // matches the bar's bottom, and its bottom edge at 13.8103 meets the base's top at
            // 13.81, so no gap shows between them.
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(13.2998f, 12.4196f)
                verticalLineTo(13.8103f)
                horizontalLineTo(10.7002f)
                verticalLineTo(12.4196f)
                curveTo(10.7008f, 12.4132f, 10.711f, 12.3186f, 10.7207f, 12.28f)
                horizontalLineTo(13.2803f)
                curveTo(13.2803f, 12.28f, 13.2997f, 12.3699f, 13.2998f, 12.4196f)
                close()
            }
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // Tapered piece from a rounded tip at y ≈ 5.93 down to y 10.6804. It widens from
                // about 2.1 units (10.95 to 13.09) at y 6.83 to 3.6 units (10.22 to 13.82) at its
                // base, which sits on the bar's top edge at 10.68.
                moveTo(12.0205f, 5.93038f)
                curveTo(12.5503f, 5.93052f, 12.9998f, 6.31002f, 13.0898f, 6.8298f)
                lineTo(13.8203f, 10.6804f)
                horizontalLineTo(10.2197f)
                lineTo(10.9502f, 6.8298f)
                curveTo(11.0403f, 6.30989f, 11.4906f, 5.93038f, 12.0205f, 5.93038f)
                close()
            }
            // This pass repaints the seven base shapes in Color.White, with the same outlines in
            // the same order. Later paths draw on top, so each tinted path must keep the outline
            // of its base copy or a blue rim shows. At fillAlpha 0.85 a pixel is 0.85 × tint +
            // 0.15 × blue.
            path(fill = SolidColor(Color.White), fillAlpha = 0.85f, stroke = null,
                    strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
                    strokeLineMiter = 4.0f, pathFillType = NonZero) {
                // Over the opaque blue beneath, 0.85 alpha white gives roughly red 0.85 × 255 +
                // 0.15 × 0 ≈ 217, green 0.85 × 255 + 0.15 × 101 ≈ 232 and blue 0.85 × 255 + 0.15 ×
                // 161 ≈ 241, a pale tint of the base colour.
                moveTo(14.4999f, 22.02f)
                horizontalLineTo(9.4999f)
                curveTo(8.6499f, 22.02f, 7.9899f, 21.27f, 8.0999f, 20.43f)
                lineTo(8.7699f, 15.05f)
                curveTo(8.8599f, 14.34f, 9.4599f, 13.81f, 10.1699f, 13.81f)
                horizontalLineTo(13.8299f)
                curveTo(14.5399f, 13.81f, 15.1399f, 14.34f, 15.2299f, 15.05f)
                lineTo(15.8999f, 20.43f)
                curveTo(16.0099f, 21.27f, 15.3499f, 22.02f, 14.4999f, 22.02f)
                close()
            }
            path(fill = SolidColor(Color.White), fillAlpha = 0.85f, stroke = null,
                    strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
                    strokeLineMiter = 4.0f, pathFillType = NonZero) {
                moveTo(11.0801f, 5.23f)
                curveTo(10.9801f, 5.33f, 10.8501f, 5.38f, 10.7201f, 5.38f)
                curveTo(10.5901f, 5.38f, 10.4701f, 5.33f, 10.3701f, 5.23f)
                lineTo(8.8501f, 3.72f)
                curveTo(8.6501f, 3.52f, 8.6501f, 3.2f, 8.8501f, 3.01f)
                curveTo(9.0501f, 2.81f, 9.3601f, 2.81f, 9.5601f, 3.01f)
                lineTo(11.0801f, 4.53f)
                curveTo(11.2701f, 4.72f, 11.2701f, 5.04f, 11.0801f, 5.23f)
                close()
            }
            path(fill = SolidColor(Color.White), fillAlpha = 0.85f, stroke = null,
                    strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
                    strokeLineMiter = 4.0f, pathFillType = NonZero) {
                moveTo(15.1901f, 3.72f)
                lineTo(13.6701f, 5.23f)
                curveTo(13.5701f, 5.33f, 13.4401f, 5.38f, 13.3201f, 5.38f)
                curveTo(13.1901f, 5.38f, 13.0601f, 5.33f, 12.9601f, 5.23f)
                curveTo(12.7701f, 5.04f, 12.7701f, 4.72f, 12.9601f, 4.53f)
                lineTo(14.4801f, 3.01f)
                curveTo(14.6801f, 2.81f, 14.9901f, 2.81f, 15.1901f, 3.01f)
                curveTo(15.3901f, 3.21f, 15.3801f, 3.52f, 15.1901f, 3.72f)
                close()
            }
            path(fill = SolidColor(Color.White), fillAlpha = 0.85f, stroke = null,
                    strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
                    strokeLineMiter = 4.0f, pathFillType = NonZero) {
                moveTo(12.4601f, 2.28f)
                verticalLineTo(4.65f)
                curveTo(12.4601f, 4.92f, 12.2401f, 5.15f, 11.9601f, 5.15f)
                curveTo(11.6801f, 5.15f, 11.4601f, 4.92f, 11.4601f, 4.65f)
                verticalLineTo(2.28f)
                curveTo(11.4601f, 2.0f, 11.6901f, 1.78f, 11.9601f, 1.78f)
                curveTo(12.2301f, 1.78f, 12.4601f, 2.0f, 12.4601f, 2.28f)
                close()
            }
            path(fill = SolidColor(Color.White), fillAlpha = 0.85f, stroke = null,
                    strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
                    strokeLineMiter = 4.0f, pathFillType = NonZero) {
                moveTo(14.93f, 11.48f)
                curveTo(14.93f, 11.92f, 14.57f, 12.28f, 14.13f, 12.28f)
                horizontalLineTo(9.87f)
                curveTo(9.43f, 12.28f, 9.07f, 11.92f, 9.07f, 11.48f)
                curveTo(9.07f, 11.04f, 9.43f, 10.68f, 9.87f, 10.68f)
                horizontalLineTo(14.13f)
                curveTo(14.57f, 10.68f, 14.93f, 11.04f, 14.93f, 11.48f)
                close()
            }
            // The last two white paths use fillAlpha 0.15 instead, so the neck and the tapered
            // piece stay close to the base blue. That gives red ≈ 0.15 × 255 = 38, green ≈ 38 +
            // 0.85 × 101 ≈ 124 and blue ≈ 38 + 0.85 × 161 ≈ 175.
            path(fill = SolidColor(Color.White), fillAlpha = 0.15f, stroke = null,
                    strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
                    strokeLineMiter = 4.0f, pathFillType = NonZero) {
                moveTo(13.2998f, 12.4196f)
                verticalLineTo(13.8103f)
                horizontalLineTo(10.7002f)
                verticalLineTo(12.4196f)
                curveTo(10.7008f, 12.4132f, 10.711f, 12.3186f, 10.7207f, 12.28f)
                horizontalLineTo(13.2803f)
                curveTo(13.2803f, 12.28f, 13.2997f, 12.3699f, 13.2998f, 12.4196f)
                close()
            }
            path(fill = SolidColor(Color.White), fillAlpha = 0.15f, stroke = null,
                    strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
                    strokeLineMiter = 4.0f, pathFillType = NonZero) {
                // These coordinates differ from the base tapered piece only in the fifth decimal
                // (5.93039 against 5.93038). That is far below one pixel at normal icon sizes, so
                // the white layer covers the same area.
                moveTo(12.0205f, 5.93039f)
                curveTo(12.5503f, 5.93053f, 12.9998f, 6.31003f, 13.0898f, 6.8298f)
                lineTo(13.8203f, 10.6804f)
                horizontalLineTo(10.2197f)
                lineTo(10.9502f, 6.8298f)
                curveTo(11.0403f, 6.3099f, 11.4906f, 5.93039f, 12.0205f, 5.93039f)
                close()
            }
        }
        .build()
        // The assertion holds on this path because the assignment just above stored a built vector
        // in the cache.
        return _nasalSpray!!
    }

// Cached icon, built on first access.
public var _nasalSpray: ImageVector? = null
