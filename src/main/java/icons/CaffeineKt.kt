/*
 * Lazily builds a 24 by 24 vector icon and keeps it in caffeineCache, so later reads of the
 * extension property return the same ImageVector. Eight filled paths are emitted in order: four
 * opaque shapes in one base color, then four white copies that paint over them. Each copy is the
 * matching shape shifted about 0.011 units right. The left pair's copies use 0.15 alpha and the
 * right pair's use 0.85, so the left pair stays near the base color and the right pair turns pale.
 * Placing the overlays before the base paths would hide the tint.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

/**
 * Stays null until the first read builds the icon. Any code can reassign this public var, and the
 * getter returns whatever non-null value it finds there.
 */
public var caffeineCache: ImageVector? = null

public val Icons.CoreIconSet.caffeine: ImageVector
    get() {
        // The local val copy is needed because Kotlin will not smart-cast a mutable top-level
        // property to non-null.
        val cached = caffeineCache
        if (cached != null) return cached
        // With a 24-unit viewport and a 24dp default size, the coordinates below are in dp at the
        // default size.
        val built = ImageVector.Builder(
            name = "caffeine",
            defaultWidth = 24f.dp,
            defaultHeight = 24f.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Left shape
            path(
                fill = SolidColor(Color(0xFF5758B3)),
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
            ) {
                // This is the left half of a split oval. Its outer edge bulges out to x ≈ 3.12,
                // and its inner edge runs from the top at (5.91, 3.75) down to (6.97, 14.78).
                moveTo(5.91235f, 3.75286f)
                curveTo(6.23037f, 4.18318f, 7.60549f, 6.11955f, 7.50261f, 7.53202f)
                curveTo(7.44649f, 8.28978f, 7.26875f, 8.95391f, 7.07229f, 9.65549f)
                curveTo(6.82907f, 10.5442f, 6.58584f, 11.4609f, 6.6233f, 12.5647f)
                curveTo(6.65133f, 13.575f, 6.82907f, 14.3233f, 6.96941f, 14.7817f)
                curveTo(4.80855f, 14.445f, 3.12476f, 12.0316f, 3.12476f, 9.09425f)
                curveTo(3.12476f, 6.66207f, 4.2847f, 4.58541f, 5.91235f, 3.75286f)
                close()
            }
            // This is the matching right half. Its inner edge runs from (7.96, 14.78) up to (6.84,
            // 3.43), leaving a gap of roughly one unit between the halves along their length. Each
            // half is a separate path with the same fill, so either can be edited alone.
            path(
                fill = SolidColor(Color(0xFF5758B3)),
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
            ) {
                moveTo(11.8524f, 9.09424f)
                curveTo(11.8524f, 12.0408f, 10.1499f, 14.473f, 7.96096f, 14.7817f)
                curveTo(7.84871f, 14.5011f, 7.59612f, 13.7247f, 7.54936f, 12.5273f)
                curveTo(7.52127f, 11.5731f, 7.74577f, 10.7593f, 7.97963f, 9.89871f)
                curveTo(8.16673f, 9.18777f, 8.37256f, 8.44879f, 8.42868f, 7.60687f)
                curveTo(8.54093f, 6.06343f, 7.37163f, 4.19255f, 6.83842f, 3.43484f)
                curveTo(7.04419f, 3.38802f, 7.26874f, 3.36935f, 7.48388f, 3.36935f)
                curveTo(9.89733f, 3.36935f, 11.8524f, 5.93245f, 11.8524f, 9.09424f)
                close()
            }

            // Right shape
            path(
                fill = SolidColor(Color(0xFF5758B3)),
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
            ) {
                // This tilted half of the right pair runs from (18.34, 10.53) to its tip at
                // (11.55, 19.29).
                moveTo(18.3412f, 10.5339f)
                curveTo(18.2777f, 11.0652f, 17.9511f, 13.4176f, 16.9078f, 14.3752f)
                curveTo(16.3474f, 14.8884f, 15.7627f, 15.25f, 15.1387f, 15.626f)
                curveTo(14.3523f, 16.1062f, 13.5467f, 16.6067f, 12.8172f, 17.4359f)
                curveTo(12.1449f, 18.1906f, 11.7612f, 18.8572f, 11.5491f, 19.2871f)
                curveTo(10.207f, 17.5605f, 10.6359f, 14.6492f, 12.6498f, 12.5109f)
                curveTo(14.3174f, 10.7404f, 16.5855f, 10.024f, 18.3412f, 10.5339f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF5758B3)),
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
            ) {
                // This is its partner, running from (19.00, 18.49) around to (12.27, 19.97).
                // Between the two ends the pair keeps about the same one-unit gap as the left
                // pair: 12.27 − 11.55 is 0.72 across, and 19.97 − 19.29 is 0.68 down.
                moveTo(19.0032f, 18.4948f)
                curveTo(16.9829f, 20.6398f, 14.076f, 21.243f, 12.2709f, 19.967f)
                curveTo(12.3816f, 19.6857f, 12.7301f, 18.9474f, 13.517f, 18.0437f)
                curveTo(14.1507f, 17.3298f, 14.8721f, 16.8913f, 15.6324f, 16.4252f)
                curveTo(16.256f, 16.0359f, 16.9125f, 15.6391f, 17.5306f, 15.0647f)
                curveTo(18.6706f, 14.0181f, 19.1021f, 11.8545f, 19.2334f, 10.9373f)
                curveTo(19.4153f, 11.0443f, 19.5916f, 11.1847f, 19.7482f, 11.3322f)
                curveTo(21.5051f, 12.9869f, 21.1709f, 16.1931f, 19.0032f, 18.4948f)
                close()
            }

            // White overlays
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
            ) {
                // This is a copy of the first left half, shifted by +0.0115 in x and −0.00125 in y
                // (5.92382 − 5.91235 and 3.75161 − 3.75286). White at 0.15 alpha moves each
                // channel 15% toward 255, so a channel of 0 becomes about 38.
                moveTo(5.92382f, 3.75161f)
                curveTo(6.24184f, 4.18193f, 7.61696f, 6.1183f, 7.51408f, 7.53077f)
                curveTo(7.45796f, 8.28853f, 7.28022f, 8.95266f, 7.08376f, 9.65424f)
                curveTo(6.84054f, 10.5429f, 6.59731f, 11.4596f, 6.63477f, 12.5634f)
                curveTo(6.6628f, 13.5737f, 6.84054f, 14.3221f, 6.98088f, 14.7804f)
                curveTo(4.82002f, 14.4437f, 3.13623f, 12.0303f, 3.13623f, 9.093f)
                curveTo(3.13623f, 6.66082f, 4.29617f, 4.58416f, 5.92382f, 3.75161f)
                close()
            }
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
            ) {
                // The same offset is applied to the second left half. It also uses 0.15 alpha, so
                // both left halves get the same light tint.
                moveTo(11.8638f, 9.093f)
                curveTo(11.8638f, 12.0396f, 10.1613f, 14.4718f, 7.97243f, 14.7804f)
                curveTo(7.86018f, 14.4998f, 7.60759f, 13.7234f, 7.56083f, 12.526f)
                curveTo(7.53274f, 11.5719f, 7.75724f, 10.758f, 7.9911f, 9.89747f)
                curveTo(8.1782f, 9.18653f, 8.38403f, 8.44755f, 8.44015f, 7.60563f)
                curveTo(8.5524f, 6.06219f, 7.3831f, 4.19131f, 6.84989f, 3.4336f)
                curveTo(7.05566f, 3.38678f, 7.28021f, 3.36811f, 7.49535f, 3.36811f)
                curveTo(9.9088f, 3.36811f, 11.8638f, 5.93121f, 11.8638f, 9.093f)
                close()
            }
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
            ) {
                // The right pair's overlays use 0.85 alpha, so a channel of 0 ends near 217 and
                // these shapes render much paler than the left pair. The same +0.0115 shift in x
                // leaves a sliver of untinted base, about 0.01dp wide at the default size, along
                // left-facing edges.
                moveTo(18.3527f, 10.5326f)
                curveTo(18.2892f, 11.0639f, 17.9626f, 13.4163f, 16.9193f, 14.374f)
                curveTo(16.3589f, 14.8872f, 15.7742f, 15.2488f, 15.1501f, 15.6248f)
                curveTo(14.3638f, 16.1049f, 13.5582f, 16.6055f, 12.8287f, 17.4347f)
                curveTo(12.1564f, 18.1894f, 11.7727f, 18.856f, 11.5606f, 19.2859f)
                curveTo(10.2185f, 17.5592f, 10.6474f, 14.6479f, 12.6613f, 12.5097f)
                curveTo(14.3288f, 10.7392f, 16.597f, 10.0227f, 18.3527f, 10.5326f)
                close()
            }
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
            ) {
                // This is the last path drawn, so it paints above everything else in the icon.
                moveTo(19.0146f, 18.4935f)
                curveTo(16.9944f, 20.6385f, 14.0875f, 21.2418f, 12.2824f, 19.9657f)
                curveTo(12.3931f, 19.6845f, 12.7415f, 18.9461f, 13.5284f, 18.0424f)
                curveTo(14.1622f, 17.3286f, 14.8836f, 16.8901f, 15.6439f, 16.4239f)
                curveTo(16.2675f, 16.0347f, 16.924f, 15.6378f, 17.5421f, 15.0634f)
                curveTo(18.682f, 14.0168f, 19.1135f, 11.8532f, 19.2449f, 10.9361f)
                curveTo(19.4268f, 11.0431f, 19.603f, 11.1834f, 19.7596f, 11.3309f)
                curveTo(21.5165f, 12.9856f, 21.1824f, 16.1919f, 19.0146f, 18.4935f)
                close()
            }
        }.build()
        // The vector is cached before returning, so the builder runs only while caffeineCache is
        // null.
        caffeineCache = built
        return built
    }
