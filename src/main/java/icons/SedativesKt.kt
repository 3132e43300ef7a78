/*
 * Builds a 24 by 24 vector icon on the first read, then returns that same ImageVector on later
 * reads, as an extension property on CoreIconSet. The getter checks a file-private cache. Only
 * when the cache is empty does it run ImageVector.Builder, adding five filled paths in draw order:
 * an opaque base layer, two white overlays at 0.85 alpha and two at 0.15 alpha. The overlay
 * outlines reuse coordinates from the base and from each other, so their edges line up. Moving a
 * point in one path usually means moving its twin in another.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import app.icons.Icons.CoreIconSet

/**
 * Cache for the built icon. It is null until the getter below first runs, then holds the one
 * instance that every later read returns. Because it is file-private, no other file can reset or
 * replace it.
 */
private var _sedatives: ImageVector? = null

/**
 * Every CoreIconSet receiver gets the same cached vector, since the getter never reads the
 * receiver while building it.
 */
public val CoreIconSet.sedatives: ImageVector
    get() {
        // Once the icon is built, return the cached instance without creating the path nodes
        // again.
        if (_sedatives != null) {
            return _sedatives!!
        }
        // The viewport matches the default size, so one path unit is one dp at 24.dp. Drawn at
        // 48.dp, the point (12, 12) lands at (24 dp, 24 dp), and coordinates must stay within
        // 0..24 to be visible.
        _sedatives = ImageVector.Builder(
            name = "sedatives",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Base layer with an opaque fill (the 0xFF top byte is the alpha). It is added first,
            // so every later translucent white path paints over it.
            addPath(
                pathData = PathBuilder().apply {
                    // Coordinates are absolute. moveTo opens a subpath, and each curveTo gives two
                    // control points and then the end point of a cubic Bézier that starts at the
                    // current point.
                    moveTo(20.1545f, 9.25f)
                    curveTo(19.1545f, 8.38f, 17.9345f, 7.95001f, 16.7045f, 7.95001f)
                    curveTo(16.5745f, 7.95001f, 16.4345f, 7.95001f, 16.2945f, 7.97003f)
                    curveTo(15.5445f, 8.02002f, 14.7945f, 8.23999f, 14.1245f, 8.63f)
                    curveTo(13.6845f, 8.89001f, 13.2745f, 9.21002f, 12.9045f, 9.60998f)
                    lineTo(12.8445f, 9.67999f)
                    curveTo(12.4045f, 10.18f, 12.0745f, 10.73f, 11.8645f, 11.31f)
                    // verticalLineTo keeps the current x, so this step runs from (11.8645, 11.31)
                    // to (11.8645, 11.32).
                    verticalLineTo(11.32f)
                    curveTo(11.7745f, 11.34f, 11.6845f, 11.38f, 11.5845f, 11.42f)
                    verticalLineTo(7.38f)
                    curveTo(11.5845f, 6.07f, 11.0545f, 4.88f, 10.1945f, 4.03002f)
                    curveTo(9.34454f, 3.16997f, 8.15454f, 2.64001f, 6.84454f, 2.64001f)
                    curveTo(4.22454f, 2.64001f, 2.10449f, 4.76001f, 2.10449f, 7.38f)
                    verticalLineTo(16.61f)
                    curveTo(2.10449f, 19.23f, 4.22455f, 21.35f, 6.84454f, 21.35f)
                    curveTo(8.14453f, 21.35f, 9.31451f, 20.83f, 10.1645f, 19.99f)
                    curveTo(10.1745f, 20.01f, 10.1945f, 20.03f, 10.2145f, 20.05f)
                    curveTo(11.2145f, 20.93f, 12.4345f, 21.36f, 13.6645f, 21.36f)
                    curveTo(15.1045f, 21.36f, 16.5245f, 20.77f, 17.5545f, 19.61f)
                    lineTo(17.6145f, 19.54f)
                    curveTo(17.8145f, 19.3f, 17.9845f, 19.06f, 18.1345f, 18.81f)
                    curveTo(18.2845f, 18.55f, 18.4145f, 18.27f, 18.5245f, 17.99f)
                    curveTo(19.2945f, 17.7f, 20.0045f, 17.22f, 20.5945f, 16.57f)
                    lineTo(20.6545f, 16.5f)
                    curveTo(20.8545f, 16.26f, 21.0345f, 16.01f, 21.1745f, 15.77f)
                    curveTo(22.4145f, 13.67f, 22.0445f, 10.93f, 20.1545f, 9.25f)
                    // Closes the outer outline back to its start at (20.1545, 9.25).
                    close()
                    // Second subpath in the same path, lying inside the outer outline. It winds
                    // the opposite way to the outer outline, so under the default non-zero fill
                    // rule its area is cut out of the base fill instead of being added.
                    moveTo(6.84453f, 19.65f)
                    curveTo(5.38451f, 19.65f, 4.20452f, 18.47f, 4.20452f, 17.01f)
                    verticalLineTo(14.13f)
                    curveTo(4.20452f, 13.86f, 4.42449f, 13.63f, 4.70452f, 13.63f)
                    curveTo(4.98449f, 13.63f, 5.20452f, 13.86f, 5.20452f, 14.13f)
                    verticalLineTo(17.01f)
                    curveTo(5.20452f, 17.92f, 5.9345f, 18.65f, 6.84453f, 18.65f)
                    curveTo(7.11449f, 18.65f, 7.34453f, 18.88f, 7.34453f, 19.15f)
                    curveTo(7.34453f, 19.43f, 7.11449f, 19.65f, 6.84453f, 19.65f)
                    close()
                }.nodes,
                fill = SolidColor(Color(0xFF5758B3)),
            )
            // First white overlay at 85% opacity. Its outline retraces the left part of the base,
            // from (11.582, 7.38) over the top arc down to x 2.10, so that region shows lighter.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(11.582f, 7.38494f)
                    verticalLineTo(11.4249f)
                    curveTo(11.4121f, 11.4949f, 11.2421f, 11.585f, 11.082f, 11.6749f)
                    curveTo(11.0521f, 11.6949f, 11.022f, 11.7149f, 10.9921f, 11.7349f)
                    // horizontalLineTo keeps y, drawing straight left from (10.9921, 11.7349) to
                    // (2.10205, 11.7349). This flat edge is the overlay's lower bound, and the
                    // fifth path meets the same y.
                    horizontalLineTo(2.10205f)
                    verticalLineTo(7.38494f)
                    curveTo(2.10205f, 4.76494f, 4.22205f, 2.64495f, 6.84204f, 2.64495f)
                    curveTo(8.15204f, 2.64495f, 9.34204f, 3.17492f, 10.1921f, 4.0349f)
                    curveTo(11.0521f, 4.88494f, 11.582f, 6.07494f, 11.582f, 7.38494f)
                    close()
                }.nodes,
                fillAlpha = 0.85f,
                fill = SolidColor(Color.White),
            )
            // Second 85% white overlay, over the lower right region. Its outline meets the first
            // overlay at (10.9921, 11.7349) and meets the fourth path along the curve that ends at
            // (18.522, 17.9949).
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(18.522f, 17.9949f)
                    curveTo(18.412f, 18.275f, 18.282f, 18.5549f, 18.132f, 18.8149f)
                    curveTo(17.9821f, 19.0649f, 17.8121f, 19.3049f, 17.6121f, 19.5449f)
                    lineTo(17.5521f, 19.6149f)
                    curveTo(16.522f, 20.775f, 15.1021f, 21.3649f, 13.6621f, 21.3649f)
                    curveTo(12.4321f, 21.3649f, 11.212f, 20.9349f, 10.212f, 20.0549f)
                    curveTo(10.1921f, 20.0349f, 10.1721f, 20.0149f, 10.1621f, 19.9949f)
                    curveTo(10.142f, 19.9849f, 10.132f, 19.9749f, 10.1221f, 19.9549f)
                    curveTo(9.98206f, 19.8249f, 9.86206f, 19.6949f, 9.74207f, 19.5549f)
                    curveTo(9.62207f, 19.4249f, 9.51203f, 19.275f, 9.41205f, 19.1349f)
                    curveTo(9.20203f, 18.835f, 9.03205f, 18.525f, 8.90204f, 18.205f)
                    curveTo(8.83203f, 18.0649f, 8.78204f, 17.9149f, 8.73206f, 17.765f)
                    curveTo(8.72205f, 17.7349f, 8.71204f, 17.6949f, 8.70203f, 17.645f)
                    curveTo(8.66205f, 17.5349f, 8.63202f, 17.4149f, 8.60205f, 17.2949f)
                    curveTo(8.59204f, 17.2449f, 8.58203f, 17.1849f, 8.57202f, 17.1349f)
                    curveTo(8.54205f, 16.9849f, 8.52203f, 16.835f, 8.51202f, 16.6849f)
                    curveTo(8.49206f, 16.515f, 8.48205f, 16.3449f, 8.48205f, 16.1749f)
                    curveTo(8.48205f, 16.025f, 8.49206f, 15.8649f, 8.50207f, 15.705f)
                    curveTo(8.52203f, 15.5449f, 8.54205f, 15.395f, 8.57202f, 15.2349f)
                    curveTo(8.60205f, 15.085f, 8.63202f, 14.9349f, 8.67206f, 14.7849f)
                    curveTo(8.75208f, 14.4849f, 8.86206f, 14.1949f, 8.99207f, 13.9249f)
                    lineTo(9.00208f, 13.9149f)
                    curveTo(9.21204f, 13.4949f, 9.47205f, 13.0949f, 9.79206f, 12.7349f)
                    verticalLineTo(12.7249f)
                    lineTo(9.86207f, 12.6549f)
                    curveTo(9.86874f, 12.6483f, 9.8754f, 12.6416f, 9.88203f, 12.6349f)
                    curveTo(10.2121f, 12.275f, 10.582f, 11.9849f, 10.9721f, 11.7449f)
                    curveTo(10.9721f, 11.7349f, 10.9821f, 11.7349f, 10.9921f, 11.7349f)
                    curveTo(11.022f, 11.7149f, 11.0521f, 11.6949f, 11.082f, 11.6749f)
                    curveTo(11.2421f, 11.585f, 11.4121f, 11.4949f, 11.582f, 11.4249f)
                    curveTo(11.6821f, 11.3849f, 11.7721f, 11.3449f, 11.8621f, 11.3249f)
                    curveTo(11.8621f, 11.3249f, 11.8521f, 11.3249f, 11.8621f, 11.3149f)
                    curveTo(12.3121f, 11.145f, 12.7821f, 11.0449f, 13.2521f, 11.0149f)
                    curveTo(13.392f, 10.9949f, 13.5221f, 10.9949f, 13.6621f, 10.9949f)
                    curveTo(14.892f, 10.9949f, 16.1121f, 11.4249f, 17.1021f, 12.2949f)
                    // The fourth path traces this closing curve in reverse, so the 0.85 and 0.15
                    // overlays meet along one shared edge.
                    curveTo(18.762f, 13.775f, 19.2521f, 16.0449f, 18.522f, 17.9949f)
                    close()
                }.nodes,
                fillAlpha = 0.85f,
                fill = SolidColor(Color.White),
            )
            // Faint 15% white overlay over the part of the base to the right of and above the
            // third path, which the 0.85 overlays leave uncovered.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(21.1723f, 15.7749f)
                    curveTo(21.0323f, 16.0149f, 20.8523f, 16.2649f, 20.6523f, 16.5049f)
                    lineTo(20.5923f, 16.5749f)
                    curveTo(20.0023f, 17.2249f, 19.2923f, 17.7049f, 18.5223f, 17.9949f)
                    // Starting from (18.5223, 17.9949), this curve retraces the third path's
                    // closing curve backwards and ends at (17.1023, 12.2949).
                    curveTo(19.2523f, 16.0449f, 18.7623f, 13.7749f, 17.1023f, 12.2949f)
                    curveTo(16.1123f, 11.4249f, 14.8923f, 10.9949f, 13.6623f, 10.9949f)
                    curveTo(13.5223f, 10.9949f, 13.3923f, 10.9949f, 13.2523f, 11.0149f)
                    curveTo(12.7823f, 11.0449f, 12.3123f, 11.1449f, 11.8623f, 11.3149f)
                    curveTo(12.0723f, 10.7349f, 12.4023f, 10.1849f, 12.8423f, 9.68493f)
                    lineTo(12.9023f, 9.61492f)
                    curveTo(13.2723f, 9.2149f, 13.6823f, 8.89495f, 14.1223f, 8.63494f)
                    curveTo(14.7923f, 8.24493f, 15.5423f, 8.02495f, 16.2923f, 7.97491f)
                    curveTo(16.4323f, 7.95495f, 16.5723f, 7.95495f, 16.7023f, 7.95495f)
                    curveTo(17.9323f, 7.95495f, 19.1523f, 8.38494f, 20.1523f, 9.25494f)
                    curveTo(22.0423f, 10.9349f, 22.4123f, 13.6749f, 21.1723f, 15.7749f)
                    close()
                }.nodes,
                fillAlpha = 0.15f,
                fill = SolidColor(Color.White),
            )
            // Faint 15% white overlay on the lower left. It repeats the third path's left-hand
            // curves and meets the first overlay's bottom edge at y 11.73, so its edges line up
            // with both.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(9.74206f, 19.5549f)
                    curveTo(9.62206f, 19.4249f, 9.51202f, 19.2849f, 9.41204f, 19.1349f)
                    curveTo(9.20202f, 18.8449f, 9.03204f, 18.5349f, 8.90203f, 18.205f)
                    curveTo(8.83202f, 18.0649f, 8.78203f, 17.9149f, 8.73205f, 17.765f)
                    curveTo(8.72204f, 17.7349f, 8.71203f, 17.6949f, 8.70202f, 17.645f)
                    curveTo(8.66204f, 17.5349f, 8.63201f, 17.4149f, 8.60204f, 17.2949f)
                    curveTo(8.59203f, 17.2449f, 8.58202f, 17.1849f, 8.57201f, 17.1349f)
                    curveTo(8.54204f, 16.9849f, 8.52202f, 16.835f, 8.51201f, 16.6849f)
                    curveTo(8.50206f, 16.6149f, 8.49205f, 16.5549f, 8.49205f, 16.4849f)
                    curveTo(8.48204f, 16.3849f, 8.48204f, 16.275f, 8.48204f, 16.1749f)
                    curveTo(8.48204f, 16.025f, 8.49205f, 15.8649f, 8.50206f, 15.705f)
                    curveTo(8.52202f, 15.5449f, 8.54204f, 15.395f, 8.57201f, 15.2349f)
                    curveTo(8.60204f, 15.085f, 8.63201f, 14.9349f, 8.67205f, 14.7849f)
                    curveTo(8.75207f, 14.4849f, 8.86205f, 14.1949f, 8.99206f, 13.9249f)
                    lineTo(9.00207f, 13.9149f)
                    curveTo(9.21203f, 13.4949f, 9.47204f, 13.0949f, 9.79205f, 12.7349f)
                    verticalLineTo(12.7249f)
                    lineTo(9.86206f, 12.6549f)
                    curveTo(9.86873f, 12.6483f, 9.87539f, 12.6416f, 9.88202f, 12.6349f)
                    curveTo(10.212f, 12.275f, 10.582f, 11.9849f, 10.9721f, 11.7449f)
                    // Straight run left along the first overlay's bottom edge to x 2.10, before
                    // running down the base's left side.
                    lineTo(2.10205f, 11.7349f)
                    verticalLineTo(16.6149f)
                    curveTo(2.10205f, 19.2349f, 4.22205f, 21.3549f, 6.84204f, 21.3549f)
                    curveTo(8.14203f, 21.3549f, 9.31207f, 20.835f, 10.1621f, 19.9949f)
                    curveTo(10.142f, 19.9849f, 10.132f, 19.9749f, 10.1221f, 19.9549f)
                    curveTo(9.98206f, 19.8349f, 9.85204f, 19.6949f, 9.74206f, 19.5549f)
                    close()
                    // Same cut-out shape as the base's second subpath, offset by a few
                    // thousandths. It again winds against the outer outline, so it stays unfilled
                    // here too and the hole in the base shows through both layers.
                    moveTo(6.84203f, 19.6549f)
                    curveTo(5.38201f, 19.6549f, 4.20202f, 18.4749f, 4.20202f, 17.0149f)
                    verticalLineTo(14.1349f)
                    curveTo(4.20202f, 13.8649f, 4.42205f, 13.6349f, 4.70202f, 13.6349f)
                    curveTo(4.98205f, 13.6349f, 5.20202f, 13.8649f, 5.20202f, 14.1349f)
                    verticalLineTo(17.0149f)
                    curveTo(5.20202f, 17.9249f, 5.93206f, 18.6549f, 6.84203f, 18.6549f)
                    curveTo(7.11205f, 18.6549f, 7.34203f, 18.8849f, 7.34203f, 19.1549f)
                    curveTo(7.34203f, 19.4349f, 7.11205f, 19.6549f, 6.84203f, 19.6549f)
                    close()
                }.nodes,
                fillAlpha = 0.15f,
                fill = SolidColor(Color.White),
            )
        }.build()
        // Not null here, because on a first read the assignment above always runs before this
        // return.
        return _sedatives!!
    }
