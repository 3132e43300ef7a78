/*
 * Builds a 24 by 24 vector icon on first access and returns the stored ImageVector on later reads.
 * The getter checks a private file-level cache and runs the Compose ImageVector builder only when
 * that cache is null. The builder adds four filled paths in drawing order: an opaque colored
 * outline, a white layer at 85 percent alpha that repeats that outline and adds two closed shapes,
 * and two white layers at 15 percent alpha that repeat those two shapes. The built vector is
 * stored in the cache before it is returned.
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
 * The getter never uses its receiver, so every Icons.ExtendedIconSet value shares the one vector
 * cached in the private field at the bottom of the file.
 */
public val Icons.ExtendedIconSet.hgnsIcon: ImageVector
    get() {
        // The cache is a mutable top-level var, so Kotlin cannot smart-cast it after the null
        // check. The !! here and at the final return turns the nullable type into ImageVector.
        if (_hgnsIcon != null) {
            return _hgnsIcon!!
        }
        // The default size is 24 dp over a 24 by 24 viewport, so one viewport unit is one dp at
        // that size; drawn at 48 dp, each unit spans 2 dp and the point (12, 12) still lands in
        // the center. The apply block adds paths to the builder, and the trailing build() turns
        // them into the ImageVector that gets cached.
        _hgnsIcon = Builder(name = "HGNS", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // This bottom layer is drawn first, so the white layers paint over it. The ARGB color
            // has a top byte of FF, so the fill is fully opaque. Stroke is null, so the cap, join
            // and miter settings don't change the result and only the fill shows.
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // Coordinates are absolute viewport units. Each curveTo is a cubic Bezier whose
                // first two pairs are control points and whose last pair is the end point; the
                // next call bends from (18.21, 22.21) to (17.69, 22.84).
                moveTo(18.21f, 22.21f)
                curveTo(18.28f, 22.54f, 18.03f, 22.84f, 17.69f, 22.84f)
                lineTo(6.27f, 20.0f)
                curveTo(5.98f, 20.0f, 5.75f, 19.76f, 5.75f, 19.46f)
                // verticalLineTo and horizontalLineTo take an absolute coordinate and keep the
                // other axis, so this runs straight from (5.75, 19.46) to (5.75, 19.19).
                verticalLineTo(19.19f)
                curveTo(5.75f, 18.05f, 6.16f, 16.99f, 6.86f, 16.13f)
                lineTo(7.52f, 15.37f)
                curveTo(7.98f, 14.84f, 8.22f, 14.16f, 8.22f, 13.46f)
                verticalLineTo(12.43f)
                curveTo(8.22f, 11.81f, 8.04f, 11.2f, 7.71f, 10.69f)
                lineTo(6.79f, 9.29f)
                curveTo(6.59f, 9.0f, 6.45f, 8.67f, 6.36f, 8.32f)
                curveTo(6.1f, 7.41f, 5.62f, 5.83f, 6.51f, 3.89f)
                curveTo(6.51f, 3.89f, 7.34f, 0.880003f, 12.13f, 1.19f)
                curveTo(16.21f, 1.44f, 16.67f, 4.87f, 16.65f, 5.31f)
                curveTo(16.58f, 6.27f, 16.83f, 7.0f, 16.9f, 7.17f)
                curveTo(16.9f, 7.18f, 16.93f, 7.24f, 16.93f, 7.25f)
                lineTo(18.22f, 9.81f)
                lineTo(17.36f, 10.29f)
                curveTo(17.25f, 10.35f, 17.16f, 10.47f, 17.12f, 10.6f)
                curveTo(17.04f, 10.92f, 16.87f, 11.52f, 16.87f, 11.98f)
                curveTo(16.87f, 12.4f, 16.6f, 13.04f, 16.41f, 13.42f)
                curveTo(16.32f, 13.59f, 16.15f, 13.7f, 15.94f, 13.7f)
                horizontalLineTo(14.79f)
                curveTo(14.64f, 13.7f, 14.49f, 13.79f, 14.38f, 13.91f)
                curveTo(14.08f, 14.33f, 13.83f, 15.07f, 15.48f, 16.43f)
                curveTo(17.73f, 18.28f, 18.06f, 21.46f, 18.21f, 22.21f)
                // Adds a straight segment back to the start at (18.21, 22.21), sealing the outline
                // so the NonZero rule can fill it.
                close()
            }
            // Drawn over the first path, with fillAlpha 0.85 scaling the white fill to 85 percent
            // opacity, so the colored layer beneath shows through slightly where they overlap.
            // This one path holds three closed subpaths, each begun by its own moveTo.
            path(fill = SolidColor(Color.White), stroke = null, strokeLineWidth =
                    0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero, fillAlpha = 0.85f) {
                // Traces the first path's outline in the opposite direction, starting from (15.49,
                // 16.43) instead of (18.21, 22.21). Its x values run about 0.01 larger than the
                // matching points above, for example 18.2198 against 18.21.
                moveTo(15.4898f, 16.43f)
                curveTo(13.8398f, 15.07f, 14.0898f, 14.33f, 14.3898f, 13.91f)
                curveTo(14.4998f, 13.79f, 14.6498f, 13.7f, 14.7998f, 13.7f)
                horizontalLineTo(15.9498f)
                curveTo(16.1598f, 13.7f, 16.3298f, 13.59f, 16.4198f, 13.42f)
                curveTo(16.6098f, 13.04f, 16.8798f, 12.4f, 16.8798f, 11.98f)
                curveTo(16.8798f, 11.52f, 17.0498f, 10.92f, 17.1298f, 10.6f)
                curveTo(17.1698f, 10.47f, 17.2598f, 10.35f, 17.3698f, 10.29f)
                lineTo(18.2298f, 9.81f)
                lineTo(16.9398f, 7.25f)
                curveTo(16.9398f, 7.25f, 16.9098f, 7.18f, 16.9098f, 7.17f)
                curveTo(16.8398f, 7.0f, 16.5898f, 6.27f, 16.6598f, 5.31f)
                curveTo(16.6798f, 4.87f, 16.2198f, 1.44f, 12.1398f, 1.19f)
                curveTo(7.34977f, 0.880003f, 6.51977f, 3.89f, 6.51977f, 3.89f)
                curveTo(5.62977f, 5.83f, 6.10977f, 7.41f, 6.36977f, 8.32f)
                curveTo(6.45977f, 8.67f, 6.59977f, 9.0f, 6.79977f, 9.29f)
                lineTo(7.71977f, 10.69f)
                curveTo(8.04977f, 11.2f, 8.22976f, 11.81f, 8.22976f, 12.43f)
                verticalLineTo(13.46f)
                curveTo(8.22976f, 14.16f, 7.98977f, 14.84f, 7.52977f, 15.37f)
                lineTo(6.86977f, 16.13f)
                curveTo(6.16977f, 16.99f, 5.75977f, 18.05f, 5.75977f, 19.19f)
                verticalLineTo(19.46f)
                curveTo(5.75977f, 19.76f, 5.98977f, 20.0f, 6.27977f, 20.0f)
                lineTo(17.6998f, 22.84f)
                curveTo(18.0398f, 22.84f, 18.2898f, 22.54f, 18.2198f, 22.21f)
                curveTo(18.0698f, 21.46f, 17.7398f, 18.28f, 15.4898f, 16.43f)
                close()
                // The second subpath is a small closed shape spanning roughly x 12.88 to 15.70 and
                // y 6.26 to 7.45.
                moveTo(12.9898f, 6.51f)
                curveTo(13.0398f, 6.44f, 13.0998f, 6.39f, 13.1598f, 6.36f)
                curveTo(13.2998f, 6.28f, 13.4798f, 6.28f, 13.6198f, 6.37f)
                curveTo(13.6398f, 6.38f, 14.0198f, 6.6f, 14.6098f, 6.48f)
                curveTo(14.7398f, 6.46f, 14.8698f, 6.41f, 15.0198f, 6.35f)
                curveTo(15.0498f, 6.33f, 15.0798f, 6.32f, 15.1098f, 6.31f)
                curveTo(15.3298f, 6.26f, 15.5498f, 6.36f, 15.6398f, 6.57f)
                curveTo(15.6598f, 6.6f, 15.6598f, 6.63f, 15.6698f, 6.66f)
                curveTo(15.6998f, 6.78f, 15.6798f, 6.9f, 15.6098f, 7.01f)
                curveTo(15.5798f, 7.05f, 15.5598f, 7.08f, 15.5298f, 7.12f)
                curveTo(15.4898f, 7.16f, 15.4498f, 7.17f, 15.4098f, 7.2f)
                curveTo(15.1998f, 7.29f, 14.9898f, 7.36f, 14.7998f, 7.39f)
                curveTo(14.6098f, 7.43f, 14.4198f, 7.45f, 14.2598f, 7.45f)
                curveTo(13.7398f, 7.45f, 13.3798f, 7.29f, 13.2098f, 7.2f)
                curveTo(13.1598f, 7.17f, 13.1298f, 7.15f, 13.1198f, 7.14f)
                curveTo(13.0798f, 7.12f, 13.0498f, 7.09f, 13.0398f, 7.06f)
                curveTo(12.8998f, 6.92f, 12.8798f, 6.7f, 12.9898f, 6.51f)
                close()
                // The third subpath starts and ends at (16.13, 20.72) and reaches up to y 11.31
                // and left to x 10.67.
                moveTo(16.1298f, 20.72f)
                curveTo(16.1298f, 21.05f, 15.8598f, 21.32f, 15.5298f, 21.32f)
                curveTo(15.1998f, 21.32f, 14.9398f, 21.06f, 14.9298f, 20.74f)
                lineTo(13.2398f, 20.1f)
                lineTo(13.1798f, 20.36f)
                curveTo(13.1198f, 20.6f, 12.8798f, 20.74f, 12.6498f, 20.68f)
                lineTo(11.0398f, 20.28f)
                curveTo(10.8098f, 20.23f, 10.6698f, 19.99f, 10.7198f, 19.75f)
                lineTo(11.1198f, 18.15f)
                curveTo(11.1798f, 17.91f, 11.4198f, 17.77f, 11.6498f, 17.83f)
                lineTo(11.8798f, 17.89f)
                curveTo(11.6998f, 14.78f, 12.0598f, 12.89f, 12.9698f, 12.1f)
                curveTo(13.3698f, 11.75f, 13.8198f, 11.65f, 14.2398f, 11.66f)
                curveTo(14.3298f, 11.45f, 14.5398f, 11.31f, 14.7798f, 11.31f)
                curveTo(15.1098f, 11.31f, 15.3798f, 11.58f, 15.3798f, 11.91f)
                curveTo(15.3798f, 12.24f, 15.1098f, 12.52f, 14.7798f, 12.52f)
                curveTo(14.5198f, 12.52f, 14.2998f, 12.36f, 14.2198f, 12.12f)
                curveTo(13.8898f, 12.12f, 13.5598f, 12.2f, 13.2698f, 12.45f)
                curveTo(12.4598f, 13.15f, 12.1498f, 15.01f, 12.3398f, 18.0f)
                lineTo(13.2598f, 18.23f)
                curveTo(13.4898f, 18.28f, 13.6398f, 18.52f, 13.5798f, 18.76f)
                lineTo(13.3598f, 19.65f)
                lineTo(15.0998f, 20.31f)
                curveTo(15.2098f, 20.19f, 15.3598f, 20.12f, 15.5298f, 20.12f)
                curveTo(15.8598f, 20.12f, 16.1298f, 20.39f, 16.1298f, 20.72f)
                close()
            }
            // Same white fill at 15 percent alpha, painted after the 85 percent layer, so it
            // blends over whatever earlier paths left under it. Over a spot already covered by the
            // 85 percent layer, the combined white coverage becomes 0.85 + 0.15 × (1 − 0.85) =
            // 0.8725.
            path(fill = SolidColor(Color.White), stroke = null, strokeLineWidth =
                    0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero, fillAlpha = 0.15f) {
                // Visits the same points as the 85 percent layer's second subpath, in the same
                // cyclic order, shifted about 0.0003 in x. It begins at (15.61, 7.01) rather than
                // at that subpath's start (12.99, 6.51).
                moveTo(15.6101f, 7.00999f)
                curveTo(15.6101f, 7.00999f, 15.5601f, 7.07999f, 15.5301f, 7.11999f)
                curveTo(15.4901f, 7.15999f, 15.4501f, 7.16999f, 15.4101f, 7.19999f)
                curveTo(15.2001f, 7.28999f, 14.9901f, 7.35999f, 14.8001f, 7.38999f)
                curveTo(14.6101f, 7.42999f, 14.4201f, 7.44999f, 14.2601f, 7.44999f)
                curveTo(13.7401f, 7.44999f, 13.3801f, 7.28999f, 13.2101f, 7.19999f)
                curveTo(13.1601f, 7.16999f, 13.1301f, 7.14999f, 13.1201f, 7.13999f)
                curveTo(13.0801f, 7.11999f, 13.0501f, 7.08999f, 13.0401f, 7.05999f)
                curveTo(12.9001f, 6.91999f, 12.8801f, 6.69999f, 12.9901f, 6.50999f)
                curveTo(13.0401f, 6.43999f, 13.1001f, 6.38999f, 13.1601f, 6.35999f)
                curveTo(13.3001f, 6.27999f, 13.4801f, 6.27999f, 13.6201f, 6.36999f)
                curveTo(13.6401f, 6.37999f, 14.0201f, 6.59999f, 14.6101f, 6.47999f)
                curveTo(14.7401f, 6.45999f, 14.8701f, 6.40999f, 15.0201f, 6.34999f)
                curveTo(15.0501f, 6.32999f, 15.0801f, 6.31999f, 15.1101f, 6.30999f)
                curveTo(15.3301f, 6.25999f, 15.5501f, 6.35999f, 15.6401f, 6.56999f)
                curveTo(15.6601f, 6.59999f, 15.6601f, 6.62999f, 15.6701f, 6.65999f)
                curveTo(15.7001f, 6.77999f, 15.6801f, 6.89999f, 15.6101f, 7.00999f)
                close()
            }
            // The fourth and last layer is again white at 15 percent alpha and is drawn on top of
            // everything before it.
            path(fill = SolidColor(Color.White), stroke = null, strokeLineWidth =
                    0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero, fillAlpha = 0.15f) {
                // Repeats the 85 percent layer's third subpath from the same start, (16.13,
                // 20.72), in the same order, with each x about 0.0003 larger.
                moveTo(16.1301f, 20.72f)
                curveTo(16.1301f, 21.05f, 15.8601f, 21.32f, 15.5301f, 21.32f)
                curveTo(15.2001f, 21.32f, 14.9401f, 21.06f, 14.9301f, 20.74f)
                lineTo(13.2401f, 20.1f)
                lineTo(13.1801f, 20.36f)
                curveTo(13.1201f, 20.6f, 12.8801f, 20.74f, 12.6501f, 20.68f)
                lineTo(11.0401f, 20.28f)
                curveTo(10.8101f, 20.23f, 10.6701f, 19.99f, 10.7201f, 19.75f)
                lineTo(11.1201f, 18.15f)
                curveTo(11.1801f, 17.91f, 11.4201f, 17.77f, 11.6501f, 17.83f)
                lineTo(11.8801f, 17.89f)
                curveTo(11.7001f, 14.78f, 12.0601f, 12.89f, 12.9701f, 12.1f)
                curveTo(13.3701f, 11.75f, 13.8201f, 11.65f, 14.2401f, 11.66f)
                curveTo(14.3301f, 11.45f, 14.5401f, 11.31f, 14.7801f, 11.31f)
                curveTo(15.1101f, 11.31f, 15.3801f, 11.58f, 15.3801f, 11.91f)
                curveTo(15.3801f, 12.24f, 15.1101f, 12.52f, 14.7801f, 12.52f)
                curveTo(14.5201f, 12.52f, 14.3001f, 12.36f, 14.2201f, 12.12f)
                curveTo(13.8901f, 12.12f, 13.5601f, 12.2f, 13.2701f, 12.45f)
                curveTo(12.4601f, 13.15f, 12.1501f, 15.01f, 12.3401f, 18.0f)
                lineTo(13.2601f, 18.23f)
                curveTo(13.4901f, 18.28f, 13.6401f, 18.52f, 13.5801f, 18.76f)
                lineTo(13.3601f, 19.65f)
                lineTo(15.1001f, 20.31f)
                curveTo(15.2101f, 20.19f, 15.3601f, 20.12f, 15.5301f, 20.12f)
                curveTo(15.8601f, 20.12f, 16.1301f, 20.39f, 16.1301f, 20.72f)
                close()
            }
        }
        .build()
        // Returns the instance just stored, which later calls receive through the early return at
        // the top of the getter.
        return _hgnsIcon!!
    }

/**
 * Private to this file and null until the first getter call; the getter above is the only place
 * that assigns it.
 */
private var _hgnsIcon: ImageVector? = null
