/*
 * Builds a 48 dp square vector image on the first read of Lanvolio and caches it in a file-private
 * variable. Three white fills are painted in order: a thick ring open at the upper right, a vessel
 * outline whose interior is cut out, and a zigzag band inside that opening. The viewport is
 * 48.1792 units wide but maps onto 48 dp, so x values are scaled by about 0.9963 while y values
 * map one to one.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * File-private cache, separate from same-named variables in other icon files; null until the
 * getter first builds the image.
 */
private var cachedIcon: ImageVector? = null

val Icons.Lanvolio: ImageVector
	get() {
		// The `!!` is required because a mutable top-level property cannot be smart-cast after the
		// null check.
		if (cachedIcon != null) return cachedIcon!!

		cachedIcon = ImageVector.Builder(
			name = "lanvolio",
			defaultWidth = 48.dp,
			defaultHeight = 48.dp,
			viewportWidth = 48.1792f,
			viewportHeight = 48f,
		).apply {
			// Stroke is null with zero width here and in the later paths, so only the fills draw.
			path(
				fill = SolidColor(Color.Companion.White),
				stroke = null,
				strokeLineWidth = 0.0f,
				strokeLineCap = StrokeCap.Butt,
				strokeLineJoin = StrokeJoin.Miter,
				strokeLineMiter = 4.0f,
				pathFillType = NonZero,
			) {
				// A single subpath traces a band about 1.96 units thick: the outer arc reaches x
				// -0.0791, just past the viewport's left edge, and the inner arc sits at x
				// 1.88209. It runs around the bottom to (43.72, 37.96), steps in to (42.51,
				// 36.26), follows the inner arc back and steps out from (18.38, 2.25) to (17.17,
				// 0.55).
				moveTo(7.00583f, 6.63261f)
				curveTo(4.78464f, 8.85769f, 3.04038f, 11.4492f, 1.82213f, 14.3349f)
				curveTo(0.56028f, 17.3234f, -0.0791f, 20.4969f, -0.0791f, 23.7676f)
				curveTo(-0.0791f, 27.0384f, 0.56082f, 30.2125f, 1.82213f, 33.2003f)
				curveTo(3.04038f, 36.0861f, 4.78464f, 38.6776f, 7.00583f, 40.9027f)
				curveTo(9.22703f, 43.1277f, 11.814f, 44.875f, 14.6947f, 46.0954f)
				curveTo(17.6779f, 47.3595f, 20.8459f, 48.0f, 24.1109f, 48.0f)
				curveTo(27.376f, 48.0f, 30.5445f, 47.3589f, 33.5272f, 46.0954f)
				curveTo(36.4079f, 44.875f, 38.9949f, 43.1277f, 41.2161f, 40.9027f)
				curveTo(42.134f, 39.9831f, 42.969f, 39.0003f, 43.7201f, 37.9606f)
				lineTo(42.5144f, 36.2614f)
				curveTo(41.7284f, 37.4212f, 40.8318f, 38.5078f, 39.8283f, 39.513f)
				curveTo(37.7864f, 41.5584f, 35.4093f, 43.1638f, 32.7624f, 44.2853f)
				curveTo(30.0229f, 45.4462f, 27.1116f, 46.0348f, 24.1104f, 46.0348f)
				curveTo(21.1092f, 46.0348f, 18.1985f, 45.4462f, 15.4584f, 44.2853f)
				curveTo(12.8115f, 43.1638f, 10.4344f, 41.5579f, 8.39251f, 39.513f)
				curveTo(6.35065f, 37.4676f, 4.74812f, 35.0863f, 3.62852f, 32.4348f)
				curveTo(2.46969f, 29.6904f, 1.88209f, 26.7741f, 1.88209f, 23.7676f)
				curveTo(1.88209f, 20.7612f, 2.46969f, 17.8454f, 3.62852f, 15.1005f)
				curveTo(4.74812f, 12.4489f, 6.35119f, 10.0677f, 8.39251f, 8.02226f)
				curveTo(10.4344f, 5.97682f, 12.8115f, 4.37149f, 15.4584f, 3.24994f)
				curveTo(16.4123f, 2.84587f, 17.3869f, 2.51116f, 18.3789f, 2.24633f)
				lineTo(17.1721f, 0.54544f)
				curveTo(16.3332f, 0.79716f, 15.5063f, 1.09475f, 14.6936f, 1.4393f)
				curveTo(11.8129f, 2.65968f, 9.22594f, 4.40698f, 7.00474f, 6.63206f)
				// Lands exactly on the start point, bridging the 0.001 gap left by the previous
				// curve ending at (7.00474, 6.63206).
				lineTo(7.00583f, 6.63261f)
				close()
			}
			path(
				fill = SolidColor(Color.Companion.White),
				stroke = null,
				strokeLineWidth = 0.0f,
				strokeLineCap = StrokeCap.Butt,
				strokeLineJoin = StrokeJoin.Miter,
				strokeLineMiter = 4.0f,
				pathFillType = NonZero,
			) {
				// This subpath runs clockwise on screen (left along the bottom, up the left side,
				// right across the top, down the right), while the one from (20.9114, 9.04833)
				// runs the other way. Under NonZero their windings cancel, so the inner area is a
				// hole and only a band about 2 units wide fills; reversing either subpath would
				// fill the hole.
				moveTo(34.0535f, 37.0909f)
				horizontalLineTo(14.5141f)
				curveTo(12.7315f, 37.0909f, 11.1176f, 36.1168f, 10.303f, 34.5497f)
				curveTo(9.48841f, 32.982f, 9.62481f, 31.1127f, 10.6585f, 29.6716f)
				lineTo(19.9254f, 16.735f)
				verticalLineTo(14.0628f)
				curveTo(18.4282f, 13.6367f, 17.3298f, 12.2663f, 17.3298f, 10.6454f)
				curveTo(17.3298f, 8.68577f, 18.9366f, 7.09091f, 20.9114f, 7.09091f)
				horizontalLineTo(27.6671f)
				// A curve only 0.012 units long between the top edge and the right cap; it adds no
				// visible shape.
				curveTo(27.6709f, 7.09091f, 27.6753f, 7.09091f, 27.6791f, 7.09091f)
				curveTo(29.6436f, 7.10287f, 31.2383f, 8.69283f, 31.2383f, 10.6454f)
				curveTo(31.2383f, 12.2658f, 30.1394f, 13.6367f, 28.6422f, 14.0628f)
				verticalLineTo(16.735f)
				lineTo(37.9096f, 29.6722f)
				curveTo(38.9433f, 31.1127f, 39.0792f, 32.982f, 38.2646f, 34.5497f)
				curveTo(37.45f, 36.1174f, 35.8361f, 37.0909f, 34.0535f, 37.0909f)
				close()
				// Inner edge, about 1.97 units inside the outer one: the left neck edge is at x
				// 21.8975 against 19.9254 outside.
				moveTo(20.9114f, 9.04833f)
				curveTo(20.024f, 9.04833f, 19.302f, 9.76477f, 19.302f, 10.6459f)
				curveTo(19.302f, 11.527f, 20.024f, 12.2429f, 20.9114f, 12.2429f)
				curveTo(21.456f, 12.2429f, 21.8975f, 12.6811f, 21.8975f, 13.2214f)
				verticalLineTo(17.0476f)
				curveTo(21.8975f, 17.2509f, 21.834f, 17.4488f, 21.7151f, 17.6146f)
				lineTo(12.2658f, 30.8061f)
				curveTo(11.6523f, 31.6611f, 11.5739f, 32.7254f, 12.056f, 33.6528f)
				curveTo(12.5381f, 34.5807f, 13.4568f, 35.134f, 14.5141f, 35.134f)
				horizontalLineTo(34.0535f)
				curveTo(35.1108f, 35.134f, 36.0295f, 34.5801f, 36.5116f, 33.6528f)
				curveTo(36.9936f, 32.7249f, 36.9153f, 31.6611f, 36.3023f, 30.8066f)
				lineTo(26.8525f, 17.6146f)
				curveTo(26.7336f, 17.4488f, 26.6701f, 17.2509f, 26.6701f, 17.0476f)
				verticalLineTo(13.2214f)
				curveTo(26.6701f, 12.6811f, 27.1116f, 12.2429f, 27.6561f, 12.2429f)
				curveTo(28.5436f, 12.2429f, 29.2662f, 11.5265f, 29.2662f, 10.6459f)
				curveTo(29.2662f, 9.76531f, 28.5441f, 9.04833f, 27.6561f, 9.04833f)
				horizontalLineTo(20.9114f)
				close()
			}
			path(
				fill = SolidColor(Color.Companion.White),
				stroke = null,
				strokeLineWidth = 0.0f,
				strokeLineCap = StrokeCap.Butt,
				strokeLineJoin = StrokeJoin.Miter,
				strokeLineMiter = 4.0f,
				pathFillType = NonZero,
			) {
				// Closed band from x 16.3457 to 31.6754, about 1.96 thick at its flat ends (y
				// 27.3852 to 29.3426), rising to a peak near (22.46, 24.0) and dropping to a low
				// point at (25.64, 32.73). It lies inside the vessel's hole, and as a separate
				// path its winding does not interact with the vessel's.
				moveTo(25.6435f, 32.7273f)
				curveTo(25.6158f, 32.7273f, 25.588f, 32.7262f, 25.5602f, 32.724f)
				curveTo(25.2041f, 32.6952f, 24.8914f, 32.4826f, 24.7386f, 32.1667f)
				lineTo(22.2115f, 26.9279f)
				lineTo(20.796f, 28.9223f)
				curveTo(20.6094f, 29.1855f, 20.3022f, 29.3426f, 19.975f, 29.3426f)
				horizontalLineTo(17.3456f)
				curveTo(16.7935f, 29.3426f, 16.3457f, 28.9044f, 16.3457f, 28.3639f)
				curveTo(16.3457f, 27.8234f, 16.7935f, 27.3852f, 17.3456f, 27.3852f)
				horizontalLineTo(19.4522f)
				lineTo(21.5565f, 24.4203f)
				curveTo(21.7604f, 24.1332f, 22.1054f, 23.975f, 22.4609f, 24.0032f)
				curveTo(22.817f, 24.0321f, 23.1298f, 24.2447f, 23.2826f, 24.5606f)
				lineTo(25.8096f, 29.7993f)
				lineTo(27.2251f, 27.805f)
				curveTo(27.4118f, 27.5418f, 27.719f, 27.3847f, 28.0462f, 27.3847f)
				horizontalLineTo(30.6755f)
				curveTo(31.2277f, 27.3847f, 31.6754f, 27.8229f, 31.6754f, 28.3634f)
				curveTo(31.6754f, 28.9038f, 31.2277f, 29.3421f, 30.6755f, 29.3421f)
				horizontalLineTo(28.5689f)
				lineTo(26.4646f, 32.307f)
				curveTo(26.2768f, 32.5718f, 25.9691f, 32.7273f, 25.6435f, 32.7273f)
				close()
			}
		}.build()

		return cachedIcon!!
	}
