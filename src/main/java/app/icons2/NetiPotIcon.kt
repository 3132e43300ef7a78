/*
 * Builds a 24 by 24 dp vector icon once and returns that same ImageVector on every later read,
 * keeping it in the file-private icon variable. The getter checks that cache first. Only when the
 * cache is null does it run ImageVector.Builder, add five filled paths and store the built result.
 * Paths paint in the order they are added: an opaque 0xFF0065A1 outline goes down first, then four
 * white overlays at alpha 0.15 or 0.85 cover parts of it to lighten them. None of the paths is
 * stroked.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

/**
 * Written as an extension on Icons.ExtendedIconSet, so callers read it like a member of that set
 * while the cache stays private to this file.
 */
public val Icons.ExtendedIconSet.netiPot: ImageVector
    get() {
        // After the first build this returns the cached object at once. icon is a top-level var,
        // so Kotlin will not smart-cast it after the null check, and the !! is needed to get a
        // non-null type.
        if (icon != null) return icon!!
        // The viewport and the default size are both 24, so one viewport unit is one dp at the
        // default size. Every coordinate below lies between about 1.6 and 22.2, inside the 0..24
        // viewport.
        icon = ImageVector.Builder(
            name = "neti-pot",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // Opaque base layer. It is a single closed outline covering every region the later
            // overlays tint, so any part an overlay leaves uncovered shows this solid colour.
            path(
                fill = SolidColor(Color(0xFF0065A1)),
                stroke = null
            ) {
                // The outline starts at the right-hand tip near (18.91, 5.43) and runs down along
                // the lower edge of that section, which ends at the straight drop at x 12.19.
                moveTo(18.9111f, 5.42664f)
                lineTo(18.5811f, 6.03663f)
                curveTo(18.5211f, 6.15663f, 18.381f, 6.21662f, 18.2511f, 6.19666f)
                curveTo(17.7311f, 6.10663f, 16.4711f, 5.88666f, 16.381f, 5.84662f)
                lineTo(16.261f, 5.77661f)
                curveTo(16.021f, 5.64667f, 15.9311f, 5.35663f, 16.0611f, 5.11664f)
                lineTo(16.081f, 5.07666f)
                lineTo(14.6511f, 4.31665f)
                lineTo(14.7511f, 4.13666f)
                curveTo(14.141f, 3.79663f, 13.071f, 3.18665f, 12.6111f, 2.94666f)
                curveTo(12.261f, 2.75666f, 12.2911f, 2.75666f, 12.2111f, 2.79664f)
                curveTo(12.1011f, 2.83668f, 12.1511f, 3.02662f, 12.1411f, 3.11665f)
                curveTo(12.1411f, 3.68666f, 12.1811f, 5.21663f, 12.191f, 5.80665f)
                curveTo(12.2111f, 6.79664f, 12.2311f, 7.77662f, 12.2611f, 8.75666f)
                horizontalLineTo(12.941f)
                curveTo(13.3011f, 8.75666f, 13.6011f, 9.04664f, 13.6011f, 9.40662f)
                // From here the outline traces a rectangle from x 8.08 to 15.21 and y 10.66 to
                // 22.19. Its top corners curve over 1.11 units (9.19 − 8.08) and its bottom
                // corners over about 0.5 (8.59 − 8.08).
                verticalLineTo(10.6566f)
                horizontalLineTo(14.1011f)
                curveTo(14.7111f, 10.6566f, 15.2111f, 11.1566f, 15.2111f, 11.7667f)
                verticalLineTo(21.6867f)
                curveTo(15.2111f, 21.9666f, 14.9911f, 22.1867f, 14.7111f, 22.1867f)
                horizontalLineTo(8.59106f)
                curveTo(8.31109f, 22.1867f, 8.08105f, 21.9666f, 8.08105f, 21.6867f)
                verticalLineTo(11.7667f)
                curveTo(8.08105f, 11.1566f, 8.58105f, 10.6566f, 9.19104f, 10.6566f)
                horizontalLineTo(9.70105f)
                verticalLineTo(9.40662f)
                curveTo(9.70105f, 9.04663f, 9.99109f, 8.75666f, 10.3511f, 8.75666f)
                horizontalLineTo(11.0311f)
                // The narrow upper section climbs to y 1.86. It closes back at the right-hand tip,
                // so this single subpath encloses the whole base shape.
                curveTo(11.0911f, 6.78663f, 11.131f, 4.81666f, 11.1611f, 2.86665f)
                curveTo(11.1811f, 2.17665f, 11.9211f, 1.65663f, 12.581f, 1.85664f)
                curveTo(13.021f, 2.02662f, 13.4711f, 2.33668f, 13.8611f, 2.52662f)
                lineTo(15.2311f, 3.23664f)
                lineTo(15.3111f, 3.08668f)
                lineTo(16.7411f, 3.85664f)
                curveTo(16.8611f, 3.62666f, 17.1611f, 3.53663f, 17.4011f, 3.65663f)
                lineTo(17.5211f, 3.72664f)
                curveTo(17.6011f, 3.76668f, 18.4911f, 4.66664f, 18.8611f, 5.04665f)
                curveTo(18.9611f, 5.14669f, 18.9811f, 5.29664f, 18.9111f, 5.42664f)
                close()
            }
            // Light overlay, white at 0.15. Its outer rectangle repeats the base rectangle. Its
            // inner rectangle, from x 9.11 to 14.19 and y 13.38 to 21.01, is wound the opposite
            // way. Under the default NonZero fill the inner area sums to winding 0, so only a
            // border ring is painted.
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
                stroke = null,
                strokeAlpha = 1f
            ) {
                moveTo(14.101f, 10.663f)
                horizontalLineTo(9.19104f)
                curveTo(8.58105f, 10.663f, 8.08105f, 11.163f, 8.08105f, 11.773f)
                verticalLineTo(21.693f)
                curveTo(8.08105f, 21.973f, 8.31103f, 22.193f, 8.59106f, 22.193f)
                horizontalLineTo(14.7111f)
                curveTo(14.991f, 22.193f, 15.2111f, 21.973f, 15.2111f, 21.693f)
                verticalLineTo(11.773f)
                curveTo(15.2111f, 11.163f, 14.7111f, 10.663f, 14.101f, 10.663f)
                close()
                // This inner subpath must keep its opposite direction. If it ran the same way as
                // the outer one, the window would be filled at 0.15 as well.
                moveTo(14.191f, 20.773f)
                curveTo(14.191f, 20.903f, 14.0811f, 21.013f, 13.9511f, 21.013f)
                horizontalLineTo(9.35101f)
                curveTo(9.22107f, 21.013f, 9.11102f, 20.903f, 9.11102f, 20.773f)
                verticalLineTo(13.623f)
                curveTo(9.11102f, 13.483f, 9.22107f, 13.383f, 9.35101f, 13.383f)
                horizontalLineTo(13.9511f)
                curveTo(14.0811f, 13.383f, 14.191f, 13.483f, 14.191f, 13.623f)
                verticalLineTo(20.773f)
                close()
            }
            // Second 0.15 overlay. It repeats the base's right-hand section, shifted about 0.006
            // in y. Instead of following the base curve back toward x 12.2, it cuts straight from
            // (14.75, 4.14) to (15.31, 3.09). It therefore covers only the part to the right of
            // that edge.
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
                stroke = null,
                strokeAlpha = 1f
            ) {
                moveTo(18.9111f, 5.43298f)
                lineTo(18.5811f, 6.04297f)
                curveTo(18.5211f, 6.16297f, 18.381f, 6.22302f, 18.251f, 6.203f)
                curveTo(17.731f, 6.11297f, 16.4711f, 5.893f, 16.381f, 5.85296f)
                lineTo(16.261f, 5.78301f)
                curveTo(16.021f, 5.65301f, 15.931f, 5.36297f, 16.061f, 5.12298f)
                lineTo(16.081f, 5.083f)
                lineTo(14.6511f, 4.32299f)
                lineTo(14.751f, 4.143f)
                lineTo(15.311f, 3.09302f)
                lineTo(16.741f, 3.86298f)
                curveTo(16.861f, 3.633f, 17.1611f, 3.54297f, 17.4011f, 3.66297f)
                lineTo(17.5211f, 3.73298f)
                curveTo(17.601f, 3.77302f, 18.491f, 4.67298f, 18.861f, 5.05299f)
                curveTo(18.9611f, 5.15303f, 18.981f, 5.30298f, 18.9111f, 5.43298f)
                close()
            }
            // 0.85 overlay over the narrow upper section and the band between y 8.76 and 10.66.
            // Its edge from (15.23, 3.24) to (14.75, 4.14) meets the straight cut of the previous
            // overlay, so between them the two overlays split that part of the base outline.
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f,
                stroke = null,
                strokeAlpha = 1f
            ) {
                moveTo(12.1445f, 3.12f)
                curveTo(12.1445f, 3.69001f, 12.1845f, 5.21998f, 12.1945f, 5.81f)
                curveTo(12.2144f, 6.79999f, 12.2345f, 7.77997f, 12.2645f, 8.76001f)
                horizontalLineTo(12.9445f)
                curveTo(13.3045f, 8.76001f, 13.6045f, 9.04999f, 13.6045f, 9.40997f)
                verticalLineTo(10.66f)
                horizontalLineTo(9.70449f)
                verticalLineTo(9.40997f)
                curveTo(9.70449f, 9.04998f, 9.99447f, 8.76001f, 10.3545f, 8.76001f)
                horizontalLineTo(11.0344f)
                curveTo(11.0944f, 6.78998f, 11.1345f, 4.82001f, 11.1644f, 2.87f)
                curveTo(11.1845f, 2.18f, 11.9245f, 1.65998f, 12.5845f, 1.85999f)
                curveTo(13.0244f, 2.02997f, 13.4744f, 2.33997f, 13.8645f, 2.52997f)
                lineTo(15.2345f, 3.23999f)
                lineTo(14.7545f, 4.14001f)
                curveTo(14.1445f, 3.79998f, 13.0745f, 3.19f, 12.6145f, 2.95001f)
                curveTo(12.2645f, 2.76001f, 12.2945f, 2.76001f, 12.2144f, 2.79999f)
                curveTo(12.1045f, 2.83997f, 12.1544f, 3.02997f, 12.1445f, 3.12f)
                close()
            }
            // Fills the window that the first overlay left open, at 0.85 this time. Same rectangle
            // as the subpath at 82, so the body shows a 0.15 border around a much lighter panel.
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f,
                stroke = null,
                strokeAlpha = 1f
            ) {
                moveTo(14.1909f, 13.623f)
                verticalLineTo(20.773f)
                curveTo(14.1909f, 20.903f, 14.0809f, 21.013f, 13.9509f, 21.013f)
                horizontalLineTo(9.35083f)
                curveTo(9.22089f, 21.013f, 9.11084f, 20.903f, 9.11084f, 20.773f)
                verticalLineTo(13.623f)
                curveTo(9.11084f, 13.483f, 9.22089f, 13.383f, 9.35083f, 13.383f)
                horizontalLineTo(13.9509f)
                curveTo(14.0809f, 13.383f, 14.1909f, 13.483f, 14.1909f, 13.623f)
                close()
            }
        }.build()
        // Non-null here, because the assignment above has just run.
        return icon!!
    }

// Built on first access and reused afterwards.
private var icon: ImageVector? = null
