/*
 * Builds a 24 by 24 dp vector image on the first read of GalvoniaPlain and keeps it in a
 * file-private variable, so later reads return the same ImageVector. It paints two fills of one
 * outline that is mirrored about x of roughly 12.05: a solid fill first, then a white copy at 0.85
 * alpha laid over it.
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
 * Private at top level, so it is visible only in this file and does not clash with same-named
 * caches in other icon files; null means the image is not built yet.
 */
private var cachedIcon: ImageVector? = null

val Icons.GalvoniaPlain: ImageVector
	get() {
		// The `!!` is needed because Kotlin does not smart-cast a mutable top-level property after
		// a null check.
		if (cachedIcon != null) return cachedIcon!!

		cachedIcon = ImageVector.Builder(
			name = "galvonia-plain",
			defaultWidth = 24.dp,
			defaultHeight = 24.dp,
			viewportWidth = 24f,
			viewportHeight = 24f,
		).apply {
			// Paths paint in call order, so this fill lies under the next one; with stroke null
			// and width zero, the cap, join and miter settings draw nothing.
			path(
				fill = SolidColor(Color(4278216097)),
				stroke = null,
				strokeLineWidth = 0.0f,
				strokeLineCap = StrokeCap.Butt,
				strokeLineJoin = StrokeJoin.Miter,
				strokeLineMiter = 4.0f,
				pathFillType = NonZero,
			) {
				// The halves mirror each other: the left tip at (2.27981, 17.43) matches (21.7298,
				// 17.43), and the bottom is bridged by the short run from x 11.9698 to 12.0398.
				moveTo(12.0998f, 14.32f)
				curveTo(9.97981f, 14.35f, 9.64981f, 12.43f, 9.69981f, 11.85f)
				curveTo(9.81981f, 10.46f, 10.6698f, 9.87f, 10.9398f, 9.22f)
				curveTo(11.2898f, 8.37f, 11.2398f, 7.49f, 11.2098f, 7.18f)
				curveTo(11.1298f, 6.51f, 10.5998f, 6.02f, 10.0598f, 5.88f)
				curveTo(8.17981f, 5.38f, 4.98981f, 7.67f, 3.51981f, 9.92f)
				curveTo(1.41981f, 13.13f, 2.03981f, 16.38f, 2.27981f, 17.43f)
				curveTo(2.27981f, 17.43f, 4.87981f, 16.03f, 6.72981f, 16.3f)
				curveTo(8.57981f, 16.57f, 9.76981f, 17.37f, 10.4098f, 17.89f)
				curveTo(11.0498f, 18.41f, 11.6198f, 18.56f, 11.9698f, 18.59f)
				horizontalLineTo(12.0398f)
				curveTo(12.3798f, 18.57f, 12.9598f, 18.41f, 13.5998f, 17.89f)
				curveTo(14.2398f, 17.37f, 15.4298f, 16.57f, 17.2798f, 16.3f)
				curveTo(19.1298f, 16.03f, 21.7298f, 17.43f, 21.7298f, 17.43f)
				curveTo(21.9698f, 16.38f, 22.5898f, 13.13f, 20.4898f, 9.92f)
				curveTo(19.0198f, 7.67f, 15.8298f, 5.39f, 13.9498f, 5.88f)
				curveTo(13.3998f, 6.02f, 12.8698f, 6.51f, 12.7998f, 7.18f)
				curveTo(12.7598f, 7.49f, 12.7198f, 8.37f, 13.0698f, 9.22f)
				curveTo(13.3398f, 9.87f, 14.1898f, 10.46f, 14.3098f, 11.85f)
				curveTo(14.3598f, 12.43f, 14.0798f, 14.3f, 12.1098f, 14.32f)
				horizontalLineTo(12.0998f)
				close()
			}
			path(
				fill = SolidColor(Color.Companion.White),
				fillAlpha = 0.85f,
				stroke = null,
				strokeLineWidth = 0.0f,
				strokeLineCap = StrokeCap.Butt,
				strokeLineJoin = StrokeJoin.Miter,
				strokeLineMiter = 4.0f,
				pathFillType = NonZero,
			) {
				// Each point is the matching point of the first path moved by about (-0.006,
				// +0.189), e.g. (12.0998, 14.32) becomes (12.0939, 14.5094). This leaves a band
				// about 0.19 deep of the first fill uncovered along the upper edges, while
				// elsewhere 15 percent of it shows through.
				moveTo(12.0939f, 14.5094f)
				curveTo(9.97395f, 14.5394f, 9.64395f, 12.6194f, 9.69395f, 12.0394f)
				curveTo(9.81395f, 10.6494f, 10.6639f, 10.0594f, 10.9339f, 9.40939f)
				curveTo(11.2839f, 8.55939f, 11.2339f, 7.67939f, 11.2039f, 7.36939f)
				curveTo(11.1239f, 6.69939f, 10.5939f, 6.20939f, 10.0539f, 6.06939f)
				curveTo(8.17395f, 5.56939f, 4.98395f, 7.85939f, 3.51395f, 10.1094f)
				curveTo(1.41395f, 13.3194f, 2.03395f, 16.5694f, 2.27395f, 17.6194f)
				curveTo(2.27395f, 17.6194f, 4.87395f, 16.2194f, 6.72395f, 16.4894f)
				curveTo(8.57395f, 16.7594f, 9.76395f, 17.5594f, 10.4039f, 18.0794f)
				curveTo(11.0439f, 18.5994f, 11.6139f, 18.7494f, 11.9639f, 18.7794f)
				horizontalLineTo(12.0339f)
				curveTo(12.3739f, 18.7594f, 12.9539f, 18.5994f, 13.5939f, 18.0794f)
				curveTo(14.2339f, 17.5594f, 15.4239f, 16.7594f, 17.2739f, 16.4894f)
				curveTo(19.1239f, 16.2194f, 21.7239f, 17.6194f, 21.7239f, 17.6194f)
				curveTo(21.9639f, 16.5694f, 22.5839f, 13.3194f, 20.4839f, 10.1094f)
				curveTo(19.0139f, 7.85939f, 15.8239f, 5.57939f, 13.9439f, 6.06939f)
				curveTo(13.3939f, 6.20939f, 12.8639f, 6.69939f, 12.7939f, 7.36939f)
				curveTo(12.7539f, 7.67939f, 12.7139f, 8.55939f, 13.0639f, 9.40939f)
				curveTo(13.3339f, 10.0594f, 14.1839f, 10.6494f, 14.3039f, 12.0394f)
				// No close() follows, so the fill joins this end to the start with a straight
				// segment 0.01 long, from x 12.1039 to 12.0939.
				curveTo(14.3539f, 12.6194f, 14.0739f, 14.4894f, 12.1039f, 14.5094f)
			}
		}.build()

		return cachedIcon!!
	}
