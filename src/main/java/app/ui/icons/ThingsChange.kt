/*
 * Builds a 64 by 64 vector icon the first time it is read and caches it in a file-private
 * variable, so every later read of ThingsChange returns the same ImageVector. Paths are painted in
 * the order they are added. Twelve opaque 0xFF0065A1 shapes come first: ten small dots running
 * from the bottom centre round the left side to the top, a thick arc with an arrowhead on the
 * right, and a central disc. White translucent overlays then trace each of those shapes again. The
 * overlays use alpha 0.85, except the disc copy at 0.5, which leaves a hand shape unpainted so it
 * keeps the colour beneath.
 */
package app.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

/**
 * Stays null until ThingsChange is first read; after that the getter returns this instance instead
 * of building the paths again.
 */
private var _thingsChange: ImageVector? = null

/**
 * Extension property, so the icon is read as a member of Icons.IconSetHolder; the getter runs on
 * every read, and the cache check below keeps reads after the first cheap.
 */
public val Icons.IconSetHolder.ThingsChange: ImageVector
    get() {
        // Once the vector has been built, each read returns the stored instance and skips all of
        // the path construction below.
        if (_thingsChange != null) {
            return _thingsChange!!
        }
        // The viewport equals the default size, so one path unit is one dp at 64 dp. Drawn at 24
        // dp, each unit scales by 24 / 64 = 0.375, and a coordinate such as 32.3272 lands near
        // 12.12 dp; apply adds each path in order, and build() at the end produces the ImageVector
        // that is stored.
        _thingsChange = Builder(name = "things-change", defaultWidth = 64.0.dp, defaultHeight =
                64.0.dp, viewportWidth = 64.0f, viewportHeight = 64.0f).apply {
            // Fill-only shape: stroke is null, so the stroke width and miter limit have no visible
            // effect. This dot is about 3.2 units across (x 25.63 to 28.82) and centred near
            // (27.2, 59.5).
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f) {
                moveTo(25.6348f, 59.2383f)
                curveTo(25.7811f, 58.3541f, 26.6154f, 57.7491f, 27.4932f, 57.8965f)
                curveTo(28.3856f, 58.0439f, 28.9706f, 58.8844f, 28.8243f, 59.7686f)
                curveTo(28.6925f, 60.5642f, 28.0049f, 61.124f, 27.2295f, 61.124f)
                // The outline takes a short straight step left to x 26.9659 and up to y 61.1094
                // instead of a curve; the next curve ends exactly on the moveTo point, so close()
                // adds no visible edge.
                horizontalLineTo(26.9659f)
                verticalLineTo(61.1094f)
                curveTo(26.0884f, 60.9619f, 25.4888f, 60.1222f, 25.6348f, 59.2383f)
                close()
            }
            // Dot near (35.35, 59.63), 3 units across (x 33.8467 to 36.8467), built from
            // twenty-seven short curves where most other dots use four or five. A white overlay
            // further down repeats this outline, so an edit here has to be made there too.
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f) {
                moveTo(35.0547f, 58.1445f)
                curveTo(35.2448f, 58.1173f, 35.4487f, 58.1173f, 35.6387f, 58.1445f)
                curveTo(35.7337f, 58.1717f, 35.8289f, 58.1985f, 35.9239f, 58.2393f)
                curveTo(36.0053f, 58.2801f, 36.1002f, 58.3216f, 36.1817f, 58.376f)
                curveTo(36.263f, 58.4304f, 36.3307f, 58.4984f, 36.3985f, 58.5664f)
                curveTo(36.4799f, 58.6344f, 36.5346f, 58.7025f, 36.5889f, 58.7842f)
                curveTo(36.6431f, 58.8657f, 36.6975f, 58.9606f, 36.7247f, 59.0557f)
                curveTo(36.7654f, 59.1373f, 36.7922f, 59.2329f, 36.8194f, 59.3281f)
                curveTo(36.8194f, 59.4234f, 36.8467f, 59.5191f, 36.8467f, 59.6279f)
                curveTo(36.8467f, 59.8183f, 36.806f, 60.0089f, 36.7247f, 60.1992f)
                curveTo(36.6568f, 60.376f, 36.5477f, 60.5389f, 36.3985f, 60.6885f)
                curveTo(36.3307f, 60.7564f, 36.263f, 60.8109f, 36.1817f, 60.8652f)
                curveTo(36.1002f, 60.9197f, 36.0053f, 60.9748f, 35.9239f, 61.0156f)
                curveTo(35.8289f, 61.0428f, 35.7337f, 61.0831f, 35.6387f, 61.0967f)
                curveTo(35.5437f, 61.0967f, 35.4485f, 61.124f, 35.3399f, 61.124f)
                curveTo(35.2449f, 61.124f, 35.1497f, 61.1103f, 35.0547f, 61.0967f)
                curveTo(34.9598f, 61.083f, 34.8645f, 61.0428f, 34.7696f, 61.0156f)
                curveTo(34.6746f, 60.9748f, 34.5932f, 60.9196f, 34.5118f, 60.8652f)
                curveTo(34.4304f, 60.8109f, 34.3491f, 60.7564f, 34.2813f, 60.6885f)
                curveTo(34.1456f, 60.5389f, 34.0367f, 60.376f, 33.9688f, 60.1992f)
                curveTo(33.8874f, 60.0089f, 33.8468f, 59.8183f, 33.8467f, 59.6279f)
                curveTo(33.8467f, 59.5191f, 33.8469f, 59.4234f, 33.8741f, 59.3281f)
                curveTo(33.9012f, 59.2329f, 33.9281f, 59.1373f, 33.9688f, 59.0557f)
                curveTo(33.9959f, 58.9606f, 34.0503f, 58.8657f, 34.1045f, 58.7842f)
                curveTo(34.1588f, 58.7025f, 34.2134f, 58.6344f, 34.2813f, 58.5664f)
                curveTo(34.3491f, 58.4984f, 34.4304f, 58.4304f, 34.5118f, 58.376f)
                curveTo(34.5932f, 58.3216f, 34.6746f, 58.2801f, 34.7696f, 58.2393f)
                curveTo(34.8645f, 58.1985f, 34.9598f, 58.1717f, 35.0547f, 58.1445f)
                close()
            }
            // Thick arc with an arrowhead. The outline runs along the outer edge from the top near
            // (26.6, 3.6) round the right side, out and back through the arrowhead, then along an
            // inner edge to the start. At y ≈ 22 the outer edge is at x 59.18 and the inner at
            // 57.09, so the band is about 2.1 units thick.
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f) {
                moveTo(26.6221f, 3.60059f)
                // The first large curve reaches the rightmost region near (59.18, 22.21); the
                // second swings down to (47.02, 57.07) at the bottom right.
                curveTo(40.2995f, 0.766267f, 54.2919f, 8.49326f, 59.1758f, 22.2119f)
                curveTo(64.0557f, 35.9196f, 58.5154f, 50.0566f, 47.0176f, 57.0674f)
                // A tiny curve turns the outer edge towards the arrowhead; the straight line after
                // it is the lower arm, running right to (50.67, 57.71).
                curveTo(46.9754f, 57.0931f, 46.9307f, 57.1143f, 46.8868f, 57.1338f)
                lineTo(50.6651f, 57.707f)
                // These two curves round off the tip of the lower arm, ending at (50.33, 59.89),
                // about 2.2 units below where the arm began.
                curveTo(51.2683f, 57.7987f, 51.6832f, 58.3626f, 51.5918f, 58.9658f)
                curveTo(51.5001f, 59.569f, 50.9363f, 59.9841f, 50.333f, 59.8926f)
                // Back along the underside of the lower arm to the rounded corner near (43.4,
                // 57.8), where the two arms of the head meet.
                lineTo(44.333f, 58.9824f)
                curveTo(43.7487f, 58.8932f, 43.3373f, 58.3593f, 43.4004f, 57.7715f)
                // The upper arm climbs to (44.16, 50.68); two curves round its tip, and the line
                // to (45.90, 55.16) brings the head back onto the inner edge of the band.
                lineTo(44.1631f, 50.6816f)
                curveTo(44.2285f, 50.0753f, 44.7736f, 49.6364f, 45.3799f, 49.7012f)
                curveTo(45.9864f, 49.7666f, 46.4255f, 50.3114f, 46.3604f, 50.918f)
                lineTo(45.9034f, 55.1572f)
                // Inner edge of the band, running parallel to the outer one, sweeping back up
                // round the right side to (27.07, 5.76) near the start.
                curveTo(56.5021f, 48.6718f, 61.6098f, 35.6388f, 57.0938f, 22.9531f)
                curveTo(52.5765f, 10.2642f, 39.6579f, 3.15661f, 27.0713f, 5.76465f)
                // These two curves form the rounded end cap at the top of the band and finish
                // exactly on the moveTo point.
                curveTo(26.4739f, 5.88822f, 25.8885f, 5.50465f, 25.7647f, 4.90723f)
                curveTo(25.6409f, 4.30992f, 26.025f, 3.72474f, 26.6221f, 3.60059f)
                close()
            }
            // Each of the next dots is its own closed shape, about 3 to 3.7 units across; this one
            // is centred near (19.5, 57.0), and the following ones step round the left side
            // towards the top.
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f) {
                moveTo(18.0264f, 56.2168f)
                curveTo(18.4214f, 55.421f, 19.4024f, 55.0972f, 20.1924f, 55.4951f)
                curveTo(20.9969f, 55.8931f, 21.3188f, 56.8801f, 20.9092f, 57.6758f)
                curveTo(20.6313f, 58.2504f, 20.0607f, 58.5751f, 19.4756f, 58.5752f)
                curveTo(19.227f, 58.5752f, 18.9782f, 58.5153f, 18.7442f, 58.3975f)
                curveTo(17.9541f, 57.9996f, 17.6314f, 57.0273f, 18.0264f, 56.2168f)
                close()
            }
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f) {
                // Dot near (12.8, 52.1); it is one of the eight dots that share the grouped white
                // overlay further down.
                moveTo(11.6182f, 51.0889f)
                curveTo(12.2473f, 50.4405f, 13.2713f, 50.426f, 13.9151f, 51.0449f)
                curveTo(14.5588f, 51.6638f, 14.5735f, 52.6954f, 13.959f, 53.3438f)
                curveTo(13.6372f, 53.6677f, 13.2132f, 53.8447f, 12.7891f, 53.8447f)
                curveTo(12.3941f, 53.8447f, 11.984f, 53.6972f, 11.6768f, 53.3877f)
                curveTo(11.0332f, 52.7688f, 11.0186f, 51.7373f, 11.6182f, 51.0889f)
                close()
            }
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f) {
                // Central disc with centre (32.3272, 32.3272) and radius 19.3271 (from 13.0 to
                // 51.6543). Each quarter is one cubic whose handle length is 10.6741, about 0.5523
                // times the radius, the usual constant for approximating a circle with four
                // cubics.
                moveTo(32.3272f, 13.0f)
                curveTo(43.0013f, 13.0f, 51.6543f, 21.6531f, 51.6543f, 32.3271f)
                curveTo(51.6543f, 43.0012f, 43.0013f, 51.6543f, 32.3272f, 51.6543f)
                curveTo(21.6531f, 51.6543f, 13.0f, 43.0012f, 13.0f, 32.3271f)
                curveTo(13.0f, 21.6531f, 21.6531f, 13.0f, 32.3272f, 13.0f)
                close()
            }
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f) {
                // Dot near (7.8, 45.6), about 3.7 units wide (x 5.96 to 9.66).
                moveTo(7.02445f, 44.2803f)
                curveTo(7.79979f, 43.8531f, 8.77983f, 44.1333f, 9.21879f, 44.9141f)
                curveTo(9.65772f, 45.6951f, 9.36532f, 46.6976f, 8.58988f, 47.125f)
                curveTo(8.34121f, 47.2723f, 8.07777f, 47.3311f, 7.79984f, 47.3311f)
                curveTo(7.24396f, 47.3311f, 6.6882f, 47.0363f, 6.39555f, 46.4912f)
                curveTo(5.95662f, 45.7102f, 6.24902f, 44.7224f, 7.02445f, 44.2803f)
                close()
            }
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f) {
                moveTo(4.61039f, 36.4111f)
                curveTo(5.47357f, 36.2196f, 6.33719f, 36.7799f, 6.52738f, 37.6641f)
                curveTo(6.70287f, 38.5482f, 6.14642f, 39.4032f, 5.28324f, 39.5947f)
                curveTo(5.16643f, 39.6241f, 5.04956f, 39.624f, 4.94731f, 39.624f)
                curveTo(4.20113f, 39.624f, 3.52719f, 39.1081f, 3.36625f, 38.3418f)
                curveTo(3.17615f, 37.4577f, 3.73259f, 36.6027f, 4.61039f, 36.4111f)
                close()
            }
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f) {
                moveTo(4.61039f, 28.1738f)
                curveTo(5.48821f, 28.2475f, 6.14642f, 29.0435f, 6.05863f, 29.9424f)
                curveTo(5.97077f, 30.7823f, 5.26853f, 31.416f, 4.44926f, 31.416f)
                // A short horizontal step to x 4.31742 stands in for a curve here; the last two
                // curves then return exactly to the moveTo point at (4.61039, 28.1738).
                horizontalLineTo(4.31742f)
                curveTo(3.42507f, 31.3275f, 2.76676f, 30.5316f, 2.85453f, 29.6475f)
                curveTo(2.9277f, 28.7486f, 3.71792f, 28.0854f, 4.61039f, 28.1738f)
                close()
            }
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f) {
                moveTo(4.91801f, 21.1885f)
                curveTo(5.2547f, 20.3489f, 6.20529f, 19.9511f, 7.02445f, 20.3047f)
                curveTo(7.84375f, 20.6436f, 8.23887f, 21.5868f, 7.90238f, 22.4268f)
                curveTo(7.6537f, 23.0456f, 7.03922f, 23.4286f, 6.4102f, 23.4287f)
                curveTo(6.20536f, 23.4287f, 5.99979f, 23.3842f, 5.79496f, 23.3105f)
                curveTo(4.97598f, 22.9567f, 4.58157f, 22.0135f, 4.91801f, 21.1885f)
                close()
            }
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f) {
                moveTo(9.35063f, 13.7178f)
                curveTo(9.92112f, 13.0253f, 10.9452f, 12.9218f, 11.6329f, 13.4961f)
                curveTo(12.3204f, 14.056f, 12.423f, 15.0877f, 11.8526f, 15.7803f)
                curveTo(11.5308f, 16.1633f, 11.0628f, 16.37f, 10.5948f, 16.3701f)
                curveTo(10.2437f, 16.3701f, 9.87756f, 16.2523f, 9.57035f, 16.002f)
                curveTo(8.88275f, 15.4273f, 8.78015f, 14.4104f, 9.35063f, 13.7178f)
                close()
            }
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f) {
                // Top dot, 3 units across and centred near (16.35, 8.6), drawn from nineteen short
                // curves; its white overlay is a separate path further down, not part of the
                // grouped overlay of dots.
                moveTo(15.2813f, 7.56543f)
                curveTo(15.6342f, 7.21175f, 16.1501f, 7.04838f, 16.6387f, 7.15723f)
                curveTo(16.7337f, 7.17084f, 16.8288f, 7.19844f, 16.9102f, 7.23926f)
                curveTo(17.0052f, 7.28006f, 17.1003f, 7.3206f, 17.1817f, 7.375f)
                curveTo(17.263f, 7.42936f, 17.3307f, 7.49749f, 17.3985f, 7.56543f)
                curveTo(17.6835f, 7.85116f, 17.8467f, 8.23238f, 17.8467f, 8.62695f)
                curveTo(17.8467f, 8.72221f, 17.8464f, 8.81783f, 17.8057f, 8.91309f)
                curveTo(17.8057f, 9.00816f, 17.7653f, 9.10317f, 17.7246f, 9.19824f)
                curveTo(17.684f, 9.29342f, 17.6431f, 9.37545f, 17.5889f, 9.45703f)
                curveTo(17.5346f, 9.53868f, 17.4664f, 9.62043f, 17.3985f, 9.68848f)
                curveTo(17.3307f, 9.75645f, 17.263f, 9.82451f, 17.1817f, 9.87891f)
                curveTo(17.1002f, 9.93334f, 17.0052f, 9.9748f, 16.9102f, 10.0156f)
                curveTo(16.8288f, 10.0428f, 16.7337f, 10.0831f, 16.6387f, 10.0967f)
                curveTo(16.5437f, 10.1103f, 16.4349f, 10.124f, 16.3399f, 10.124f)
                curveTo(15.9463f, 10.124f, 15.5663f, 9.96063f, 15.2813f, 9.68848f)
                curveTo(15.2134f, 9.62044f, 15.1452f, 9.53868f, 15.0909f, 9.45703f)
                curveTo(15.0367f, 9.37548f, 14.9958f, 9.29339f, 14.9551f, 9.19824f)
                curveTo(14.928f, 9.10321f, 14.8876f, 9.00812f, 14.8741f, 8.91309f)
                curveTo(14.8469f, 8.81783f, 14.8467f, 8.72221f, 14.8467f, 8.62695f)
                curveTo(14.8468f, 8.23238f, 14.9963f, 7.85116f, 15.2813f, 7.56543f)
                close()
            }
            // This path redraws the disc above at half opacity, using the colour from Color.White.
            // The clock hands are a second subpath inside the disc. The fill type passed here
            // decides how the overlap of the two subpaths is filled, so changing it changes
            // whether the hands show against the disc.
            path(fill = SolidColor(Color.White), fillAlpha = 0.5f, stroke = null,
                    strokeLineWidth = 0.0f, strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.EvenOdd) {
                // Same circle as the opaque disc, shifted by 0.0001 in x. On its own, this outer
                // subpath would tint the whole disc.
                moveTo(32.3271f, 13.0f)
                curveTo(43.0012f, 13.0f, 51.6543f, 21.6531f, 51.6543f, 32.3271f)
                curveTo(51.6543f, 43.0012f, 43.0012f, 51.6543f, 32.3271f, 51.6543f)
                curveTo(21.6531f, 51.6543f, 13.0f, 43.0012f, 13.0f, 32.3271f)
                curveTo(13.0f, 21.6531f, 21.6531f, 13.0f, 32.3271f, 13.0f)
                close()
                // The hand outline lies wholly inside the disc. Under even-odd filling, a ray from
                // a point inside it crosses both this outline and the disc edge, two crossings, so
                // the point is left unpainted and shows the opaque colour. A disc point outside
                // the hands crosses only the disc edge, once, and is whitened.
                moveTo(32.0459f, 21.9746f)
                // Rounded top of a vertical bar 2.31 units wide (x 30.89 to 33.20), starting at y
                // 21.97.
                curveTo(31.4082f, 21.9746f, 30.8909f, 22.4922f, 30.8906f, 23.1299f)
                verticalLineTo(32.2539f)
                // The bar runs down to y 32.25 and turns through a rounded corner; the line then
                // runs diagonally to (36.66, 37.37).
                curveTo(30.8908f, 32.6071f, 31.0529f, 32.9412f, 31.3301f, 33.1602f)
                lineTo(36.6641f, 37.3701f)
                // Rounded end of the diagonal; the outline then runs back along its other side to
                // (33.20, 31.69) and up the bar's right edge to y 23.13.
                curveTo(37.1648f, 37.765f, 37.891f, 37.6793f, 38.2861f, 37.1787f)
                curveTo(38.6809f, 36.678f, 38.5953f, 35.9517f, 38.0947f, 35.5566f)
                lineTo(33.2012f, 31.6934f)
                verticalLineTo(23.1299f)
                curveTo(33.2009f, 22.4922f, 32.6836f, 21.9746f, 32.0459f, 21.9746f)
                close()
            }
            // Overlay for the dot near (35.35, 59.63), following its outline to within about
            // 0.0005 but starting from the bottom point. With the default source-over blending,
            // 0.85 white over the opaque colour gives each channel 0.85 × 255 + 0.15 × the base
            // value, so the red channel 0x00 becomes about 217.
            path(fill = SolidColor(Color.White), fillAlpha = 0.85f, stroke = null,
                    strokeLineWidth = 0.0f, strokeLineMiter = 4.0f) {
                moveTo(35.3397f, 61.1241f)
                curveTo(35.2447f, 61.1241f, 35.1497f, 61.1105f, 35.0547f, 61.0969f)
                curveTo(34.9596f, 61.0833f, 34.8646f, 61.0425f, 34.7696f, 61.0153f)
                curveTo(34.6746f, 60.9744f, 34.5931f, 60.92f, 34.5117f, 60.8656f)
                curveTo(34.4302f, 60.8112f, 34.3488f, 60.7568f, 34.2809f, 60.6887f)
                curveTo(34.1452f, 60.5391f, 34.0366f, 60.3758f, 33.9687f, 60.1989f)
                curveTo(33.8872f, 60.0085f, 33.8465f, 59.818f, 33.8465f, 59.6275f)
                curveTo(33.8465f, 59.5187f, 33.8465f, 59.4234f, 33.8737f, 59.3282f)
                curveTo(33.9008f, 59.2329f, 33.928f, 59.1377f, 33.9687f, 59.0561f)
                curveTo(33.9958f, 58.9608f, 34.0501f, 58.8656f, 34.1044f, 58.784f)
                curveTo(34.1587f, 58.7023f, 34.213f, 58.6343f, 34.2809f, 58.5663f)
                curveTo(34.3488f, 58.4982f, 34.4302f, 58.4302f, 34.5117f, 58.3758f)
                curveTo(34.5931f, 58.3214f, 34.6746f, 58.2806f, 34.7696f, 58.2397f)
                curveTo(34.8646f, 58.1989f, 34.9596f, 58.1717f, 35.0547f, 58.1445f)
                curveTo(35.2447f, 58.1173f, 35.4483f, 58.1173f, 35.6384f, 58.1445f)
                curveTo(35.7334f, 58.1717f, 35.8284f, 58.1989f, 35.9234f, 58.2397f)
                curveTo(36.0049f, 58.2806f, 36.0999f, 58.3214f, 36.1814f, 58.3758f)
                curveTo(36.2628f, 58.4302f, 36.3307f, 58.4982f, 36.3986f, 58.5663f)
                curveTo(36.48f, 58.6343f, 36.5343f, 58.7023f, 36.5886f, 58.784f)
                curveTo(36.6429f, 58.8656f, 36.6972f, 58.9608f, 36.7243f, 59.0561f)
                curveTo(36.7651f, 59.1377f, 36.7922f, 59.2329f, 36.8194f, 59.3282f)
                curveTo(36.8194f, 59.4234f, 36.8465f, 59.5187f, 36.8465f, 59.6275f)
                curveTo(36.8465f, 59.818f, 36.8058f, 60.0085f, 36.7243f, 60.1989f)
                curveTo(36.6565f, 60.3758f, 36.5479f, 60.5391f, 36.3986f, 60.6887f)
                curveTo(36.3307f, 60.7568f, 36.2628f, 60.8112f, 36.1814f, 60.8656f)
                curveTo(36.0999f, 60.92f, 36.0049f, 60.9744f, 35.9234f, 61.0153f)
                curveTo(35.8284f, 61.0425f, 35.7334f, 61.0833f, 35.6384f, 61.0969f)
                curveTo(35.5433f, 61.0969f, 35.4483f, 61.1241f, 35.3397f, 61.1241f)
                close()
            }
            // Grouped overlay for eight dots, one subpath per dot, each opened by its own moveTo
            // and closed. In order they cover (27.2, 59.5), (19.5, 57.0), (12.8, 52.1), (7.8,
            // 45.6), (4.9, 37.9), (4.4, 29.8), (6.4, 21.7) and (10.6, 14.6); the dots at (35.35,
            // 59.63) and (16.35, 8.6) have their own overlay paths.
            path(fill = SolidColor(Color.White), fillAlpha = 0.85f, stroke = null,
                    strokeLineWidth = 0.0f, strokeLineMiter = 4.0f) {
                moveTo(26.966f, 61.1094f)
                curveTo(26.0882f, 60.962f, 25.4883f, 60.122f, 25.6346f, 59.2379f)
                curveTo(25.7809f, 58.3537f, 26.6149f, 57.7495f, 27.4927f, 57.8969f)
                curveTo(28.3852f, 58.0442f, 28.9704f, 58.8842f, 28.8241f, 59.7684f)
                curveTo(28.6924f, 60.5641f, 28.0048f, 61.1241f, 27.2294f, 61.1241f)
                // This curve runs flat along y 61.1241 to x 26.966, and the short vertical step to
                // 61.1094 brings the subpath back to its moveTo point before close().
                curveTo(27.1416f, 61.1241f, 27.0538f, 61.1241f, 26.966f, 61.1241f)
                verticalLineTo(61.1094f)
                close()
                moveTo(18.7435f, 58.3979f)
                curveTo(17.9534f, 58.0f, 17.6315f, 57.0274f, 18.0266f, 56.2169f)
                curveTo(18.4216f, 55.4212f, 19.4019f, 55.097f, 20.1919f, 55.4949f)
                curveTo(20.9966f, 55.8927f, 21.3185f, 56.8801f, 20.9088f, 57.6758f)
                curveTo(20.6309f, 58.2505f, 20.0602f, 58.5747f, 19.475f, 58.5747f)
                curveTo(19.2263f, 58.5747f, 18.9776f, 58.5158f, 18.7435f, 58.3979f)
                close()
                moveTo(11.6768f, 53.3876f)
                curveTo(11.033f, 52.7686f, 11.0184f, 51.7371f, 11.6182f, 51.0887f)
                curveTo(12.2474f, 50.4403f, 13.2715f, 50.4256f, 13.9153f, 51.0445f)
                curveTo(14.559f, 51.6634f, 14.5737f, 52.695f, 13.9592f, 53.3434f)
                curveTo(13.6373f, 53.6676f, 13.213f, 53.8444f, 12.7887f, 53.8444f)
                curveTo(12.3937f, 53.8444f, 11.984f, 53.697f, 11.6768f, 53.3876f)
                close()
                moveTo(6.39504f, 46.491f)
                curveTo(5.95611f, 45.71f, 6.24873f, 44.7227f, 7.02416f, 44.2806f)
                curveTo(7.7996f, 43.8532f, 8.77986f, 44.1332f, 9.21879f, 44.9142f)
                curveTo(9.65771f, 45.6953f, 9.3651f, 46.6973f, 8.58966f, 47.1247f)
                curveTo(8.34094f, 47.272f, 8.07758f, 47.331f, 7.7996f, 47.331f)
                curveTo(7.24362f, 47.331f, 6.68765f, 47.0363f, 6.39504f, 46.491f)
                close()
                moveTo(3.36645f, 38.3419f)
                curveTo(3.17625f, 37.4577f, 3.73222f, 36.603f, 4.61007f, 36.4114f)
                curveTo(5.47329f, 36.2199f, 6.33651f, 36.7798f, 6.52671f, 37.664f)
                curveTo(6.70228f, 38.5482f, 6.14631f, 39.4029f, 5.28309f, 39.5945f)
                curveTo(5.16604f, 39.6239f, 5.049f, 39.6239f, 4.94658f, 39.6239f)
                curveTo(4.20041f, 39.6239f, 3.52739f, 39.1082f, 3.36645f, 38.3419f)
                close()
                moveTo(4.31746f, 31.4158f)
                curveTo(3.42497f, 31.3274f, 2.76659f, 30.5317f, 2.85437f, 29.6475f)
                curveTo(2.92753f, 28.7486f, 3.71759f, 28.0855f, 4.61007f, 28.1739f)
                curveTo(5.48792f, 28.2475f, 6.14631f, 29.0433f, 6.05853f, 29.9422f)
                curveTo(5.97074f, 30.7822f, 5.26846f, 31.4158f, 4.44913f, 31.4158f)
                // These two steps go left to x 4.30282 and back to 4.31746, so the subpath ends on
                // its moveTo point before close().
                horizontalLineTo(4.30282f)
                horizontalLineTo(4.31746f)
                close()
                moveTo(5.79517f, 23.3109f)
                curveTo(4.97584f, 22.9572f, 4.58081f, 22.0141f, 4.91732f, 21.1889f)
                curveTo(5.25383f, 20.3489f, 6.20483f, 19.951f, 7.02416f, 20.3047f)
                curveTo(7.84349f, 20.6437f, 8.23852f, 21.5868f, 7.90201f, 22.4267f)
                curveTo(7.65329f, 23.0457f, 7.03879f, 23.4288f, 6.40967f, 23.4288f)
                curveTo(6.20483f, 23.4288f, 6.0f, 23.3846f, 5.79517f, 23.3109f)
                close()
                moveTo(9.56993f, 16.0017f)
                curveTo(8.88228f, 15.427f, 8.77986f, 14.4102f, 9.35047f, 13.7176f)
                curveTo(9.92107f, 13.025f, 10.9452f, 12.9219f, 11.6329f, 13.4966f)
                curveTo(12.3205f, 14.0566f, 12.4229f, 15.0881f, 11.8523f, 15.7807f)
                curveTo(11.5305f, 16.1638f, 11.0623f, 16.3701f, 10.5941f, 16.3701f)
                curveTo(10.2429f, 16.3701f, 9.87718f, 16.2523f, 9.56993f, 16.0017f)
                close()
            }
            // Overlay for the top dot near (16.35, 8.6), following the opaque outline to within
            // about 0.0005 but starting from its bottom point at (16.3397, 10.1241).
            path(fill = SolidColor(Color.White), fillAlpha = 0.85f, stroke = null,
                    strokeLineWidth = 0.0f, strokeLineMiter = 4.0f) {
                moveTo(16.3397f, 10.1241f)
                curveTo(15.9461f, 10.1241f, 15.566f, 9.9608f, 15.2809f, 9.68863f)
                curveTo(15.213f, 9.62059f, 15.1452f, 9.53894f, 15.0909f, 9.45728f)
                curveTo(15.0366f, 9.37563f, 14.9958f, 9.29398f, 14.9551f, 9.19872f)
                curveTo(14.928f, 9.10346f, 14.8872f, 9.0082f, 14.8737f, 8.91294f)
                curveTo(14.8465f, 8.81768f, 14.8465f, 8.72242f, 14.8465f, 8.62716f)
                curveTo(14.8465f, 8.23252f, 14.9958f, 7.85148f, 15.2809f, 7.5657f)
                curveTo(15.6338f, 7.21188f, 16.1497f, 7.04858f, 16.6384f, 7.15745f)
                curveTo(16.7334f, 7.17105f, 16.8284f, 7.19827f, 16.9099f, 7.2391f)
                curveTo(17.0049f, 7.27992f, 17.0999f, 7.32075f, 17.1814f, 7.37518f)
                curveTo(17.2628f, 7.42962f, 17.3307f, 7.49766f, 17.3986f, 7.5657f)
                curveTo(17.6836f, 7.85148f, 17.8465f, 8.23252f, 17.8465f, 8.62716f)
                curveTo(17.8465f, 8.72242f, 17.8465f, 8.81768f, 17.8058f, 8.91294f)
                curveTo(17.8058f, 9.0082f, 17.7651f, 9.10346f, 17.7243f, 9.19872f)
                curveTo(17.6836f, 9.29398f, 17.6429f, 9.37563f, 17.5886f, 9.45728f)
                curveTo(17.5343f, 9.53894f, 17.4664f, 9.62059f, 17.3986f, 9.68863f)
                curveTo(17.3307f, 9.75667f, 17.2628f, 9.82471f, 17.1814f, 9.87915f)
                curveTo(17.0999f, 9.93358f, 17.0049f, 9.97441f, 16.9099f, 10.0152f)
                curveTo(16.8284f, 10.0425f, 16.7334f, 10.0833f, 16.6384f, 10.0969f)
                curveTo(16.5433f, 10.1105f, 16.4348f, 10.1241f, 16.3397f, 10.1241f)
                close()
            }
            // This overlay redraws the arc and arrowhead at 0.85 opacity with the fill type from
            // PathFillType.EvenOdd. Its points follow the opaque arrow outline to within 0.0003, so
            // any edit to one outline has to be made in the other as well.
            path(fill = SolidColor(Color.White), fillAlpha = 0.85f, stroke = null,
                    strokeLineWidth = 0.0f, strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.EvenOdd) {
                // The start point lies 0.0002 off the opaque arrow's start, and the arc, arrowhead
                // and inner edge then follow in the same order as that outline.
                moveTo(26.6223f, 3.60054f)
                curveTo(40.2997f, 0.76621f, 54.2922f, 8.49315f, 59.176f, 22.2119f)
                curveTo(64.0558f, 35.9196f, 58.5156f, 50.0566f, 47.0178f, 57.0673f)
                curveTo(46.9755f, 57.0931f, 46.931f, 57.1142f, 46.8869f, 57.1337f)
                lineTo(50.6653f, 57.707f)
                curveTo(51.2684f, 57.7986f, 51.6834f, 58.3626f, 51.592f, 58.9658f)
                curveTo(51.5004f, 59.569f, 50.9365f, 59.984f, 50.3332f, 59.8925f)
                lineTo(44.3332f, 58.9824f)
                curveTo(43.7486f, 58.8934f, 43.3374f, 58.3595f, 43.4006f, 57.7714f)
                lineTo(44.1633f, 50.6816f)
                curveTo(44.2287f, 50.0751f, 44.7736f, 49.6361f, 45.3801f, 49.7011f)
                curveTo(45.9866f, 49.7666f, 46.4257f, 50.3114f, 46.3606f, 50.9179f)
                lineTo(45.9036f, 55.1572f)
                curveTo(56.5023f, 48.6718f, 61.61f, 35.6387f, 57.094f, 22.9531f)
                curveTo(52.5767f, 10.2641f, 39.6581f, 3.15655f, 27.0715f, 5.7646f)
                curveTo(26.474f, 5.88844f, 25.8887f, 5.50474f, 25.7649f, 4.90718f)
                curveTo(25.6411f, 4.30971f, 26.0249f, 3.7245f, 26.6223f, 3.60054f)
                close()
            }
        }
        .build()
        // The non-null assertion holds because the builder result was just stored. Returning the
        // field keeps the first read and all later reads on the same instance.
        return _thingsChange!!
    }
