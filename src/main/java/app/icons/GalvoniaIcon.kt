/*
 * Defines a 24 by 24 dp vector image as an extension property on Icons, built lazily and cached in
 * the file-private icon variable. On a cache miss the getter describes one closed outline as a
 * chain of cubic curves in a PathBuilder. It hands the path's nodes to an ImageVector.Builder
 * together with a two-stop linear gradient brush, then stores the built vector before returning
 * it.
 */
package app.icons

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin

// Built on first access and reused afterwards.
private var icon: ImageVector? = null

val Icons.Galvonia: ImageVector
    get() {
        // The return inside let is non-local because let is inline, so a cached value ends the
        // whole getter here instead of only the lambda.
        icon?.let {
            return it
        }

        // The 24 by 24 viewport matches the 24 dp size, so one path unit maps to one dp; changing
        // the viewport alone would rescale every coordinate below.
        val builder = ImageVector.Builder("galvonia", Dp(24f), Dp(24f), 24.0f, 24.0f)
        // Vertical linear gradient from y 17.7528 down to y 6.24845.
        val fill = Brush.linearGradient(
            *arrayOf(
                0.0f to Color(4278303712L),
                1.0f to Color(4285451744L),
            ),
            start = Offset(12.0f, 17.7528f),
            end = Offset(12.0f, 6.24845f),
        )
        // The 0.0f stop sits at y 17.7528, lower in the icon, and the 1.0f stop higher.
        val strokeCap = DefaultStrokeLineCap
        // Cap and join reach addPath but draw nothing there, because that call passes a null
        // stroke brush and a stroke width of 0.
        val strokeJoin = DefaultStrokeLineJoin
        // DefaultFillType is the non-zero winding rule, which decides what counts as inside where
        // the two subpaths meet.
        val fillType = DefaultFillType
        val path = PathBuilder().apply {
            // The outline climbs from the right side to a lobe peaking near (14.8, 6.0), dips to
            // about (12, 13.95) in the middle, and rises to a second lobe near (9.2, 6.0). It then
            // falls down the left side to about y 17.
            moveTo(21.6658f, 12.8416f)
            curveTo(21.2693f, 11.4974f, 20.6506f, 10.2288f, 19.7441f, 9.14657f)
            curveTo(19.2377f, 8.54214f, 18.6507f, 8.01368f, 18.0148f, 7.54492f)
            curveTo(17.5733f, 7.2219f, 17.0978f, 6.941f, 16.6084f, 6.69551f)
            curveTo(16.0352f, 6.40815f, 15.4218f, 6.15f, 14.7843f, 6.0456f)
            curveTo(14.2235f, 5.95386f, 13.6027f, 5.9735f, 13.1523f, 6.36035f)
            curveTo(12.7247f, 6.72755f, 12.7145f, 7.4537f, 12.7522f, 7.96303f)
            curveTo(12.8053f, 8.68065f, 13.0058f, 9.40627f, 13.3761f, 10.0291f)
            curveTo(13.6328f, 10.4609f, 13.9382f, 10.8841f, 14.0887f, 11.3402f)
            curveTo(14.1798f, 11.6167f, 14.2182f, 11.8566f, 14.1858f, 12.1465f)
            curveTo(14.1528f, 12.4411f, 14.0055f, 12.754f, 13.821f, 13.0088f)
            curveTo(13.6946f, 13.1838f, 13.5402f, 13.3417f, 13.379f, 13.4856f)
            curveTo(13.3156f, 13.5422f, 13.3219f, 13.5373f, 13.2615f, 13.5779f)
            curveTo(13.1966f, 13.6213f, 13.1288f, 13.6605f, 13.0594f, 13.6965f)
            curveTo(12.7284f, 13.8675f, 12.3497f, 13.9557f, 11.9765f, 13.952f)
            curveTo(11.6023f, 13.9484f, 11.2246f, 13.8518f, 10.8964f, 13.6732f)
            curveTo(10.8384f, 13.6414f, 10.7813f, 13.6076f, 10.7266f, 13.5701f)
            curveTo(10.7125f, 13.5605f, 10.6983f, 13.5505f, 10.6845f, 13.5404f)
            curveTo(10.6494f, 13.5122f, 10.6162f, 13.4817f, 10.5832f, 13.4512f)
            curveTo(10.4264f, 13.3063f, 10.2775f, 13.1502f, 10.155f, 12.9752f)
            curveTo(9.78421f, 12.4465f, 9.72271f, 11.8827f, 9.92553f, 11.2986f)
            curveTo(10.0069f, 11.0648f, 10.1284f, 10.8358f, 10.2663f, 10.6051f)
            curveTo(10.3877f, 10.4019f, 10.5209f, 10.2061f, 10.6402f, 10.0019f)
            curveTo(11.009f, 9.37113f, 11.2071f, 8.63465f, 11.2516f, 7.91031f)
            curveTo(11.283f, 7.40124f, 11.26f, 6.68853f, 10.8187f, 6.33709f)
            curveTo(10.356f, 5.96859f, 9.74705f, 5.95438f, 9.1857f, 6.05128f)
            curveTo(8.54269f, 6.16214f, 7.92455f, 6.42547f, 7.34723f, 6.71851f)
            curveTo(6.86125f, 6.96529f, 6.38914f, 7.24645f, 5.95183f, 7.57024f)
            curveTo(4.67158f, 8.5181f, 3.6287f, 9.74092f, 2.95978f, 11.1808f)
            curveTo(2.61905f, 11.9142f, 2.34374f, 12.6902f, 2.17023f, 13.4794f)
            curveTo(1.99724f, 14.2665f, 1.92658f, 15.0906f, 2.10009f, 15.8839f)
            curveTo(2.18148f, 16.2555f, 2.32411f, 16.6153f, 2.52091f, 16.9421f)
            // From here the lower edge runs back rightward, passing about (11.78, 17.98) near the
            // bottom centre.
            curveTo(2.59811f, 17.0703f, 2.74964f, 17.0941f, 2.87892f, 17.0349f)
            curveTo(3.98514f, 16.5276f, 5.16123f, 16.0927f, 6.39097f, 16.0297f)
            curveTo(7.78454f, 15.9584f, 9.10274f, 16.4021f, 10.2613f, 17.1504f)
            curveTo(10.3474f, 17.206f, 10.4314f, 17.2644f, 10.5165f, 17.3212f)
            curveTo(10.523f, 17.3256f, 10.5274f, 17.3285f, 10.5311f, 17.3311f)
            curveTo(10.5335f, 17.3331f, 10.5395f, 17.3383f, 10.5536f, 17.3491f)
            curveTo(10.6607f, 17.4318f, 10.7685f, 17.5138f, 10.881f, 17.5892f)
            curveTo(11.1495f, 17.7691f, 11.4544f, 17.927f, 11.7768f, 17.9815f)
            curveTo(12.408f, 18.0882f, 12.977f, 17.7145f, 13.4499f, 17.3473f)
            curveTo(13.4596f, 17.3398f, 13.4695f, 17.3321f, 13.4792f, 17.3246f)
            curveTo(13.4808f, 17.3236f, 13.4826f, 17.3225f, 13.4839f, 17.3218f)
            curveTo(13.5716f, 17.2701f, 13.6535f, 17.2062f, 13.7391f, 17.1509f)
            curveTo(13.9168f, 17.0362f, 14.0986f, 16.9274f, 14.2845f, 16.8256f)
            curveTo(14.6056f, 16.6501f, 14.9382f, 16.4959f, 15.2836f, 16.3734f)
            curveTo(15.8869f, 16.1594f, 16.5176f, 16.0361f, 17.159f, 16.0232f)
            curveTo(18.5481f, 15.9951f, 19.8778f, 16.4651f, 21.1214f, 17.0354f)
            curveTo(21.2505f, 17.0946f, 21.4017f, 17.0719f, 21.4795f, 16.9427f)
            curveTo(22.2277f, 15.7015f, 22.0573f, 14.1707f, 21.6655f, 12.8427f)
            // The last curve ends at (21.6655, 12.8427), a hair off the start, so this line lands
            // exactly on the starting point before close.
            lineTo(21.6658f, 12.8416f)
            close()
            // This curve ends where it began, and the vertical line stays at the same y, so the
            // subpath sits on the first outline's lower edge and encloses almost no area.
            moveTo(13.4758f, 17.3259f)
            curveTo(13.4486f, 17.3463f, 13.463f, 17.3347f, 13.4758f, 17.3259f)
            verticalLineTo(17.3259f)
            close()
        }
        builder.addPath(path.nodes, fillType, "", fill, 1.0f, null, 1.0f, 0.0f, strokeCap, strokeJoin, 4.0f)
        // The also block is the only place icon is written, so the next read takes the early
        // return above.
        return builder.build().also {
            icon = it
        }
    }
