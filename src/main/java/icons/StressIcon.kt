/*
 * Builds a 24 by 24 vector icon from four filled paths and exposes it as the stress extension
 * property on Icons.CoreIconSet, keeping the built vector in a file-private variable. The first
 * read creates it with ImageVector.Builder and stores it, and each read after that returns the
 * stored instance. One opaque path in the 0xFF5758B3 colour forms the base shape. An 85 percent
 * white path then retraces that outline and adds two smaller enclosed subpaths, and two 15 percent
 * white paths tint those two smaller shapes again.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

/**
 * Null until the getter below first runs, then holds the built vector. It is private to this file
 * and assigned only inside that getter.
 */
private var stressIcon: ImageVector? = null

val Icons.CoreIconSet.stress: ImageVector
    get() {
        // Any read after the first returns here, so the builder and all path commands run only on
        // the first read.
        if (stressIcon != null) {
            return stressIcon!!
        }
        // The viewport matches the 24dp default size, so path units map one to one onto dp. Drawn
        // at 36dp, the scale is 1.5, and the rightmost point at x 18 lands at 27dp.
        stressIcon =
            ImageVector.Builder(
                name = "stress",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
            ).apply {
                // The base shape is a single closed outline spanning roughly x 4.44 to 18.0 and y
                // 1.46 to 22.24. Its bottom edge is a straight horizontal run at y 22.24 from x
                // 16.89 back to x 5.01.
                path(
                    fill = SolidColor(Color(0xFF5758B3)),
                ) {
                    moveTo(17.4499f, 21.55f)
                    curveTo(17.5299f, 21.91f, 17.2599f, 22.24f, 16.8899f, 22.24f)
                    horizontalLineTo(5.00994f)
                    curveTo(4.68994f, 22.24f, 4.43994f, 21.98f, 4.43994f, 21.66f)
                    verticalLineTo(21.36f)
                    curveTo(4.43994f, 20.13f, 4.87994f, 18.97f, 5.64994f, 18.04f)
                    lineTo(6.35994f, 17.21f)
                    curveTo(6.85994f, 16.63f, 7.12994f, 15.9f, 7.12994f, 15.13f)
                    verticalLineTo(14.01f)
                    curveTo(7.12994f, 13.34f, 6.92994f, 12.68f, 6.56994f, 12.12f)
                    lineTo(5.56994f, 10.6f)
                    curveTo(5.34994f, 10.29f, 5.19994f, 9.93f, 5.09994f, 9.55f)
                    curveTo(4.81994f, 8.56f, 4.29994f, 6.84f, 5.26994f, 4.73f)
                    curveTo(5.26994f, 4.73f, 6.16994f, 1.46f, 11.3799f, 1.79f)
                    curveTo(15.8099f, 2.06f, 16.3099f, 5.79f, 16.2899f, 6.27f)
                    curveTo(16.2099f, 7.32f, 16.4899f, 8.11f, 16.5599f, 8.3f)
                    curveTo(16.5599f, 8.31f, 16.5899f, 8.37f, 16.5899f, 8.38f)
                    // This point at x 18.0 is the outline's rightmost extent. The edge then steps
                    // back in to x 17.06.
                    lineTo(17.9999f, 11.17f)
                    lineTo(17.0599f, 11.69f)
                    curveTo(16.9399f, 11.75f, 16.8399f, 11.88f, 16.7999f, 12.02f)
                    curveTo(16.7099f, 12.37f, 16.5299f, 13.03f, 16.5299f, 13.52f)
                    curveTo(16.5299f, 13.98f, 16.2399f, 14.68f, 16.0299f, 15.09f)
                    curveTo(15.9299f, 15.28f, 15.7499f, 15.4f, 15.5199f, 15.4f)
                    horizontalLineTo(14.2699f)
                    curveTo(14.0999f, 15.4f, 13.9399f, 15.49f, 13.8199f, 15.62f)
                    curveTo(13.4999f, 16.08f, 13.0199f, 17.18f, 15.0199f, 18.36f)
                    curveTo(16.7599f, 19.36f, 17.2899f, 20.74f, 17.4499f, 21.55f)
                    close()
                }
                // Retraces the base outline point for point but in reverse order, starting from
                // (15.02, 18.36). At 85 percent white, the outline therefore shows only a faint
                // tint of the base colour.
                path(
                    fillAlpha = 0.85f,
                    fill = SolidColor(Color.White),
                ) {
                    moveTo(15.0199f, 18.36f)
                    curveTo(13.0199f, 17.18f, 13.4999f, 16.08f, 13.8199f, 15.62f)
                    curveTo(13.9399f, 15.49f, 14.0999f, 15.4f, 14.2699f, 15.4f)
                    horizontalLineTo(15.5199f)
                    curveTo(15.7499f, 15.4f, 15.9299f, 15.28f, 16.0299f, 15.09f)
                    curveTo(16.2399f, 14.68f, 16.5299f, 13.98f, 16.5299f, 13.52f)
                    curveTo(16.5299f, 13.03f, 16.7099f, 12.37f, 16.7999f, 12.02f)
                    curveTo(16.8399f, 11.88f, 16.9399f, 11.75f, 17.0599f, 11.69f)
                    lineTo(17.9999f, 11.17f)
                    lineTo(16.5899f, 8.38f)
                    curveTo(16.5899f, 8.38f, 16.5599f, 8.31f, 16.5599f, 8.3f)
                    curveTo(16.4899f, 8.11f, 16.2099f, 7.32f, 16.2899f, 6.27f)
                    curveTo(16.3099f, 5.79f, 15.8099f, 2.06f, 11.3799f, 1.79f)
                    curveTo(6.16994f, 1.46f, 5.26994f, 4.73f, 5.26994f, 4.73f)
                    curveTo(4.29994f, 6.84f, 4.81994f, 8.56f, 5.09994f, 9.55f)
                    curveTo(5.19994f, 9.93f, 5.34994f, 10.29f, 5.56994f, 10.6f)
                    lineTo(6.56994f, 12.12f)
                    curveTo(6.92994f, 12.68f, 7.12994f, 13.34f, 7.12994f, 14.01f)
                    verticalLineTo(15.13f)
                    curveTo(7.12994f, 15.9f, 6.85994f, 16.63f, 6.35994f, 17.21f)
                    lineTo(5.64994f, 18.04f)
                    curveTo(4.87994f, 18.97f, 4.43994f, 20.13f, 4.43994f, 21.36f)
                    verticalLineTo(21.66f)
                    curveTo(4.43994f, 21.98f, 4.68994f, 22.24f, 5.00994f, 22.24f)
                    horizontalLineTo(16.8899f)
                    curveTo(17.2599f, 22.24f, 17.5299f, 21.91f, 17.4499f, 21.55f)
                    curveTo(17.2899f, 20.74f, 16.7599f, 19.36f, 15.0199f, 18.36f)
                    close()
                    // This second subpath is a closed angular outline made mostly of straight
                    // segments, spanning x 6.76 to 10.64 and y 3.39 to 9.49. It shares a path with
                    // the outline above under the default fill rule, so its winding decides
                    // whether its interior is left unfilled inside the white area.
                    moveTo(10.4799f, 6.7f)
                    horizontalLineTo(8.96994f)
                    curveTo(8.88994f, 6.7f, 8.82994f, 6.77f, 8.83994f, 6.85f)
                    lineTo(9.16994f, 9.49f)
                    lineTo(6.75994f, 5.55f)
                    horizontalLineTo(8.51994f)
                    curveTo(8.60994f, 5.55f, 8.67994f, 5.45f, 8.64994f, 5.37f)
                    lineTo(7.96994f, 3.39f)
                    horizontalLineTo(9.46994f)
                    curveTo(9.52994f, 3.39f, 9.57994f, 3.43f, 9.59994f, 3.48f)
                    lineTo(10.6099f, 6.52f)
                    curveTo(10.6399f, 6.61f, 10.5699f, 6.7f, 10.4799f, 6.7f)
                    close()
                    // This third subpath is a small rounded closed shape spanning roughly x 12.2
                    // to 15.25 and y 7.3 to 8.6. The same fill-rule reasoning as for the angular
                    // subpath applies to it.
                    moveTo(12.4399f, 8.26f)
                    curveTo(12.4399f, 8.26f, 12.3699f, 8.21f, 12.3499f, 8.18f)
                    curveTo(12.1999f, 8.02f, 12.1799f, 7.78f, 12.2999f, 7.58f)
                    curveTo(12.3499f, 7.5f, 12.4199f, 7.45f, 12.4899f, 7.41f)
                    curveTo(12.6399f, 7.33f, 12.8299f, 7.33f, 12.9899f, 7.43f)
                    curveTo(13.0099f, 7.44f, 13.4199f, 7.68f, 14.0599f, 7.55f)
                    curveTo(14.1999f, 7.52f, 14.3499f, 7.47f, 14.5099f, 7.4f)
                    curveTo(14.5399f, 7.38f, 14.5699f, 7.37f, 14.6099f, 7.36f)
                    curveTo(14.8399f, 7.31f, 15.0799f, 7.42f, 15.1799f, 7.64f)
                    curveTo(15.1999f, 7.68f, 15.1999f, 7.71f, 15.2099f, 7.74f)
                    curveTo(15.2499f, 7.87f, 15.2099f, 8.0f, 15.1499f, 8.12f)
                    curveTo(15.1199f, 8.16f, 15.0899f, 8.2f, 15.0599f, 8.24f)
                    curveTo(15.0199f, 8.28f, 14.9799f, 8.3f, 14.9299f, 8.33f)
                    curveTo(14.6999f, 8.43f, 14.4799f, 8.5f, 14.2699f, 8.54f)
                    curveTo(14.0599f, 8.58f, 13.8599f, 8.6f, 13.6799f, 8.6f)
                    curveTo(13.1199f, 8.6f, 12.7199f, 8.43f, 12.5399f, 8.33f)
                    curveTo(12.4799f, 8.29f, 12.4499f, 8.27f, 12.4399f, 8.26f)
                    close()
                }
                // This 15 percent white path lies over the rounded subpath, tracing nearly the
                // same points. Its fill therefore adds a light tint where that subpath sits,
                // whatever the 85 percent path left there.
                path(
                    fillAlpha = 0.15f,
                    fill = SolidColor(Color.White),
                ) {
                    moveTo(12.4398f, 8.27f)
                    curveTo(12.4398f, 8.27f, 12.9398f, 8.6f, 13.6798f, 8.6f)
                    curveTo(14.0398f, 8.6f, 14.4598f, 8.54f, 14.9198f, 8.32f)
                    curveTo(15.1798f, 8.19f, 15.2798f, 7.89f, 15.1698f, 7.64f)
                    curveTo(15.0598f, 7.39f, 14.7598f, 7.28f, 14.4998f, 7.39f)
                    curveTo(13.6098f, 7.8f, 12.9998f, 7.44f, 12.9798f, 7.43f)
                    curveTo(12.7498f, 7.29f, 12.4398f, 7.35f, 12.2898f, 7.58f)
                    curveTo(12.1398f, 7.82f, 12.1998f, 8.12f, 12.4298f, 8.27f)
                    horizontalLineTo(12.4398f)
                    close()
                }
                // This 15 percent white path repeats the angular subpath's points to within about
                // 0.0002 units, so it tints exactly that region. As the last path, it is drawn on
                // top of everything before it.
                path(
                    fillAlpha = 0.15f,
                    fill = SolidColor(Color.White),
                ) {
                    moveTo(10.6098f, 6.52f)
                    curveTo(10.6398f, 6.61f, 10.5698f, 6.7f, 10.4798f, 6.7f)
                    horizontalLineTo(8.96977f)
                    curveTo(8.88977f, 6.7f, 8.82977f, 6.77f, 8.83977f, 6.85f)
                    lineTo(9.16977f, 9.49f)
                    lineTo(6.75977f, 5.55f)
                    horizontalLineTo(8.51977f)
                    curveTo(8.60977f, 5.55f, 8.67976f, 5.45f, 8.64977f, 5.37f)
                    lineTo(7.96977f, 3.39f)
                    horizontalLineTo(9.46977f)
                    curveTo(9.52977f, 3.39f, 9.57977f, 3.43f, 9.59977f, 3.48f)
                    lineTo(10.6098f, 6.52f)
                    close()
                }
            }.build()
        // The assertion holds because the assignment above has run on this path, and returning the
        // field hands out the same instance that later reads get from the cache check.
        return stressIcon!!
    }
