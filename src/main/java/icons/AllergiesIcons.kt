/*
 * Builds a 24 by 24 vector icon the first time the allergies extension property is read, keeps it
 * in a file-private field, and returns that stored instance on every later read. The drawing is a
 * stack of filled paths painted in the order they are added. The first is a scalloped outline in
 * one solid colour. Next comes a white layer at 85% opacity that repeats the outline but has 11
 * small holes cut into it. Last come 11 faint white shapes at 15% opacity, each filling one of
 * those holes. The getter takes no parameters, so the cached vector is the only state.
 */
package icons

import app.icons.Icons
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path

/**
 * Holds the built vector once the getter has run, and is null only before the first read. Only the
 * getter below writes it, because it is private to this file, so after the first read it never
 * changes.
 */
private var cachedAllergies: ImageVector? = null

/**
 * The getter never uses its Icons.CoreIconSet receiver, so every receiver gets the same cached
 * vector.
 */
public val Icons.CoreIconSet.allergies: ImageVector
    get() {
        // Fast path: once the vector exists, the whole builder below is skipped and the stored
        // instance is returned.
        if (cachedAllergies != null) {
            // The !! is needed because Kotlin cannot smart-cast a mutable top-level var after a
            // null check. The check just above is what makes the value non-null at this point.
            return cachedAllergies!!
        }
        // The default size of 24 dp matches the 24 by 24 viewport, so one path unit draws as one
        // dp at default size. Drawn at 48 dp, each unit becomes 2 dp, and the centre point (12,
        // 12) lands at (24, 24) dp. Every coordinate below lies roughly between 2 and 22, leaving
        // a margin of about 2 units inside the viewport on each side.
        cachedAllergies = ImageVector.Builder(
            name = "allergies",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            // This is the base layer. It is painted first, so each later path is drawn over it.
            // Its colour is a packed Long handed to Color. The white layer that follows leaves
            // holes through which this colour shows, so changing it changes what is seen inside
            // those holes too.
            path(
                fill = SolidColor(Color(4283914419)),
            ) {
                // The outline starts on the right and runs clockwise on screen through 40 cubic
                // curves. Each curveTo gives two control points and then an end point. End points
                // alternate between about 7.8 and 9.9 units from the centre (12, 12), which forms
                // 20 outward tips. For example, (19.7115, 13.2171) is sqrt(7.71^2 + 1.22^2) ≈ 7.8
                // from the centre, and the next end point (21.4615, 15.0671) is sqrt(9.46^2 +
                // 3.07^2) ≈ 9.9 away.
                moveTo(19.7115f, 13.2171f)
                curveTo(19.6415f, 13.6871f, 21.6016f, 14.6271f,
                    21.4615f, 15.0671f)
                curveTo(21.3115f, 15.5171f, 19.1716f, 15.1271f,
                    18.9615f, 15.5371f)
                curveTo(18.7515f, 15.9571f, 20.3115f, 17.4671f,
                    20.0416f, 17.8371f)
                curveTo(19.7715f, 18.2171f, 17.8516f, 17.1871f,
                    17.5215f, 17.5171f)
                curveTo(17.1915f, 17.8471f, 18.2216f, 19.7671f,
                    17.8416f, 20.0371f)
                curveTo(17.4716f, 20.3071f, 15.9616f, 18.747f,
                    15.5416f, 18.9571f)
                curveTo(15.1315f, 19.1671f, 15.5215f, 21.307f,
                    15.0715f, 21.4471f)
                curveTo(14.6315f, 21.5971f, 13.6915f, 19.6371f,
                    13.2216f, 19.7071f)
                curveTo(12.7715f, 19.7771f, 12.4716f, 21.937f,
                    12.0015f, 21.937f)
                curveTo(11.5316f, 21.937f, 11.2316f, 19.7771f,
                    10.7715f, 19.7071f)
                curveTo(10.3115f, 19.6371f, 9.36157f, 21.5971f,
                    8.93151f, 21.4471f)
                curveTo(8.48156f, 21.307f, 8.86156f, 19.1671f,
                    8.45153f, 18.9571f)
                curveTo(8.04156f, 18.747f, 6.53155f, 20.3071f,
                    6.15154f, 20.0371f)
                curveTo(5.78154f, 19.7671f, 6.8015f, 17.8471f,
                    6.47155f, 17.5171f)
                curveTo(6.15154f, 17.1871f, 4.23156f, 18.2171f,
                    3.96154f, 17.8371f)
                curveTo(3.68151f, 17.4671f, 5.25152f, 15.9571f,
                    5.04156f, 15.5371f)
                curveTo(4.83154f, 15.1271f, 2.69152f, 15.5171f,
                    2.54156f, 15.0671f)
                curveTo(2.40155f, 14.6271f, 4.36157f, 13.6871f,
                    4.28155f, 13.2171f)
                // This curve ends at the leftmost tip (2.06152, 11.9971). It lies on the same
                // horizontal line as the rightmost tip (21.9415, 11.9971) reached near the end.
                // The top tip (12.0015, 2.05705) and the bottom tip (12.0015, 21.937) share x in
                // the same way, so the outline is centred on about (12, 12).
                curveTo(4.21154f, 12.7671f, 2.06152f, 12.4671f,
                    2.06152f, 11.9971f)
                curveTo(2.06152f, 11.5171f, 4.21154f, 11.2271f,
                    4.28155f, 10.7671f)
                curveTo(4.36157f, 10.3071f, 2.40155f, 9.3571f,
                    2.54156f, 8.91709f)
                curveTo(2.69152f, 8.47709f, 4.83154f, 8.85709f,
                    5.04156f, 8.44706f)
                curveTo(5.25152f, 8.03709f, 3.68151f, 6.52708f,
                    3.96154f, 6.14707f)
                curveTo(4.23156f, 5.77707f, 6.15154f, 6.79709f,
                    6.48156f, 6.46708f)
                curveTo(6.80151f, 6.14707f, 5.78155f, 4.22709f,
                    6.15154f, 3.94706f)
                curveTo(6.53154f, 3.6771f, 8.04155f, 5.24705f,
                    8.45153f, 5.03709f)
                curveTo(8.86156f, 4.82707f, 8.48156f,
                    2.68705f, 8.93151f, 2.53709f)
                curveTo(9.36156f, 2.39708f, 10.3115f,
                    4.34709f, 10.7715f, 4.27708f)
                curveTo(11.2316f, 4.20707f, 11.5316f,
                    2.05705f, 12.0015f, 2.05705f)
                curveTo(12.4716f, 2.05705f, 12.7715f,
                    4.20707f, 13.2216f, 4.27708f)
                curveTo(13.6915f, 4.34709f, 14.6315f,
                    2.39708f, 15.0715f, 2.53709f)
                curveTo(15.5215f, 2.68705f, 15.1315f,
                    4.82707f, 15.5416f, 5.03709f)
                curveTo(15.9615f, 5.24705f, 17.4716f,
                    3.6771f, 17.8416f, 3.95707f)
                curveTo(18.2216f, 4.22709f, 17.1915f,
                    6.14707f, 17.5215f, 6.46708f)
                curveTo(17.8516f, 6.7971f, 19.7715f,
                    5.77708f, 20.0416f, 6.14707f)
                curveTo(20.3115f, 6.52707f, 18.7515f,
                    8.03708f, 18.9615f, 8.44706f)
                curveTo(19.1716f, 8.85709f, 21.3115f,
                    8.47709f, 21.4615f, 8.91709f)
                curveTo(21.6016f, 9.35709f, 19.6415f,
                    10.307f, 19.7115f, 10.7671f)
                curveTo(19.7916f, 11.2271f, 21.9415f,
                    11.5171f, 21.9415f, 11.9971f)
                curveTo(21.9415f, 12.4671f, 19.7916f,
                    12.7671f, 19.7115f, 13.2171f)
                // close() joins the last end point back to the start, and both are (19.7115,
                // 13.2171), so the outline has no gap. As the only subpath in this path, it fills
                // as one solid region whatever its direction.
                close()
            }
            // This is the second layer, white at 85% opacity over the base colour. It is one path
            // with 12 closed subpaths: the outline again plus 11 small shapes. No fill type is
            // passed, so the builder's default non-zero rule applies. The small shapes therefore
            // become holes, because each one winds opposite to the outline and cancels it.
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f,
            ) {
                // This outline retraces the base outline, shifted by a few thousandths of a unit,
                // but it runs the other way. From the right tip (21.9415, 12.0025) it heads upward
                // to (21.4615, 8.9225) first, which is counter-clockwise on screen. That direction
                // is what lets the clockwise subpaths below cancel it. Reversing it, or any one
                // small subpath, would paint that shape white instead of leaving a hole.
                moveTo(21.9415f, 12.0025f)
                curveTo(21.9415f, 11.5225f, 19.7915f, 11.2325f,
                    19.7115f, 10.7725f)
                curveTo(19.6415f, 10.3125f, 21.6015f, 9.36251f,
                    21.4615f, 8.9225f)
                curveTo(21.3115f, 8.4825f, 19.1715f, 8.8625f,
                    18.9615f, 8.45247f)
                curveTo(18.7515f, 8.0425f, 20.3115f, 6.53249f,
                    20.0415f, 6.15248f)
                curveTo(19.7715f, 5.78248f, 17.8515f, 6.8025f,
                    17.5215f, 6.47249f)
                curveTo(17.1915f, 6.15248f, 18.2215f, 4.2325f,
                    17.8415f, 3.96248f)
                curveTo(17.4715f, 3.68251f, 15.9615f, 5.25246f,
                    15.5415f, 5.0425f)
                curveTo(15.1315f, 4.83248f, 15.5215f, 2.69246f,
                    15.0715f, 2.5425f)
                curveTo(14.6315f, 2.40249f, 13.6915f, 4.3525f,
                    13.2215f, 4.28249f)
                curveTo(12.7715f, 4.21248f, 12.4715f, 2.06246f,
                    12.0015f, 2.06246f)
                curveTo(11.5315f, 2.06246f, 11.2315f, 4.21248f,
                    10.7715f, 4.28249f)
                curveTo(10.3115f, 4.3525f, 9.36151f, 2.40249f,
                    8.93151f, 2.5425f)
                curveTo(8.4815f, 2.69246f, 8.8615f, 4.83248f,
                    8.45147f, 5.0425f)
                curveTo(8.0415f, 5.25246f, 6.53149f, 3.68251f,
                    6.15148f, 3.95247f)
                curveTo(5.78148f, 4.2325f, 6.8015f, 6.15248f,
                    6.4815f, 6.47249f)
                curveTo(6.15148f, 6.80251f, 4.2315f, 5.78249f,
                    3.96148f, 6.15248f)
                curveTo(3.68151f, 6.53248f, 5.25152f, 8.04249f,
                    5.0415f, 8.45247f)
                curveTo(4.83148f, 8.8625f, 2.69152f, 8.4825f,
                    2.5415f, 8.9225f)
                curveTo(2.40149f, 9.3625f, 4.36151f, 10.3125f,
                    4.28149f, 10.7725f)
                curveTo(4.21148f, 11.2325f, 2.06152f, 11.5225f,
                    2.06152f, 12.0025f)
                curveTo(2.06152f, 12.4725f, 4.21148f, 12.7725f,
                    4.28149f, 13.2225f)
                curveTo(4.36151f, 13.6925f, 2.40149f, 14.6325f,
                    2.5415f, 15.0725f)
                curveTo(2.69152f, 15.5225f, 4.83148f, 15.1325f,
                    5.0415f, 15.5425f)
                curveTo(5.25152f, 15.9625f, 3.68151f, 17.4725f,
                    3.96148f, 17.8425f)
                curveTo(4.2315f, 18.2225f, 6.15148f, 17.1925f,
                    6.47149f, 17.5225f)
                curveTo(6.80151f, 17.8525f, 5.78149f, 19.7725f,
                    6.15148f, 20.0425f)
                curveTo(6.53148f, 20.3125f, 8.04149f, 18.7525f,
                    8.45147f, 18.9625f)
                curveTo(8.8615f, 19.1725f, 8.4815f, 21.3125f,
                    8.93151f, 21.4525f)
                curveTo(9.3615f, 21.6025f, 10.3115f, 19.6425f,
                    10.7715f, 19.7125f)
                curveTo(11.2315f, 19.7825f, 11.5315f, 21.9425f,
                    12.0015f, 21.9425f)
                curveTo(12.4715f, 21.9425f, 12.7715f, 19.7825f,
                    13.2215f, 19.7125f)
                curveTo(13.6915f, 19.6425f, 14.6315f, 21.6025f,
                    15.0715f, 21.4525f)
                curveTo(15.5215f, 21.3125f, 15.1315f, 19.1725f,
                    15.5415f, 18.9625f)
                curveTo(15.9615f, 18.7525f, 17.4715f, 20.3125f,
                    17.8415f, 20.0425f)
                curveTo(18.2215f, 19.7725f, 17.1915f, 17.8525f,
                    17.5215f, 17.5225f)
                curveTo(17.8515f, 17.1925f, 19.7715f, 18.2225f,
                    20.0415f, 17.8425f)
                curveTo(20.3115f, 17.4725f, 18.7515f, 15.9625f,
                    18.9615f, 15.5425f)
                curveTo(19.1715f, 15.1325f, 21.3115f, 15.5225f,
                    21.4615f, 15.0725f)
                curveTo(21.6015f, 14.6325f, 19.6415f, 13.6925f,
                    19.7115f, 13.2225f)
                curveTo(19.7915f, 12.7725f, 21.9415f, 12.4725f,
                    21.9415f, 12.0025f)
                // Closing here ends the outline. Each moveTo that follows starts a separate
                // subpath inside it, and each of those subpaths is closed on its own before the
                // next begins.
                close()
                // This is the first hole, a tapered shape whose tip reaches (18.4315, 8.62252) on
                // the right. It runs clockwise: along its top to the right, then back along its
                // bottom to the left. Under the non-zero rule its winding cancels the outline's,
                // so the base colour shows through here.
                moveTo(16.1215f, 8.56246f)
                curveTo(16.3415f, 8.44246f, 16.5715f, 8.40249f,
                    16.8015f, 8.42251f)
                // This curve's first control point equals the current point (16.8015, 8.42251), so
                // the curve leaves that point heading toward its second control point.
                curveTo(16.8015f, 8.42251f, 18.1515f,
                    8.48251f, 18.1815f, 8.48251f)
                curveTo(18.2615f, 8.48251f, 18.3715f,
                    8.51248f, 18.4315f, 8.62252f)
                curveTo(18.4915f, 8.7225f, 18.4715f,
                    8.82247f, 18.4115f, 8.9125f)
                curveTo(18.4015f, 8.93252f, 17.7315f,
                    10.1025f, 17.7315f, 10.1025f)
                curveTo(17.6215f, 10.3125f, 17.4615f,
                    10.4925f, 17.2515f, 10.6125f)
                curveTo(16.6815f, 10.9225f, 15.9715f,
                    10.7225f, 15.6515f, 10.1525f)
                curveTo(15.3415f, 9.58248f, 15.5515f,
                    8.88247f, 16.1215f, 8.56246f)
                close()
                // This hole tapers up to a tip near (14.2015, 5.15248). It winds clockwise like
                // the others, so it is cut out of the white layer.
                moveTo(12.4015f, 6.62252f)
                curveTo(12.4915f, 6.39248f, 12.6415f,
                    6.20248f, 12.8315f, 6.07247f)
                curveTo(12.8315f, 6.07247f, 13.8915f,
                    5.2325f, 13.9115f, 5.21248f)
                curveTo(13.9915f, 5.14247f, 14.0915f,
                    5.1125f, 14.2015f, 5.15248f)
                curveTo(14.3115f, 5.19246f, 14.3515f,
                    5.3025f, 14.3615f, 5.38246f)
                curveTo(14.3715f, 5.40248f, 14.6315f,
                    6.7325f, 14.6315f, 6.7325f)
                curveTo(14.6915f, 6.96248f, 14.6815f,
                    7.19246f, 14.6015f, 7.43251f)
                curveTo(14.3715f, 8.0425f, 13.7015f,
                    8.35249f, 13.1015f, 8.13246f)
                curveTo(12.4915f, 7.90248f, 12.1815f,
                    7.23251f, 12.4015f, 6.62252f)
                close()
                // This round hole is centred on (11.5715, 9.99251) with radius 1.23. It is drawn
                // as four curves through its top, right, bottom and left points. Each control
                // point sits 0.68 from its end point, and 0.68 / 1.23 ≈ 0.553, the usual ratio for
                // drawing a quarter circle with one cubic curve.
                moveTo(11.5715f, 8.76247f)
                curveTo(12.2515f, 8.76247f, 12.8015f,
                    9.31246f, 12.8015f, 9.99251f)
                curveTo(12.8015f, 10.6725f, 12.2515f,
                    11.2225f, 11.5715f, 11.2225f)
                curveTo(10.8915f, 11.2225f, 10.3415f,
                    10.6725f, 10.3415f, 9.99251f)
                curveTo(10.3415f, 9.31246f, 10.8915f,
                    8.76247f, 11.5715f, 8.76247f)
                close()
                // This hole tapers to the left, with its tip near (5.14147, 11.1425). It starts at
                // that tip and winds clockwise.
                moveTo(5.14147f, 11.1425f)
                curveTo(5.14147f, 11.0225f, 5.21148f,
                    10.9525f, 5.3015f, 10.9025f)
                curveTo(5.33147f, 10.8925f, 6.51152f,
                    10.2425f, 6.51152f, 10.2425f)
                curveTo(6.71147f, 10.1125f, 6.94151f,
                    10.0525f, 7.1815f, 10.0625f)
                curveTo(7.84147f, 10.0925f, 8.33146f,
                    10.6325f, 8.3115f, 11.2825f)
                curveTo(8.28147f, 11.9225f, 7.73148f,
                    12.4225f, 7.08146f, 12.3925f)
                curveTo(6.83146f, 12.3825f, 6.61149f,
                    12.2925f, 6.42149f, 12.1525f)
                curveTo(6.42149f, 12.1525f, 5.30149f,
                    11.4025f, 5.28148f, 11.3825f)
                curveTo(5.21147f, 11.3425f, 5.13152f,
                    11.2625f, 5.14147f, 11.1425f)
                close()
                // This hole tapers down and to the left, with its tip near (6.26153, 16.6625). It
                // starts on its lower right edge and winds clockwise.
                moveTo(8.52148f, 16.2025f)
                curveTo(8.34149f, 16.3725f, 8.12152f,
                    16.4625f, 7.89148f, 16.4925f)
                curveTo(7.89148f, 16.4925f, 6.56152f,
                    16.7325f, 6.53149f, 16.7325f)
                curveTo(6.45147f, 16.7525f, 6.34149f,
                    16.7525f, 6.26153f, 16.6625f)
                curveTo(6.18151f, 16.5725f, 6.1715f,
                    16.4725f, 6.21148f, 16.3725f)
                curveTo(6.22149f, 16.3425f, 6.6115f,
                    15.0525f, 6.6115f, 15.0525f)
                curveTo(6.6715f, 14.8225f, 6.79149f,
                    14.6225f, 6.97149f, 14.4525f)
                curveTo(7.46148f, 14.0225f, 8.20147f,
                    14.0725f, 8.63152f, 14.5525f)
                curveTo(9.0515f, 15.0325f, 9.01153f,
                    15.7725f, 8.52148f, 16.2025f)
                close()
                // This hole tapers upward, with its tip near (7.90148, 6.08248). It climbs the
                // left side first, which keeps the direction clockwise.
                moveTo(8.14147f, 8.39248f)
                curveTo(7.99151f, 8.19247f, 7.9215f,
                    7.96249f, 7.91149f, 7.73251f)
                curveTo(7.91149f, 7.73251f, 7.8015f,
                    6.39248f, 7.79149f, 6.36251f)
                curveTo(7.78148f, 6.25246f, 7.81151f,
                    6.15249f, 7.90148f, 6.08248f)
                curveTo(8.00152f, 6.02248f, 8.1115f,
                    6.03249f, 8.18151f, 6.07247f)
                curveTo(8.21148f, 6.08248f, 9.46148f,
                    6.59249f, 9.46148f, 6.59249f)
                curveTo(9.68151f, 6.67251f, 9.87151f,
                    6.80251f, 10.0215f, 7.00246f)
                curveTo(10.4115f, 7.53249f, 10.3015f,
                    8.26247f, 9.78149f, 8.64247f)
                curveTo(9.26153f, 9.03248f, 8.53148f,
                    8.9125f, 8.14147f, 8.39248f)
                close()
                // This is the second round hole, centred on (10.7715, 13.4825) with the same 1.23
                // radius. It starts at its left point, where 9.5415 = 10.7715 - 1.23, and runs
                // clockwise through top, right and bottom.
                moveTo(9.5415f, 13.4825f)
                curveTo(9.5415f, 12.8025f, 10.0915f,
                    12.2525f, 10.7715f, 12.2525f)
                curveTo(11.4515f, 12.2525f, 12.0015f,
                    12.8025f, 12.0015f, 13.4825f)
                curveTo(12.0015f, 14.1625f, 11.4515f,
                    14.7125f, 10.7715f, 14.7125f)
                curveTo(10.0915f, 14.7125f, 9.5415f,
                    14.1625f, 9.5415f, 13.4825f)
                close()
                // This hole tapers downward, with its tip near (10.9615, 18.8925). It starts on
                // the right side and winds clockwise.
                moveTo(12.5815f, 17.2325f)
                curveTo(12.5215f, 17.4725f, 12.3915f,
                    17.6725f, 12.2215f, 17.8325f)
                curveTo(12.2215f, 17.8325f, 11.2615f,
                    18.7725f, 11.2415f, 18.7925f)
                curveTo(11.1615f, 18.8725f, 11.0715f,
                    18.9125f, 10.9615f, 18.8925f)
                curveTo(10.8415f, 18.8625f, 10.7915f,
                    18.7625f, 10.7715f, 18.6825f)
                curveTo(10.7615f, 18.6525f, 10.3615f,
                    17.3625f, 10.3615f, 17.3625f)
                curveTo(10.2815f, 17.1425f, 10.2515f,
                    16.9125f, 10.3115f, 16.6725f)
                curveTo(10.4715f, 16.0325f, 11.1115f,
                    15.6525f, 11.7315f, 15.8125f)
                curveTo(12.3615f, 15.9725f, 12.7415f,
                    16.6025f, 12.5815f, 17.2325f)
                close()
                // This is the third round hole, centred on (14.0215, 12.4525) with radius 1.23.
                // Like the previous circle, it starts at its left point, 12.7915.
                moveTo(12.7915f, 12.4525f)
                curveTo(12.7915f, 11.7725f, 13.3415f,
                    11.2225f, 14.0215f, 11.2225f)
                curveTo(14.7015f, 11.2225f, 15.2515f,
                    11.7725f, 15.2515f, 12.4525f)
                curveTo(15.2515f, 13.1325f, 14.7015f,
                    13.6825f, 14.0215f, 13.6825f)
                curveTo(13.3415f, 13.6825f, 12.7915f,
                    13.1325f, 12.7915f, 12.4525f)
                close()
                // This hole tapers down and to the right, with its tip near (16.2715, 18.0025). It
                // starts at that tip and winds clockwise like the rest.
                moveTo(16.2715f, 18.0025f)
                curveTo(16.1715f, 18.0725f, 16.0615f,
                    18.0525f, 15.9915f, 18.0125f)
                curveTo(15.9615f, 17.9925f, 14.7315f,
                    17.4425f, 14.7315f, 17.4425f)
                curveTo(14.5115f, 17.3525f, 14.3215f,
                    17.2125f, 14.1815f, 17.0125f)
                curveTo(13.8215f, 16.4725f, 13.9515f,
                    15.7525f, 14.4815f, 15.3825f)
                curveTo(15.0215f, 15.0225f, 15.7415f,
                    15.1525f, 16.1115f, 15.6925f)
                curveTo(16.2515f, 15.9025f, 16.3115f,
                    16.1225f, 16.3215f, 16.3625f)
                curveTo(16.3215f, 16.3625f, 16.3915f,
                    17.7025f, 16.3915f, 17.7325f)
                curveTo(16.4015f, 17.8425f, 16.3715f,
                    17.9425f, 16.2715f, 18.0025f)
                close()
                // This is the last hole, tapering right to a tip near (19.1815, 13.4925). After
                // this close, the white layer holds the outline plus 11 holes.
                moveTo(18.9915f, 13.6925f)
                curveTo(18.9715f, 13.7025f, 17.7215f,
                    14.2225f, 17.7215f, 14.2225f)
                curveTo(17.5015f, 14.3225f, 17.2715f,
                    14.3625f, 17.0315f, 14.3225f)
                curveTo(16.3815f, 14.2225f, 15.9515f,
                    13.6225f, 16.0515f, 12.9925f)
                curveTo(16.1515f, 12.3425f, 16.7515f,
                    11.9125f, 17.3915f, 12.0125f)
                curveTo(17.6415f, 12.0525f, 17.8515f,
                    12.1625f, 18.0215f, 12.3225f)
                curveTo(18.0215f, 12.3225f, 19.0515f,
                    13.2025f, 19.0715f, 13.2225f)
                curveTo(19.1515f, 13.2825f, 19.2015f,
                    13.3725f, 19.1815f, 13.4925f)
                curveTo(19.1615f, 13.6025f, 19.0715f,
                    13.6725f, 18.9915f, 13.6925f)
                close()
            }
            // From here on, 11 separate paths in white at 15% opacity each trace one of the 11
            // holes, with coordinates matching to within about a thousandth of a unit. They are
            // drawn after the 85% layer and sit in its holes. There they lighten the base colour
            // only slightly, so the holes still stand out from the denser white around them. Each
            // is its own path with a single closed subpath, so its winding direction does not
            // affect its fill. This one fills the downward-tapering hole near (10.96, 18.89).
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
            ) {
                moveTo(10.3119f, 16.6726f)
                curveTo(10.4718f, 16.0327f, 11.1119f,
                    15.6524f, 11.7318f, 15.8123f)
                curveTo(12.3618f, 15.9723f, 12.7413f,
                    16.6023f, 12.5814f, 17.2322f)
                curveTo(12.5214f, 17.4722f, 12.392f,
                    17.6728f, 12.222f, 17.8328f)
                curveTo(12.2112f, 17.8434f, 11.2615f,
                    18.7729f, 11.2416f, 18.7928f)
                curveTo(11.1617f, 18.8725f, 11.072f,
                    18.9122f, 10.9623f, 18.8924f)
                curveTo(10.8423f, 18.8624f, 10.7919f,
                    18.7624f, 10.7718f, 18.6824f)
                curveTo(10.761f, 18.6496f, 10.3617f,
                    17.3621f, 10.3617f, 17.3621f)
                curveTo(10.2818f, 17.1422f, 10.252f,
                    16.9124f, 10.3119f, 16.6726f)
                close()
            }
            // Tint for the hole tapering toward (16.27, 18.00). It starts on the hole's upper left
            // edge rather than at the tip, which does not change what is filled.
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
            ) {
                moveTo(14.4818f, 15.3826f)
                curveTo(15.0217f, 15.0227f, 15.7416f,
                    15.1524f, 16.1117f, 15.6922f)
                curveTo(16.2515f, 15.9021f, 16.3116f,
                    16.1223f, 16.3216f, 16.3621f)
                curveTo(16.3216f, 16.3621f, 16.3915f,
                    17.6941f, 16.392f, 17.7322f)
                curveTo(16.402f, 17.8422f, 16.3719f,
                    17.9427f, 16.2718f, 18.0027f)
                curveTo(16.1719f, 18.0727f, 16.0615f,
                    18.0525f, 15.9916f, 18.0125f)
                curveTo(15.9567f, 17.9904f, 14.7318f,
                    17.4422f, 14.7318f, 17.4422f)
                curveTo(14.5119f, 17.3522f, 14.3219f,
                    17.2124f, 14.182f, 17.0125f)
                curveTo(13.822f, 16.4725f, 13.9518f,
                    15.7526f, 14.4818f, 15.3826f)
                close()
            }
            // Tint for the hole tapering toward (6.26, 16.66).
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
            ) {
                moveTo(6.97204f, 14.4529f)
                curveTo(7.46203f, 14.0229f, 8.20214f,
                    14.0725f, 8.63219f, 14.5525f)
                curveTo(9.052f, 15.0325f, 9.01183f,
                    15.773f, 8.52184f, 16.2029f)
                curveTo(8.34192f, 16.3728f, 8.12188f,
                    16.4629f, 7.89196f, 16.493f)
                curveTo(7.89196f, 16.493f, 6.56164f,
                    16.7322f, 6.53161f, 16.7322f)
                curveTo(6.45169f, 16.7521f, 6.34198f,
                    16.7525f, 6.26208f, 16.6629f)
                curveTo(6.18217f, 16.573f, 6.17151f,
                    16.4727f, 6.21129f, 16.3728f)
                curveTo(6.22128f, 16.3429f, 6.60976f,
                    15.0589f, 6.61169f, 15.0525f)
                curveTo(6.67168f, 14.8225f, 6.79208f,
                    14.623f, 6.97204f, 14.4529f)
                close()
            }
            // Tint for the round hole centred on (10.7718, 13.4827), with radius about 1.23. It
            // starts at the top point here rather than the left point used by the hole.
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
            ) {
                moveTo(10.7718f, 12.2527f)
                curveTo(11.4517f, 12.2527f, 12.0022f,
                    12.8023f, 12.0023f, 13.4822f)
                curveTo(12.0023f, 14.1622f, 11.4518f,
                    14.7127f, 10.7718f, 14.7127f)
                curveTo(10.0919f, 14.7126f, 9.54235f,
                    14.1622f, 9.54235f, 13.4822f)
                curveTo(9.54249f, 12.8024f, 10.092f,
                    12.2528f, 10.7718f, 12.2527f)
                close()
            }
            // Tint for the hole tapering toward (19.18, 13.49).
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
            ) {
                moveTo(16.0521f, 12.993f)
                curveTo(16.1521f, 12.3429f, 16.7519f,
                    11.9125f, 17.392f, 12.0125f)
                curveTo(17.6418f, 12.0525f, 17.8519f,
                    12.1622f, 18.0218f, 12.3221f)
                curveTo(18.0218f, 12.3221f, 19.0499f,
                    13.2009f, 19.0716f, 13.2224f)
                curveTo(19.1517f, 13.2824f, 19.2019f,
                    13.373f, 19.182f, 13.493f)
                curveTo(19.1618f, 13.6027f, 19.0714f,
                    13.6722f, 18.9916f, 13.6922f)
                curveTo(18.9701f, 13.7028f, 17.7429f,
                    14.2138f, 17.722f, 14.2224f)
                curveTo(17.502f, 14.3224f, 17.2716f,
                    14.3621f, 17.0316f, 14.3221f)
                curveTo(16.3818f, 14.222f, 15.9523f,
                    13.6228f, 16.0521f, 12.993f)
                close()
            }
            // Tint for the round hole centred on (14.0218, 12.4524), also starting at its top
            // point.
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
            ) {
                moveTo(14.0218f, 11.2224f)
                curveTo(14.7018f, 11.2224f, 15.2523f,
                    11.7729f, 15.2523f, 12.4529f)
                curveTo(15.2521f, 13.1327f, 14.7017f,
                    13.6824f, 14.0218f, 13.6824f)
                curveTo(13.3421f, 13.6824f, 12.7926f,
                    13.1327f, 12.7923f, 12.4529f)
                curveTo(12.7923f, 11.773f, 13.3419f,
                    11.2225f, 14.0218f, 11.2224f)
                close()
            }
            // Tint for the hole tapering left toward (5.14, 11.14).
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
            ) {
                moveTo(7.182f, 10.0623f)
                curveTo(7.8418f, 10.0923f, 8.33159f,
                    10.6322f, 8.31188f, 11.282f)
                curveTo(8.28186f, 11.9219f, 7.73221f,
                    12.4221f, 7.08239f, 12.3924f)
                curveTo(6.8324f, 12.3824f, 6.61223f,
                    12.2921f, 6.42223f, 12.1521f)
                curveTo(6.42223f, 12.1521f, 5.30162f,
                    11.4026f, 5.28161f, 11.3826f)
                curveTo(5.21164f, 11.3426f, 5.13202f,
                    11.2623f, 5.14196f, 11.1424f)
                curveTo(5.142f, 11.0224f, 5.21212f,
                    10.9521f, 5.30211f, 10.9021f)
                curveTo(5.33763f, 10.889f, 6.4989f,
                    10.2502f, 6.51208f, 10.243f)
                curveTo(6.71203f, 10.113f, 6.94201f,
                    10.0523f, 7.182f, 10.0623f)
                close()
            }
            // Tint for the round hole centred on about (11.5716, 9.993).
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
            ) {
                moveTo(11.5716f, 8.76249f)
                curveTo(12.2516f, 8.76249f, 12.8021f,
                    9.31291f, 12.8021f, 9.99296f)
                curveTo(12.8019f, 10.6727f, 12.2515f,
                    11.2224f, 11.5716f, 11.2224f)
                curveTo(10.8918f, 11.2224f, 10.3424f,
                    10.6727f, 10.3422f, 9.99296f)
                curveTo(10.3422f, 9.31296f, 10.8917f,
                    8.76257f, 11.5716f, 8.76249f)
                close()
            }
            // Tint for the tapered hole whose tip is near (18.43, 8.62).
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
            ) {
                moveTo(16.8021f, 8.42264f)
                curveTo(16.8199f, 8.42344f, 18.1522f,
                    8.48221f, 18.182f, 8.48221f)
                curveTo(18.262f, 8.48223f, 18.372f,
                    8.51282f, 18.432f, 8.62284f)
                curveTo(18.4918f, 8.72274f, 18.4714f,
                    8.82292f, 18.4115f, 8.91288f)
                curveTo(18.394f, 8.9459f, 17.7381f,
                    10.0914f, 17.7318f, 10.1023f)
                curveTo(17.6219f, 10.3121f, 17.4621f,
                    10.4921f, 17.2523f, 10.6121f)
                curveTo(16.6824f, 10.9221f, 15.9717f,
                    10.7221f, 15.6517f, 10.1521f)
                curveTo(15.342f, 9.58219f, 15.5525f,
                    8.88223f, 16.1224f, 8.56229f)
                curveTo(16.3423f, 8.44248f, 16.5722f,
                    8.40264f, 16.8021f, 8.42264f)
                close()
            }
            // Tint for the hole tapering up toward (7.90, 6.08).
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
            ) {
                moveTo(7.90172f, 6.0828f)
                curveTo(8.00173f, 6.02282f, 8.11198f,
                    6.03212f, 8.182f, 6.07206f)
                curveTo(8.21197f, 6.08207f, 9.46227f,
                    6.59256f, 9.46227f, 6.59256f)
                curveTo(9.68213f, 6.6726f, 9.87196f,
                    6.80289f, 10.0218f, 7.00272f)
                curveTo(10.4117f, 7.53274f, 10.3016f,
                    8.26241f, 9.78161f, 8.64237f)
                curveTo(9.26165f, 9.03229f, 8.53194f,
                    8.91236f, 8.14196f, 8.39237f)
                curveTo(7.992f, 8.19236f, 7.9215f,
                    7.96219f, 7.91149f, 7.73221f)
                curveTo(7.90956f, 7.70867f, 7.80129f,
                    6.3918f, 7.79137f, 6.3621f)
                curveTo(7.78149f, 6.25232f, 7.81206f,
                    6.15271f, 7.90172f, 6.0828f)
                close()
            }
            // Tint for the hole tapering up toward (14.20, 5.15). The tint paths follow a
            // different order from the holes in the white layer, so each tint has to be matched to
            // its hole by coordinates rather than by position in the list.
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
            ) {
                moveTo(14.2015f, 5.15214f)
                curveTo(14.3115f, 5.19212f, 14.3517f,
                    5.30264f, 14.3617f, 5.3826f)
                curveTo(14.3716f, 5.40247f, 14.6282f,
                    6.71189f, 14.6322f, 6.73221f)
                curveTo(14.6922f, 6.96216f, 14.6819f,
                    7.19239f, 14.6019f, 7.43241f)
                curveTo(14.3719f, 8.0424f, 13.7019f,
                    8.35263f, 13.1019f, 8.1326f)
                curveTo(12.492f, 7.90267f, 12.182f,
                    7.23274f, 12.4017f, 6.62284f)
                curveTo(12.4918f, 6.3928f, 12.6424f,
                    6.20207f, 12.8324f, 6.07206f)
                curveTo(12.8577f, 6.05197f, 13.8824f,
                    5.2398f, 13.9115f, 5.21268f)
                curveTo(13.9914f, 5.14277f, 14.0917f,
                    5.11242f, 14.2015f, 5.15214f)
                close()
            }
        }.build()
        // Returns the vector that build() just produced and stored. The !! is again needed because
        // the field is a mutable var, and the assignment above guarantees it is non-null.
        return cachedAllergies!!
    }
