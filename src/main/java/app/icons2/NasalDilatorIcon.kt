/*
 * Builds a 24 by 24 vector image once and returns that same ImageVector on every later read of the
 * nasalDilator extension property. The getter checks a file-private cache. Only when the cache is
 * empty does it run ImageVector.Builder, which lays down five filled shapes in one opaque blue and
 * then five white shapes with partial alpha that trace the same outlines. The result is two-toned:
 * a central body lightened strongly, and two corner arrows and two small lower pieces lightened
 * slightly. The receiver is never read, so one built instance serves every caller.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

/**
 * Holds the built icon after the first read, and null means it has not been built yet. Because it
 * is private to this file, only the getter below reads or writes it.
 */
private var cachedIcon: ImageVector? = null

/**
 * Nothing in the getter reads the receiver, so the cache is keyed on nothing. Every caller gets
 * the one image stored in cachedIcon.
 */
val Icons.ExtendedIconSet.nasalDilator: ImageVector
    get() {
        // A hit skips building all ten paths. Callers share the stored instance rather than
        // getting a fresh one.
        if (cachedIcon != null) {
            // Kotlin will not smart-cast a mutable top-level var after a null check, hence the !!
            // assertion on the value that was just tested.
            return cachedIcon!!
        }
        // Viewport and default size are both 24, so one path unit is one dp at the default size.
        // Drawn at 48.dp, every coordinate doubles, and the arrow tip at x 0.799805 lands about
        // 1.6 dp from the left edge.
        val icon = ImageVector.Builder(
            name = "nasal-dilator",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Paths paint in declaration order. These five base shapes in the fixed blue come
            // first, so the Color.White copies further down lie on top of them.
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                // This is an arrow pointing at the top-left corner. The trace starts at the
                // rounded lower end of the diagonal shaft (5.9298, 12.09) and runs up its lower
                // edge to (1.9198, 8.86). It then goes down the inner side of the vertical arm to
                // y 10.7, round its cap and up the outer side to the rounded corner near (0.8,
                // 6.91). From there it crosses the top arm to x 4.5898, rounds that cap and
                // returns along the arm's inner side to 2.6698. Finally it goes down the shaft's
                // upper edge to (5.9298, 11.29) and curves back to the start.
                moveTo(5.9298f, 12.0900f)
                curveTo(5.8298f, 12.2000f, 5.6798f, 12.2600f, 5.5398f, 12.2600f)
                curveTo(5.3998f, 12.2600f, 5.2498f, 12.2000f, 5.1498f, 12.0900f)
                lineTo(1.9198f, 8.8600f)
                verticalLineTo(10.7000f)
                curveTo(1.9198f, 11.0100f, 1.6698f, 11.2600f, 1.3598f, 11.2600f)
                curveTo(1.0498f, 11.2600f, 0.799805f, 11.0100f, 0.799805f, 10.7000f)
                verticalLineTo(7.4700f)
                curveTo(0.799805f, 7.1700f, 1.0498f, 6.9100f, 1.3598f, 6.9100f)
                horizontalLineTo(4.5898f)
                curveTo(4.8898f, 6.9100f, 5.1498f, 7.1700f, 5.1498f, 7.4700f)
                curveTo(5.1498f, 7.7700f, 4.8898f, 8.0300f, 4.5898f, 8.0300f)
                horizontalLineTo(2.6698f)
                lineTo(5.9298f, 11.2900f)
                curveTo(6.1498f, 11.5100f, 6.1498f, 11.8700f, 5.9298f, 12.0900f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                // This arrow mirrors the left one about x = 12, and each x here is close to 24
                // minus its partner. For example, 23.1998 pairs with 0.799805 and 18.0698 with
                // 5.9298, a sum of 23.9996. The y values sit about 0.01 higher, such as 6.92
                // against 6.91. The trace starts at the outer corner rather than at the shaft end,
                // so the lines do not pair one to one.
                moveTo(23.1998f, 7.4800f)
                verticalLineTo(10.7100f)
                curveTo(23.1998f, 11.0200f, 22.9498f, 11.2700f, 22.6398f, 11.2700f)
                curveTo(22.3298f, 11.2700f, 22.0798f, 11.0200f, 22.0798f, 10.7100f)
                verticalLineTo(8.8700f)
                lineTo(18.8498f, 12.1000f)
                curveTo(18.7498f, 12.2100f, 18.5998f, 12.2700f, 18.4598f, 12.2700f)
                curveTo(18.3198f, 12.2700f, 18.1698f, 12.2100f, 18.0698f, 12.1000f)
                curveTo(17.8498f, 11.8900f, 17.8498f, 11.5300f, 18.0698f, 11.3000f)
                lineTo(21.3298f, 8.0400f)
                horizontalLineTo(19.4098f)
                curveTo(19.1098f, 8.0400f, 18.8498f, 7.7900f, 18.8498f, 7.4800f)
                curveTo(18.8498f, 7.1700f, 19.1098f, 6.9200f, 19.4098f, 6.9200f)
                horizontalLineTo(22.6398f)
                curveTo(22.9498f, 6.9200f, 23.1998f, 7.1800f, 23.1998f, 7.4800f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                // The body outline is symmetric about x = 12 to within about 0.0004, since 3.6998
                // and 20.2998 sum to 23.9996. It starts on the right flank at y 18.3 and climbs to
                // a rounded top near y 1.79 between x 11.19 and 12.84. It then descends the left
                // side to x 3.6998 and runs along the bottom from left to right. On the way it
                // passes small notches near x 5.3 and 18.7 and reaches its lowest point, y 22.02,
                // near x 12.
                moveTo(20.2998f, 18.3000f)
                curveTo(20.1998f, 17.0600f, 18.3398f, 15.1900f, 16.6298f, 13.8300f)
                curveTo(16.2298f, 13.5200f, 15.9798f, 13.0200f, 15.9698f, 12.5000f)
                curveTo(15.9398f, 10.2500f, 15.8098f, 7.8300f, 14.8698f, 5.2400f)
                curveTo(14.1898f, 3.3700f, 13.3898f, 2.5200f, 12.8398f, 2.1400f)
                curveTo(12.3498f, 1.7900f, 11.6998f, 1.7900f, 11.1898f, 2.1300f)
                curveTo(10.6298f, 2.5200f, 9.8098f, 3.3700f, 9.1298f, 5.2400f)
                curveTo(8.1898f, 7.8300f, 8.0698f, 10.2500f, 8.0298f, 12.5000f)
                curveTo(8.0198f, 13.0300f, 7.7698f, 13.5200f, 7.3698f, 13.8300f)
                curveTo(5.6598f, 15.1900f, 3.7998f, 17.0600f, 3.6998f, 18.3000f)
                curveTo(3.5998f, 19.6300f, 3.9598f, 20.2500f, 4.4498f, 20.6200f)
                curveTo(4.5098f, 20.6600f, 4.5598f, 20.7100f, 4.6298f, 20.7500f)
                horizontalLineTo(4.6398f)
                curveTo(4.6998f, 20.7700f, 4.74981f, 20.7800f, 4.81981f, 20.7800f)
                curveTo(5.08981f, 20.7800f, 5.2998f, 20.5700f, 5.2998f, 20.3000f)
                curveTo(5.2998f, 20.2400f, 5.2898f, 20.1900f, 5.2698f, 20.1400f)
                curveTo(5.2498f, 20.1000f, 5.20981f, 20.0400f, 5.18981f, 19.9900f)
                curveTo(5.1198f, 19.8200f, 5.0798f, 19.6500f, 5.0798f, 19.4700f)
                curveTo(5.0798f, 19.1100f, 5.1998f, 18.8100f, 5.4498f, 18.5700f)
                curveTo(5.7498f, 18.2900f, 6.2198f, 18.1600f, 6.7298f, 18.1900f)
                curveTo(7.62981f, 18.2300f, 8.5698f, 18.5400f, 9.7898f, 20.4000f)
                curveTo(10.8698f, 22.0100f, 11.9098f, 22.0200f, 11.9898f, 22.0200f)
                curveTo(12.0598f, 22.0300f, 13.1398f, 22.0300f, 14.2298f, 20.4000f)
                curveTo(15.4498f, 18.5400f, 16.3898f, 18.2400f, 17.2298f, 18.1900f)
                curveTo(17.7898f, 18.1500f, 18.2598f, 18.2900f, 18.5598f, 18.5700f)
                curveTo(18.8098f, 18.8100f, 18.9298f, 19.1100f, 18.9298f, 19.4700f)
                curveTo(18.9298f, 19.6900f, 18.8598f, 19.9100f, 18.7498f, 20.1000f)
                curveTo(18.7198f, 20.1600f, 18.7098f, 20.2200f, 18.7098f, 20.2900f)
                curveTo(18.7098f, 20.4100f, 18.7498f, 20.5100f, 18.8298f, 20.6000f)
                curveTo(18.8898f, 20.6400f, 18.9398f, 20.6900f, 19.0098f, 20.7300f)
                horizontalLineTo(19.0198f)
                curveTo(19.0798f, 20.7500f, 19.1298f, 20.7600f, 19.1998f, 20.7600f)
                curveTo(19.2598f, 20.7600f, 19.3098f, 20.7500f, 19.3598f, 20.7400f)
                horizontalLineTo(19.3698f)
                curveTo(19.4398f, 20.6800f, 19.4998f, 20.6400f, 19.5598f, 20.5900f)
                // The last curve stops at (20.3098, 18.27), 0.01 to the right of and 0.03 above
                // the start point. The line below brings the pen back to (20.2998, 18.3) itself,
                // so close() joins an outline whose ends already meet.
                curveTo(20.0498f, 20.2200f, 20.4098f, 19.6000f, 20.3098f, 18.2700f)
                lineTo(20.2998f, 18.3000f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                // The left small piece spans about x 5.94 to 9.36 and y 18.9 to 21.27, and its
                // trace starts at the end nearest the centre. Its start x of 9.3598 pairs with
                // 14.6398 on the right piece, a sum of 23.9996, so the two pieces roughly mirror
                // each other.
                moveTo(9.3598f, 21.2600f)
                lineTo(8.6098f, 21.0600f)
                curveTo(8.3398f, 20.9800f, 5.8998f, 20.2900f, 5.9398f, 19.3600f)
                curveTo(5.9998f, 19.0800f, 6.2298f, 18.9000f, 6.5398f, 18.9000f)
                curveTo(7.1098f, 18.9000f, 8.1098f, 19.4900f, 8.8998f, 20.6400f)
                // These two short lines end exactly on the moveTo point, so the outline is already
                // shut when close() runs.
                lineTo(9.3498f, 21.2700f)
                lineTo(9.3598f, 21.2600f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                // The right small piece spans about x 14.64 to 18.08 and y 19.04 to 21.26. It is
                // traced from its outer end, while the left piece starts at its inner end, so a
                // change to one must be mirrored by hand in the other rather than copied line by
                // line.
                moveTo(18.0798f, 19.4100f)
                verticalLineTo(19.4900f)
                curveTo(18.0798f, 20.3200f, 15.4098f, 21.0500f, 15.3898f, 21.0600f)
                lineTo(14.6398f, 21.2600f)
                lineTo(15.0898f, 20.6300f)
                curveTo(16.1298f, 19.1300f, 16.8398f, 19.0700f, 17.3398f, 19.0400f)
                horizontalLineTo(17.4098f)
                curveTo(17.6998f, 19.0400f, 17.9298f, 19.1500f, 18.0398f, 19.3400f)
                lineTo(18.0798f, 19.4100f)
                close()
            }
            // Overlay of the body shape in Color.White at 0.85 alpha. Over the opaque blue
            // underneath, the result is 85% overlay colour and 15% blue. Its points differ from
            // the base body by about 0.0001, so the edges coincide. Edit both copies together, or
            // a sliver of blue shows along the outline.
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.8500f,
            ) {
                // Only this overlay uses 0.85. The other four white copies use 0.15, so the body
                // reads far lighter than the arrows and small pieces.
                moveTo(20.2999f, 18.3000f)
                curveTo(20.1999f, 17.0600f, 18.3399f, 15.1900f, 16.6299f, 13.8300f)
                curveTo(16.2299f, 13.5200f, 15.9799f, 13.0200f, 15.9699f, 12.5000f)
                curveTo(15.9399f, 10.2500f, 15.8099f, 7.8300f, 14.8699f, 5.2400f)
                curveTo(14.1899f, 3.3700f, 13.3899f, 2.5200f, 12.8399f, 2.1400f)
                curveTo(12.3499f, 1.7900f, 11.6999f, 1.7900f, 11.1899f, 2.1300f)
                curveTo(10.6299f, 2.5200f, 9.80986f, 3.3700f, 9.12986f, 5.2400f)
                curveTo(8.18986f, 7.8300f, 8.06986f, 10.2500f, 8.02986f, 12.5000f)
                curveTo(8.01986f, 13.0300f, 7.76986f, 13.5200f, 7.36986f, 13.8300f)
                curveTo(5.65986f, 15.1900f, 3.79986f, 17.0600f, 3.69986f, 18.3000f)
                curveTo(3.59986f, 19.6300f, 3.95986f, 20.2500f, 4.44986f, 20.6200f)
                curveTo(4.50986f, 20.6600f, 4.55986f, 20.7100f, 4.62986f, 20.7500f)
                horizontalLineTo(4.63986f)
                curveTo(4.69986f, 20.7700f, 4.74986f, 20.7800f, 4.81986f, 20.7800f)
                curveTo(5.08986f, 20.7800f, 5.29986f, 20.5700f, 5.29986f, 20.3000f)
                curveTo(5.29986f, 20.2400f, 5.28986f, 20.1900f, 5.26986f, 20.1400f)
                curveTo(5.24986f, 20.1000f, 5.20986f, 20.0400f, 5.18986f, 19.9900f)
                curveTo(5.11986f, 19.8200f, 5.07986f, 19.6500f, 5.07986f, 19.4700f)
                curveTo(5.07986f, 19.1100f, 5.19986f, 18.8100f, 5.44986f, 18.5700f)
                curveTo(5.74986f, 18.2900f, 6.21986f, 18.1600f, 6.72986f, 18.1900f)
                curveTo(7.62986f, 18.2300f, 8.56986f, 18.5400f, 9.78986f, 20.4000f)
                curveTo(10.8699f, 22.0100f, 11.9099f, 22.0200f, 11.9899f, 22.0200f)
                curveTo(12.0599f, 22.0300f, 13.1399f, 22.0300f, 14.2299f, 20.4000f)
                curveTo(15.4499f, 18.5400f, 16.3899f, 18.2400f, 17.2299f, 18.1900f)
                curveTo(17.7899f, 18.1500f, 18.2599f, 18.2900f, 18.5599f, 18.5700f)
                curveTo(18.8099f, 18.8100f, 18.9299f, 19.1100f, 18.9299f, 19.4700f)
                curveTo(18.9299f, 19.6900f, 18.8599f, 19.9100f, 18.7499f, 20.1000f)
                curveTo(18.7199f, 20.1600f, 18.7099f, 20.2200f, 18.7099f, 20.2900f)
                curveTo(18.7099f, 20.4100f, 18.7499f, 20.5100f, 18.8299f, 20.6000f)
                curveTo(18.8899f, 20.6400f, 18.9399f, 20.6900f, 19.0099f, 20.7300f)
                horizontalLineTo(19.0199f)
                curveTo(19.0799f, 20.7500f, 19.1299f, 20.7600f, 19.1999f, 20.7600f)
                curveTo(19.2599f, 20.7600f, 19.3099f, 20.7500f, 19.3599f, 20.7400f)
                horizontalLineTo(19.3699f)
                curveTo(19.4399f, 20.6800f, 19.4999f, 20.6400f, 19.5599f, 20.5900f)
                curveTo(20.0499f, 20.2200f, 20.4099f, 19.6000f, 20.3099f, 18.2700f)
                lineTo(20.2999f, 18.3000f)
                close()
            }
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.1500f,
            ) {
                // This copy's coordinates match the first blue path exactly, and it is drawn at
                // 0.15 alpha. Over opaque blue, the mix is 15% white and 85% blue, so a channel
                // value of 0 underneath ends near 0.15 × 255 ≈ 38, while 255 stays 255. If the
                // blue path changes alone, this tint spills onto the background as faint white.
                moveTo(5.9298f, 12.0900f)
                curveTo(5.8298f, 12.2000f, 5.6798f, 12.2600f, 5.5398f, 12.2600f)
                curveTo(5.3998f, 12.2600f, 5.2498f, 12.2000f, 5.1498f, 12.0900f)
                lineTo(1.9198f, 8.8600f)
                verticalLineTo(10.7000f)
                curveTo(1.9198f, 11.0100f, 1.6698f, 11.2600f, 1.3598f, 11.2600f)
                curveTo(1.0498f, 11.2600f, 0.799805f, 11.0100f, 0.799805f, 10.7000f)
                verticalLineTo(7.4700f)
                curveTo(0.799805f, 7.1700f, 1.0498f, 6.9100f, 1.3598f, 6.9100f)
                horizontalLineTo(4.5898f)
                curveTo(4.8898f, 6.9100f, 5.1498f, 7.1700f, 5.1498f, 7.4700f)
                curveTo(5.1498f, 7.7700f, 4.8898f, 8.0300f, 4.5898f, 8.0300f)
                horizontalLineTo(2.6698f)
                lineTo(5.9298f, 11.2900f)
                curveTo(6.1498f, 11.5100f, 6.1498f, 11.8700f, 5.9298f, 12.0900f)
                close()
            }
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.1500f,
            ) {
                // This copy matches the second blue path point for point. Any edit to either arrow
                // must be repeated in the other list, or the outline gains a pale or blue sliver.
                moveTo(23.1998f, 7.4800f)
                verticalLineTo(10.7100f)
                curveTo(23.1998f, 11.0200f, 22.9498f, 11.2700f, 22.6398f, 11.2700f)
                curveTo(22.3298f, 11.2700f, 22.0798f, 11.0200f, 22.0798f, 10.7100f)
                verticalLineTo(8.8700f)
                lineTo(18.8498f, 12.1000f)
                curveTo(18.7498f, 12.2100f, 18.5998f, 12.2700f, 18.4598f, 12.2700f)
                curveTo(18.3198f, 12.2700f, 18.1698f, 12.2100f, 18.0698f, 12.1000f)
                curveTo(17.8498f, 11.8900f, 17.8498f, 11.5300f, 18.0698f, 11.3000f)
                lineTo(21.3298f, 8.0400f)
                horizontalLineTo(19.4098f)
                curveTo(19.1098f, 8.0400f, 18.8498f, 7.7900f, 18.8498f, 7.4800f)
                curveTo(18.8498f, 7.1700f, 19.1098f, 6.9200f, 19.4098f, 6.9200f)
                horizontalLineTo(22.6398f)
                curveTo(22.9498f, 6.9200f, 23.1998f, 7.1800f, 23.1998f, 7.4800f)
                close()
            }
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.1500f,
            ) {
                // This copy matches the fourth blue path exactly, including the two closing lines,
                // so the small left piece is tinted edge to edge.
                moveTo(9.3598f, 21.2600f)
                lineTo(8.6098f, 21.0600f)
                curveTo(8.3398f, 20.9800f, 5.8998f, 20.2900f, 5.9398f, 19.3600f)
                curveTo(5.9998f, 19.0800f, 6.2298f, 18.9000f, 6.5398f, 18.9000f)
                curveTo(7.1098f, 18.9000f, 8.1098f, 19.4900f, 8.8998f, 20.6400f)
                lineTo(9.3498f, 21.2700f)
                lineTo(9.3598f, 21.2600f)
                close()
            }
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.1500f,
            ) {
                // This copy matches the fifth blue path exactly. It is the last path declared, so
                // it paints above everything else in the image.
                moveTo(18.0798f, 19.4100f)
                verticalLineTo(19.4900f)
                curveTo(18.0798f, 20.3200f, 15.4098f, 21.0500f, 15.3898f, 21.0600f)
                lineTo(14.6398f, 21.2600f)
                lineTo(15.0898f, 20.6300f)
                curveTo(16.1298f, 19.1300f, 16.8398f, 19.0700f, 17.3398f, 19.0400f)
                horizontalLineTo(17.4098f)
                curveTo(17.6998f, 19.0400f, 17.9298f, 19.1500f, 18.0398f, 19.3400f)
                lineTo(18.0798f, 19.4100f)
                close()
            }
        }.build()

        // Storing the instance before returning means the next read takes the early return at the
        // top and never reaches the builder again.
        cachedIcon = icon
        return icon
    }
