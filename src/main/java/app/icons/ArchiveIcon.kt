/*
 * Builds the archive icon on the first read of Icons.Archive, caches it in the private ArchiveIcon
 * holder and returns that instance on every later read. Its one filled path, on a 24 by 24
 * viewport, has four closed contours: the outer silhouette, a hole for the box, a hole for the lid
 * and a bar inside the box. Fill follows the default non-zero rule, so which parts are holes
 * depends on the direction each contour is traced.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Icon: archive
 */

public val Icons.Archive: ImageVector
    get() {
        // Returns early once the icon is built. The !! stays because the cached value lives in a
        // var of another object and cannot be smart-cast.
        if (ArchiveIcon.cachedIcon != null) return ArchiveIcon.cachedIcon!!

        ArchiveIcon.cachedIcon = ImageVector.Builder(
            name = "archive",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineMiter = 4f
            ) {
                // Box hole, spanning x 5 to 19 and y 9 to 20 with rounded bottom corners. It is
                // traced left along the top, then down, right and up, which is against the outer
                // contour, so it cancels the outer fill and leaves walls 2 units thick.
                moveTo(19f, 9f)
                horizontalLineTo(5f)
                verticalLineTo(16.2002f)
                curveTo(5f, 17.0566f, 5.00035f, 17.6388f, 5.03711f, 18.0889f)
                curveTo(5.07293f, 18.5273f, 5.13809f, 18.7518f, 5.21778f, 18.9082f)
                curveTo(5.40951f, 19.2845f, 5.71555f, 19.5905f, 6.0918f, 19.7822f)
                curveTo(6.2482f, 19.8619f, 6.47272f, 19.9271f, 6.91113f, 19.9629f)
                curveTo(7.36117f, 19.9997f, 7.94342f, 20f, 8.79981f, 20f)
                horizontalLineTo(15.2002f)
                curveTo(16.0566f, 20f, 16.6388f, 19.9997f, 17.0889f, 19.9629f)
                curveTo(17.5273f, 19.9271f, 17.7518f, 19.8619f, 17.9082f, 19.7822f)
                curveTo(18.2845f, 19.5905f, 18.5905f, 19.2845f, 18.7822f, 18.9082f)
                curveTo(18.8619f, 18.7518f, 18.9271f, 18.5273f, 18.9629f, 18.0889f)
                curveTo(18.9997f, 17.6388f, 19f, 17.0566f, 19f, 16.2002f)
                verticalLineTo(9f)
                close()
                // Handle bar, spanning x 9 to 15 and y 12 to 14 with round ends of radius 1. It is
                // traced the same way as the outer contour, so it is filled again inside the box
                // hole.
                moveTo(14f, 12f)
                curveTo(14.5523f, 12f, 15f, 12.4477f, 15f, 13f)
                curveTo(15f, 13.5523f, 14.5523f, 14f, 14f, 14f)
                horizontalLineTo(10f)
                curveTo(9.44772f, 14f, 9f, 13.5523f, 9f, 13f)
                curveTo(9f, 12.4477f, 9.44772f, 12f, 10f, 12f)
                horizontalLineTo(14f)
                close()
                // Lid hole, spanning x 3 to 21 and y 4 to 7, traced the same way as the box hole.
                // The filled band left between y 7 and y 9 forms the line that separates the lid
                // from the box.
                moveTo(21f, 5.5f)
                curveTo(21f, 4.98742f, 20.9948f, 4.87694f, 20.9805f, 4.80469f)
                curveTo(20.9015f, 4.40822f, 20.5918f, 4.09851f, 20.1953f, 4.01953f)
                curveTo(20.1231f, 4.00516f, 20.0126f, 4f, 19.5f, 4f)
                horizontalLineTo(4.5f)
                curveTo(3.98742f, 4f, 3.87694f, 4.00516f, 3.80469f, 4.01953f)
                curveTo(3.40822f, 4.09851f, 3.09851f, 4.40822f, 3.01953f, 4.80469f)
                curveTo(3.00516f, 4.87694f, 3f, 4.98742f, 3f, 5.5f)
                curveTo(3f, 6.01259f, 3.00516f, 6.12307f, 3.01953f, 6.19531f)
                curveTo(3.09851f, 6.59178f, 3.40822f, 6.90149f, 3.80469f, 6.98047f)
                curveTo(3.82899f, 6.9853f, 3.88215f, 6.99336f, 4.02539f, 6.99707f)
                curveTo(4.03804f, 6.9974f, 4.05095f, 6.99921f, 4.06348f, 7f)
                horizontalLineTo(19.9365f)
                curveTo(19.9491f, 6.99921f, 19.962f, 6.9974f, 19.9746f, 6.99707f)
                curveTo(20.1179f, 6.99336f, 20.171f, 6.9853f, 20.1953f, 6.98047f)
                curveTo(20.5918f, 6.90149f, 20.9015f, 6.59178f, 20.9805f, 6.19531f)
                curveTo(20.9948f, 6.12306f, 21f, 6.01259f, 21f, 5.5f)
                close()
                // Outer contour, traced clockwise on screen. The lid spans x 1 to 23 from y 2 down
                // to about y 8.83, where its sides curve in to x 3 and x 21 for the box, which
                // ends at y 22.
                moveTo(23f, 5.5f)
                curveTo(23f, 5.91659f, 23.0048f, 6.27089f, 22.9424f, 6.58496f)
                curveTo(22.734f, 7.63279f, 21.9877f, 8.47918f, 21f, 8.82813f)
                verticalLineTo(16.2002f)
                curveTo(21f, 17.0237f, 21.001f, 17.7016f, 20.9561f, 18.252f)
                curveTo(20.9101f, 18.814f, 20.8117f, 19.3311f, 20.5645f, 19.8164f)
                curveTo(20.181f, 20.5689f, 19.5689f, 21.181f, 18.8164f, 21.5645f)
                curveTo(18.3311f, 21.8117f, 17.814f, 21.9101f, 17.252f, 21.9561f)
                curveTo(16.7016f, 22.001f, 16.0237f, 22f, 15.2002f, 22f)
                horizontalLineTo(8.79981f)
                curveTo(7.97632f, 22f, 7.29843f, 22.001f, 6.74805f, 21.9561f)
                curveTo(6.18599f, 21.9101f, 5.6689f, 21.8117f, 5.1836f, 21.5645f)
                curveTo(4.43109f, 21.181f, 3.81902f, 20.5689f, 3.43555f, 19.8164f)
                curveTo(3.18827f, 19.3311f, 3.08988f, 18.814f, 3.04395f, 18.252f)
                curveTo(2.99898f, 17.7016f, 3f, 17.0237f, 3f, 16.2002f)
                verticalLineTo(8.82813f)
                curveTo(2.01231f, 8.47918f, 1.26604f, 7.63279f, 1.05762f, 6.58496f)
                curveTo(0.995195f, 6.27089f, 1f, 5.91659f, 1f, 5.5f)
                curveTo(1f, 5.08341f, 0.995195f, 4.72911f, 1.05762f, 4.41504f)
                curveTo(1.29434f, 3.22497f, 2.22497f, 2.29434f, 3.41504f, 2.05762f)
                curveTo(3.72911f, 1.99519f, 4.08341f, 2f, 4.5f, 2f)
                horizontalLineTo(19.5f)
                curveTo(19.9166f, 2f, 20.2709f, 1.99519f, 20.585f, 2.05762f)
                curveTo(21.775f, 2.29434f, 22.7057f, 3.22497f, 22.9424f, 4.41504f)
                curveTo(23.0048f, 4.72911f, 23f, 5.08341f, 23f, 5.5f)
                close()
            }
        }.build()


        // This line is reached only after the build above has stored the icon, so cachedIcon is
        // not null here.
        return ArchiveIcon.cachedIcon!!
    }

private object ArchiveIcon {
    var cachedIcon: ImageVector? = null
}
