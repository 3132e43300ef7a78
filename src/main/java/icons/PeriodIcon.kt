/*
 * Builds and caches a 24 by 24 vector icon made of three coloured filled shapes, each followed by
 * a black overlay that shades it. The getter checks a private file-level field, builds the vector
 * only when that field is null, stores it, and returns the stored instance from then on. The first
 * three paths draw the coloured shapes: a closed outline with a rounded base and a narrow top, and
 * two curved bands that run around a centre at (12, 12). The last three paths repeat those same
 * outlines in black, at 0.85 alpha over the centre shape and 0.15 over the two bands. Because
 * later paths paint on top, each overlay must come after the shape it shades.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

/**
 * The same lazy pattern as the other icon getters: null means not yet built, so the builder runs
 * once and the stored result is returned on each later read.
 */
public val Icons.CoreIconSet.period: ImageVector
    get() {
        // The stored value is returned directly; `!!` is required because a mutable top-level var
        // cannot be smart-cast after a null check.
        if (_period != null) {
            return _period!!
        }
        // A 24 by 24 viewport at a default of 24dp maps one unit to 1dp, so the band radii of 9
        // and 10 units become 9dp and 10dp at default size.
        _period = ImageVector.Builder(
            name = "period",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Centre shape: the bottom half bulges to y 17.95 around x 12, and the sides curve up
            // to a narrow, rounded top between x 11.22 and 12.78 near y 6.4.
            path(
                fill = SolidColor(Color(0xFF5758B3)),
                fillAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                // Starts on the right edge at x 16.73, level with y 13.18, which is also where the
                // closing curve on the next lines ends.
                moveTo(16.7303f, 13.178f)
                curveTo(16.7303f, 15.7904f, 14.6125f, 17.9477f, 12.0f, 17.9477f)
                curveTo(9.38753f, 17.9477f, 7.26971f, 15.7905f, 7.26971f, 13.178f)
                curveTo(7.26971f, 11.2382f, 9.87769f, 8.24541f, 11.2207f, 6.83282f)
                curveTo(11.6465f, 6.38493f, 12.3535f, 6.38493f, 12.7793f, 6.83282f)
                curveTo(14.1223f, 8.24541f, 16.7303f, 11.2382f, 16.7303f, 13.178f)
                close()
            }
            // Right-hand band: an outer arc of radius 10 and an inner arc of radius 9 around (12,
            // 12), one unit thick, running from near (9, 2.5) clockwise to about (19.6, 18.5),
            // where it ends in a corner made of two short legs.
            path(
                fill = SolidColor(Color(0xFF5758B3)),
                fillAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                moveTo(20.84f, 18.57f)
                curveTo(20.92f, 18.83f, 20.78f, 19.12f, 20.52f, 19.2f)
                lineTo(18.01f, 20.04f)
                curveTo(17.96f, 20.06f, 17.91f, 20.07f, 17.85f, 20.07f)
                curveTo(17.72f, 20.07f, 17.6f, 20.01f, 17.5f, 19.92f)
                curveTo(17.37f, 19.79f, 17.32f, 19.59f, 17.38f, 19.41f)
                lineTo(17.41f, 19.33f)
                lineTo(18.22f, 16.9f)
                curveTo(18.3f, 16.64f, 18.58f, 16.49f, 18.85f, 16.58f)
                curveTo(19.11f, 16.67f, 19.25f, 16.95f, 19.16f, 17.22f)
                lineTo(19.04f, 17.58f)
                // Inner edge: it leaves the corner at (19.04, 17.58), reaches (21, 12) and then
                // (12, 3), which places it 9 units from the centre.
                curveTo(20.29f, 16.0f, 21.0f, 14.02f, 21.0f, 12.0f)
                curveTo(21.0f, 7.03998f, 16.96f, 3.0f, 12.0f, 3.0f)
                curveTo(11.07f, 3.0f, 10.16f, 3.14001f, 9.29003f, 3.41998f)
                curveTo(9.02001f, 3.5f, 8.73998f, 3.35998f, 8.66003f, 3.08996f)
                curveTo(8.58001f, 2.83001f, 8.72003f, 2.54998f, 8.98999f, 2.45996f)
                // Outer edge: it passes through (12, 2) and (22, 12), which are 10 units from the
                // centre, before turning back toward the corner.
                curveTo(9.96002f, 2.15997f, 10.97f, 2.0f, 12.0f, 2.0f)
                curveTo(17.51f, 2.0f, 22.0f, 6.48999f, 22.0f, 12.0f)
                curveTo(22.0f, 14.36f, 21.13f, 16.66f, 19.61f, 18.46f)
                lineTo(20.2f, 18.26f)
                curveTo(20.47f, 18.17f, 20.75f, 18.31f, 20.84f, 18.57f)
                close()
            }
            // Left-hand band: the same construction mirrored, with an outer arc from (15, 21.5)
            // through (12, 22) and (2, 12) and an inner arc through (3, 12) and (12, 21), ending
            // in a corner near (3.2 to 6.6, 4 to 7.4).
            path(
                fill = SolidColor(Color(0xFF5758B3)),
                fillAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                // The band starts near the bottom at (15.01, 21.54); the closing curve at the end
                // of this block returns to this same point.
                moveTo(15.01f, 21.54f)
                curveTo(14.04f, 21.84f, 13.03f, 22.0f, 12.0f, 22.0f)
                curveTo(6.48999f, 22.0f, 2.0f, 17.51f, 2.0f, 12.0f)
                curveTo(2.0f, 9.64996f, 2.87f, 7.35999f, 4.38f, 5.56f)
                lineTo(3.79998f, 5.75f)
                curveTo(3.53002f, 5.83002f, 3.24999f, 5.69f, 3.16003f, 5.42999f)
                curveTo(3.08001f, 5.16998f, 3.22003f, 4.88f, 3.47998f, 4.79999f)
                lineTo(5.98999f, 3.95996f)
                curveTo(6.16998f, 3.89996f, 6.36999f, 3.95001f, 6.5f, 4.08002f)
                curveTo(6.63f, 4.21997f, 6.67999f, 4.40998f, 6.62f, 4.58997f)
                lineTo(6.59003f, 4.66999f)
                lineTo(6.54999f, 4.77998f)
                lineTo(5.78003f, 7.09999f)
                curveTo(5.71002f, 7.31001f, 5.52002f, 7.44002f, 5.31f, 7.44002f)
                curveTo(5.26001f, 7.44002f, 5.20001f, 7.44002f, 5.15003f, 7.42f)
                curveTo(4.89002f, 7.33003f, 4.75001f, 7.05f, 4.84003f, 6.79f)
                lineTo(4.97003f, 6.41f)
                curveTo(3.71002f, 8.00003f, 3.0f, 9.98001f, 3.0f, 12.0f)
                curveTo(3.0f, 16.96f, 7.04004f, 21.0f, 12.0f, 21.0f)
                curveTo(12.92f, 21.0f, 13.84f, 20.86f, 14.71f, 20.58f)
                curveTo(14.98f, 20.5f, 15.26f, 20.65f, 15.34f, 20.91f)
                curveTo(15.42f, 21.17f, 15.28f, 21.45f, 15.01f, 21.54f)
                close()
            }
            // Shades the centre shape at 0.85 alpha. Its coordinates differ from the coloured
            // path's by about 0.0002 in x, so the overlay covers the same area.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 0.85f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                moveTo(16.7301f, 13.178f)
                curveTo(16.7301f, 15.7904f, 14.6123f, 17.9477f, 11.9998f, 17.9477f)
                curveTo(9.38735f, 17.9477f, 7.26953f, 15.7905f, 7.26953f, 13.178f)
                curveTo(7.26953f, 11.2382f, 9.87751f, 8.24541f, 11.2205f, 6.83282f)
                curveTo(11.6463f, 6.38493f, 12.3533f, 6.38493f, 12.7791f, 6.83282f)
                curveTo(14.1221f, 8.24541f, 16.7301f, 11.2382f, 16.7301f, 13.178f)
                close()
            }
            // Light 0.15 tint over the right-hand band. Its y values sit about 0.005 above the
            // coloured band's, so it lines up with the band to within a fraction of a unit.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 0.15f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                // Traces the same order as the coloured band: the corner first, then the inner
                // arc, the outer arc and back into the corner, so both paths wind the same way.
                moveTo(20.8401f, 18.5649f)
                curveTo(20.9201f, 18.8249f, 20.7801f, 19.1149f, 20.5201f, 19.1949f)
                lineTo(18.0101f, 20.0349f)
                curveTo(17.9601f, 20.0549f, 17.9101f, 20.0649f, 17.8501f, 20.0649f)
                curveTo(17.7201f, 20.0649f, 17.6001f, 20.0049f, 17.5001f, 19.9149f)
                curveTo(17.3701f, 19.7849f, 17.3201f, 19.5849f, 17.3801f, 19.4049f)
                lineTo(17.4101f, 19.3249f)
                lineTo(18.2201f, 16.8949f)
                curveTo(18.3001f, 16.6349f, 18.5801f, 16.4849f, 18.8501f, 16.5749f)
                curveTo(19.11f, 16.6649f, 19.2501f, 16.9449f, 19.1601f, 17.2149f)
                lineTo(19.0401f, 17.5749f)
                curveTo(20.2901f, 15.9949f, 21.0001f, 14.0149f, 21.0001f, 11.9949f)
                curveTo(21.0001f, 7.0349f, 16.9601f, 2.99492f, 12.0001f, 2.99492f)
                curveTo(11.0701f, 2.99492f, 10.1601f, 3.13493f, 9.29009f, 3.4149f)
                curveTo(9.02007f, 3.49492f, 8.74004f, 3.3549f, 8.66009f, 3.08488f)
                curveTo(8.58007f, 2.82493f, 8.72009f, 2.5449f, 8.99005f, 2.45488f)
                curveTo(9.96008f, 2.15489f, 10.9701f, 1.99492f, 12.0001f, 1.99492f)
                curveTo(17.5101f, 1.99492f, 22.0001f, 6.48491f, 22.0001f, 11.9949f)
                curveTo(22.0001f, 14.3549f, 21.1301f, 16.6549f, 19.6101f, 18.4549f)
                lineTo(20.2001f, 18.2549f)
                curveTo(20.4701f, 18.1649f, 20.7501f, 18.3049f, 20.8401f, 18.5649f)
                close()
            }
            // Light 0.15 tint over the left-hand band, with the same small upward shift of about
            // 0.005 in y.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 0.15f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                moveTo(15.01f, 21.5349f)
                curveTo(14.04f, 21.8349f, 13.03f, 21.9949f, 12.0f, 21.9949f)
                curveTo(6.48999f, 21.9949f, 2.0f, 17.5049f, 2.0f, 11.9949f)
                curveTo(2.0f, 9.64488f, 2.87f, 7.35491f, 4.38f, 5.55492f)
                lineTo(3.79998f, 5.74492f)
                curveTo(3.53002f, 5.82494f, 3.24999f, 5.68492f, 3.16003f, 5.42491f)
                curveTo(3.08001f, 5.1649f, 3.22003f, 4.87492f, 3.47998f, 4.79491f)
                lineTo(5.98999f, 3.95488f)
                curveTo(6.16998f, 3.89488f, 6.36999f, 3.94493f, 6.5f, 4.07494f)
                curveTo(6.63f, 4.21489f, 6.67999f, 4.4049f, 6.62f, 4.58489f)
                lineTo(6.59003f, 4.66491f)
                lineTo(6.54999f, 4.7749f)
                lineTo(5.78003f, 7.09491f)
                curveTo(5.71002f, 7.30493f, 5.52002f, 7.43494f, 5.31f, 7.43494f)
                curveTo(5.26001f, 7.43494f, 5.20001f, 7.43494f, 5.15003f, 7.41492f)
                curveTo(4.89002f, 7.32495f, 4.75001f, 7.04492f, 4.84003f, 6.78492f)
                lineTo(4.97003f, 6.40492f)
                // Inner arc of the tinted copy, radius 9 about the centre, as in the coloured
                // band.
                curveTo(3.71002f, 7.99495f, 3.0f, 9.97493f, 3.0f, 11.995f)
                curveTo(3.0f, 16.9549f, 7.04004f, 20.9949f, 12.0f, 20.9949f)
                curveTo(12.92f, 20.9949f, 13.84f, 20.8549f, 14.71f, 20.575f)
                curveTo(14.98f, 20.4949f, 15.26f, 20.6449f, 15.34f, 20.9049f)
                curveTo(15.42f, 21.1649f, 15.28f, 21.4449f, 15.01f, 21.5349f)
                close()
            }
        }.build()

        // Reached only after the builder result has been stored, so the assertion sees a non-null
        // value.
        return _period!!
    }

/**
 * Holds the cached icon for this file only; the suppression silences the naming warning that the
 * leading underscore triggers.
 */
@Suppress("ObjectPropertyName")
private var _period: ImageVector? = null
