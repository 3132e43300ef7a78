/*
 * Builds a 24 by 24 vector icon on the first read of the Neutral extension property and keeps it
 * in a file-private cache, so later reads return that same ImageVector instance. The builder
 * paints five filled paths in the order they are declared. First comes a gradient-filled round
 * face, then four shapes in one solid colour drawn over it. The @file:JvmName annotation names the
 * Java facade class, so Java callers reach the getter as a static method on NeutralMoodIcon.
 */
@file:JvmName("NeutralMoodIcon")

package app.ui.icons2

import app.icons.Icons
import androidx.compose.ui.unit.dp
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path

/**
 * A private top-level declaration is private to this file, so each icon file keeps its own cache
 * under the same name without a clash; it is null until the first read.
 */
private var cachedIcon: ImageVector? = null

val Icons.SecondaryIconSetHolder.Neutral: ImageVector
    get() {
        // Returns the instance built on an earlier read; the builder below runs only while the
        // cache is still null.
        if (cachedIcon != null) return cachedIcon!!
        // The viewport and the default size are both 24, so one path unit maps to one dp at the
        // default size.
        val icon = ImageVector.Builder(
            name = "neutral",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Gradient stops are fractions of the 22.5095 radius, measured from the upper-left
            // centre. The blend runs from about 0.45 to 20.93 units out, and farther points take
            // the last colour; the corner (24, 24), about 28.6 units away, is one of them.
            path(
                fill = Brush.radialGradient(
                    0.02f to Color(0xFFD9D9D9),
                    0.93f to Color(0xFF5D5D5D),
                    center = Offset(4.19082f, 3.31593f),
                    radius = 22.5095f,
                ),
            ) {
                // Four cubic curves run through (12, 24), (24, 12), (12, 0) and (0, 12) with
                // mirrored control points. They close a round outline that touches each viewport
                // edge at its midpoint.
                moveTo(12f, 24f)
                curveTo(18.6274f, 24f, 24f, 18.6274f, 24f, 12f)
                curveTo(24f, 5.37258f, 18.6274f, 0f, 12f, 0f)
                curveTo(5.37258f, 0f, 0f, 5.37258f, 0f, 12f)
                curveTo(0f, 18.6274f, 5.37258f, 24f, 12f, 24f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF4A4A4A)),
            ) {
                // This closed oval spans x 14.35 to 17.03 and y 7.57 to 10.79; the next path is
                // the same shape moved about 7.39 units to the left.
                moveTo(15.6941f, 10.7903f)
                curveTo(14.9596f, 10.7903f, 14.3547f, 10.0666f, 14.3547f, 9.18094f)
                curveTo(14.3547f, 8.29525f, 14.9488f, 7.57158f, 15.6941f, 7.57158f)
                curveTo(16.4393f, 7.57158f, 17.0334f, 8.29525f, 17.0334f, 9.18094f)
                curveTo(17.0334f, 10.0666f, 16.4393f, 10.7903f, 15.6941f, 10.7903f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF4A4A4A)),
            ) {
                moveTo(8.30613f, 10.7903f)
                curveTo(7.57166f, 10.7903f, 6.9668f, 10.0666f, 6.9668f, 9.18094f)
                curveTo(6.9668f, 8.29525f, 7.56086f, 7.57158f, 8.30613f, 7.57158f)
                curveTo(9.05141f, 7.57158f, 9.64547f, 8.29525f, 9.64547f, 9.18094f)
                curveTo(9.64547f, 10.0666f, 9.05141f, 10.7903f, 8.30613f, 10.7903f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF4A4A4A)),
            ) {
                // A horizontal bar one unit tall (y 14.59 to 15.59) runs from x 7.57 to 15.73.
                // Each end is made of two curves with a half-unit reach, which gives rounded caps,
                // and the straight runs join them along the bottom and top edges.
                moveTo(15.2296f, 14.5891f)
                curveTo(15.5058f, 14.5891f, 15.7296f, 14.813f, 15.7296f, 15.0891f)
                curveTo(15.7296f, 15.3652f, 15.5058f, 15.5891f, 15.2296f, 15.5891f)
                horizontalLineTo(8.06849f)
                curveTo(7.79235f, 15.5891f, 7.56849f, 15.3652f, 7.56849f, 15.0891f)
                curveTo(7.56849f, 14.813f, 7.79235f, 14.5891f, 8.06849f, 14.5891f)
                horizontalLineTo(15.2296f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF4A4A4A)),
            ) {
                // A narrow curved shape at roughly x 7.1 to 8.3 and y 13.4 to 16.5 crosses the
                // left end of the bar. The run of very short segments near (8.13, 13.75) keeps the
                // outline tight where it turns.
                moveTo(7.50564f, 13.4107f)
                curveTo(7.77047f, 13.3325f, 8.04852f, 13.4838f, 8.12673f, 13.7486f)
                lineTo(8.12771f, 13.7515f)
                lineTo(8.12868f, 13.7554f)
                curveTo(8.12966f, 13.7588f, 8.13106f, 13.7636f, 8.13259f, 13.7691f)
                curveTo(8.13571f, 13.7804f, 8.14026f, 13.7966f, 8.14528f, 13.816f)
                curveTo(8.15531f, 13.8547f, 8.16879f, 13.9096f, 8.18337f, 13.9771f)
                curveTo(8.21251f, 14.1121f, 8.24714f, 14.3016f, 8.27028f, 14.524f)
                curveTo(8.31568f, 14.9604f, 8.3214f, 15.5664f, 8.11892f, 16.1412f)
                curveTo(8.02712f, 16.4014f, 7.74155f, 16.5384f, 7.48122f, 16.4468f)
                curveTo(7.22091f, 16.3551f, 7.08412f, 16.0695f, 7.17556f, 15.8091f)
                curveTo(7.3079f, 15.4334f, 7.31348f, 14.9958f, 7.27517f, 14.6275f)
                curveTo(7.2565f, 14.4482f, 7.22895f, 14.2952f, 7.20583f, 14.188f)
                curveTo(7.1943f, 14.1346f, 7.1835f, 14.0929f, 7.17653f, 14.066f)
                curveTo(7.17307f, 14.0526f, 7.17033f, 14.0425f, 7.16872f, 14.0367f)
                curveTo(7.16811f, 14.0345f, 7.16775f, 14.0318f, 7.16775f, 14.0318f)
                lineTo(7.14919f, 13.9322f)
                curveTo(7.12941f, 13.7005f, 7.27393f, 13.4791f, 7.50564f, 13.4107f)
                close()
            }
        }.build()
        // Stored before returning, so every later read takes the early return above.
        cachedIcon = icon
        return icon!!
    }
