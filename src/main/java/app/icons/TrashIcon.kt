/*
 * Builds a 24 by 24 dp vector image on the first read of Trash and caches it in a file-private
 * variable. All of its shape comes from one white NonZero path of five subpaths whose winding
 * directions decide what is filled: an outer outline, a body opening, two slots and a handle
 * opening.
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
 * File-private cache, null until the first build; other icon files keep their own variable of this
 * name.
 */
private var cachedIcon: ImageVector? = null

val Icons.Trash: ImageVector
	get() {
		// The `!!` is needed because a mutable top-level property is not smart-cast after the null
		// check.
		if (cachedIcon != null) return cachedIcon!!

		cachedIcon = ImageVector.Builder(
			name = "trash",
			defaultWidth = 24.dp,
			defaultHeight = 24.dp,
			viewportWidth = 24f,
			viewportHeight = 24f,
		).apply {
			path(
				fill = SolidColor(Color.Companion.White),
				stroke = null,
				strokeLineWidth = 0.0f,
				strokeLineCap = StrokeCap.Butt,
				strokeLineJoin = StrokeJoin.Miter,
				strokeLineMiter = 4.0f,
				pathFillType = NonZero,
			) {
				// Body opening, traced counterclockwise on screen: left across the top at y 7,
				// down, right along the bottom at y 21, then up. It lies wholly inside the
				// clockwise outer outline, so the two windings sum to zero and the opening stays
				// unfilled.
				moveTo(18.0f, 7.0f)
				horizontalLineTo(6.0f)
				verticalLineTo(17.2002f)
				curveTo(6.0f, 18.0566f, 6.00035f, 18.6388f, 6.03711f, 19.0889f)
				curveTo(6.07293f, 19.5273f, 6.13808f, 19.7518f, 6.21777f, 19.9082f)
				curveTo(6.40951f, 20.2845f, 6.71554f, 20.5905f, 7.0918f, 20.7822f)
				curveTo(7.2482f, 20.8619f, 7.47272f, 20.9271f, 7.91113f, 20.9629f)
				curveTo(8.36117f, 20.9997f, 8.94341f, 21.0f, 9.7998f, 21.0f)
				horizontalLineTo(14.2002f)
				curveTo(15.0566f, 21.0f, 15.6388f, 20.9997f, 16.0889f, 20.9629f)
				curveTo(16.5273f, 20.9271f, 16.7518f, 20.8619f, 16.9082f, 20.7822f)
				curveTo(17.2845f, 20.5905f, 17.5905f, 20.2845f, 17.7822f, 19.9082f)
				curveTo(17.8619f, 19.7518f, 17.9271f, 19.5273f, 17.9629f, 19.0889f)
				curveTo(17.9997f, 18.6388f, 18.0f, 18.0566f, 18.0f, 17.2002f)
				verticalLineTo(7.0f)
				close()
				// Left slot, 2 wide from y 10.5 to 17.5 with round ends of radius 1, traced
				// clockwise like the outer outline; inside the opening the winding sum is 0 + 1,
				// so the slot is filled. The slot at x 13 to 15 works the same way.
				moveTo(9.0f, 16.5f)
				verticalLineTo(11.5f)
				curveTo(9.0f, 10.9477f, 9.44772f, 10.5f, 10.0f, 10.5f)
				curveTo(10.5523f, 10.5f, 11.0f, 10.9477f, 11.0f, 11.5f)
				verticalLineTo(16.5f)
				curveTo(11.0f, 17.0523f, 10.5523f, 17.5f, 10.0f, 17.5f)
				curveTo(9.44772f, 17.5f, 9.0f, 17.0523f, 9.0f, 16.5f)
				close()
				moveTo(13.0f, 16.5f)
				verticalLineTo(11.5f)
				curveTo(13.0f, 10.9477f, 13.4477f, 10.5f, 14.0f, 10.5f)
				curveTo(14.5523f, 10.5f, 15.0f, 10.9477f, 15.0f, 11.5f)
				verticalLineTo(16.5f)
				curveTo(15.0f, 17.0523f, 14.5523f, 17.5f, 14.0f, 17.5f)
				curveTo(13.4477f, 17.5f, 13.0f, 17.0523f, 13.0f, 16.5f)
				close()
				// Handle opening from x 9 to 15 and y 3 to 5, traced counterclockwise, so it
				// cancels the outer outline there and stays empty.
				moveTo(11.2002f, 3.0f)
				curveTo(10.6236f, 3.0f, 10.2511f, 3.00127f, 9.96777f, 3.02442f)
				curveTo(9.69619f, 3.04662f, 9.59534f, 3.08419f, 9.5459f, 3.10938f)
				curveTo(9.35793f, 3.20522f, 9.20521f, 3.35793f, 9.10938f, 3.5459f)
				curveTo(9.08419f, 3.59534f, 9.04661f, 3.69619f, 9.02441f, 3.96778f)
				curveTo(9.00406f, 4.21692f, 9.00142f, 4.5349f, 9.00098f, 5.0f)
				horizontalLineTo(14.999f)
				curveTo(14.9986f, 4.5349f, 14.9959f, 4.21692f, 14.9756f, 3.96778f)
				curveTo(14.9534f, 3.69619f, 14.9158f, 3.59534f, 14.8906f, 3.5459f)
				curveTo(14.7948f, 3.35793f, 14.6421f, 3.20522f, 14.4541f, 3.10938f)
				curveTo(14.4047f, 3.08419f, 14.3038f, 3.04662f, 14.0322f, 3.02442f)
				curveTo(13.7489f, 3.00127f, 13.3764f, 3.0f, 12.7998f, 3.0f)
				horizontalLineTo(11.2002f)
				close()
				// Outer outline, clockwise: down the right side at x 20, left along the bottom at
				// y 23, up to the rim spanning x 2 to 22 between y 5 and 7, and over the handle up
				// to y 1. All other subpaths lie inside it; reversed, it would give the body and
				// handle openings a winding of -2, and they would fill in.
				moveTo(20.0f, 17.2002f)
				curveTo(20.0f, 18.0237f, 20.001f, 18.7016f, 19.9561f, 19.252f)
				curveTo(19.9101f, 19.814f, 19.8117f, 20.3311f, 19.5645f, 20.8164f)
				curveTo(19.181f, 21.5689f, 18.5689f, 22.181f, 17.8164f, 22.5645f)
				curveTo(17.3311f, 22.8117f, 16.814f, 22.9101f, 16.252f, 22.9561f)
				curveTo(15.7016f, 23.001f, 15.0237f, 23.0f, 14.2002f, 23.0f)
				horizontalLineTo(9.7998f)
				curveTo(8.97631f, 23.0f, 8.29843f, 23.001f, 7.74805f, 22.9561f)
				curveTo(7.18599f, 22.9101f, 6.6689f, 22.8117f, 6.18359f, 22.5645f)
				curveTo(5.43109f, 22.181f, 4.81902f, 21.5689f, 4.43555f, 20.8164f)
				curveTo(4.18827f, 20.3311f, 4.08987f, 19.814f, 4.04395f, 19.252f)
				curveTo(3.99898f, 18.7016f, 4.0f, 18.0237f, 4.0f, 17.2002f)
				verticalLineTo(7.0f)
				horizontalLineTo(3.0f)
				curveTo(2.44772f, 7.0f, 2.0f, 6.55229f, 2.0f, 6.0f)
				curveTo(2.0f, 5.44772f, 2.44772f, 5.0f, 3.0f, 5.0f)
				horizontalLineTo(7.00098f)
				curveTo(7.00126f, 4.54097f, 7.00284f, 4.14047f, 7.03027f, 3.80469f)
				curveTo(7.06258f, 3.40943f, 7.1344f, 3.016f, 7.32715f, 2.6377f)
				curveTo(7.61472f, 2.07348f, 8.07347f, 1.61473f, 8.6377f, 1.32715f)
				curveTo(9.01599f, 1.1344f, 9.40943f, 1.06259f, 9.80469f, 1.03028f)
				curveTo(10.1884f, 0.998931f, 10.6566f, 1.0f, 11.2002f, 1.0f)
				horizontalLineTo(12.7998f)
				curveTo(13.3434f, 1.0f, 13.8116f, 0.998931f, 14.1953f, 1.03028f)
				curveTo(14.5906f, 1.06259f, 14.984f, 1.1344f, 15.3623f, 1.32715f)
				curveTo(15.9265f, 1.61473f, 16.3853f, 2.07348f, 16.6729f, 2.6377f)
				curveTo(16.8656f, 3.016f, 16.9374f, 3.40943f, 16.9697f, 3.80469f)
				curveTo(16.9972f, 4.14047f, 16.9987f, 4.54097f, 16.999f, 5.0f)
				horizontalLineTo(21.0f)
				curveTo(21.5523f, 5.0f, 22.0f, 5.44772f, 22.0f, 6.0f)
				curveTo(22.0f, 6.55229f, 21.5523f, 7.0f, 21.0f, 7.0f)
				horizontalLineTo(20.0f)
				verticalLineTo(17.2002f)
				close()
			}
		}.build()

		return cachedIcon!!
	}
