/*
 * Builds the Refreshed icon once, on the first read of the property, and caches it in a
 * file-private variable, returning that same instance on later reads. Four filled paths are
 * painted in order on a 24-unit viewport. First comes a gradient round face, then two ovals and a
 * curved band, all three in one solid colour so they sit over the face.
 */
@file:JvmName("RefreshedMoodIcon")

package app.ui.icons2

import app.icons.Icons
import androidx.compose.ui.unit.dp
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path

/**
 * This file-private cache is null until the getter first builds the icon.
 */
private var cachedIcon: ImageVector? = null

val Icons.SecondaryIconSetHolder.Refreshed: ImageVector
    get() {
        if (cachedIcon != null) return cachedIcon!!
        // Name aside, the size and viewport match the other icon files here, so all three scale
        // the same way in a layout.
        val icon = ImageVector.Builder(
            name = "refreshed",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Stops at 0.02 and 0.93 of the 23.1683 radius put the blend between about 0.46 and
            // 21.55 units from the centre (5.01, 2.72). The lower-right area beyond that takes the
            // end colour.
            path(
                fill = Brush.radialGradient(
                    0.02f to Color(0xFF96F6F8),
                    0.93f to Color(0xFF338E9B),
                    center = Offset(5.0117f, 2.72187f),
                    radius = 23.1683f,
                ),
            ) {
                // This is the same closed round outline as in the Neutral icon, touching each
                // viewport edge at its midpoint.
                moveTo(12f, 24f)
                curveTo(18.6274f, 24f, 24f, 18.6274f, 24f, 12f)
                curveTo(24f, 5.37258f, 18.6274f, 0f, 12f, 0f)
                curveTo(5.37258f, 0f, 0f, 5.37258f, 0f, 12f)
                curveTo(0f, 18.6274f, 5.37258f, 24f, 12f, 24f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF096662)),
            ) {
                // The two ovals use the same coordinates as the Neutral icon's and differ only in
                // fill colour.
                moveTo(15.6941f, 10.7903f)
                curveTo(14.9596f, 10.7903f, 14.3547f, 10.0666f, 14.3547f, 9.18094f)
                curveTo(14.3547f, 8.29525f, 14.9488f, 7.57158f, 15.6941f, 7.57158f)
                curveTo(16.4393f, 7.57158f, 17.0334f, 8.29525f, 17.0334f, 9.18094f)
                curveTo(17.0334f, 10.0666f, 16.4393f, 10.7903f, 15.6941f, 10.7903f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF096662)),
            ) {
                moveTo(8.30613f, 10.7903f)
                curveTo(7.57166f, 10.7903f, 6.9668f, 10.0666f, 6.9668f, 9.18094f)
                curveTo(6.9668f, 8.29525f, 7.56086f, 7.57158f, 8.30613f, 7.57158f)
                curveTo(9.05141f, 7.57158f, 9.64547f, 8.29525f, 9.64547f, 9.18094f)
                curveTo(9.64547f, 10.0666f, 9.05141f, 10.7903f, 8.30613f, 10.7903f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF096662)),
            ) {
                // This curved band has its ends near y 13.5 to 13.7 and its middle at about y
                // 16.13. Because y grows downward, the middle hangs lower than the ends. The
                // outline runs along the upper edge to the right end, rounds it, and comes back
                // along the lower edge to the start.
                moveTo(8.28405f, 13.5233f)
                curveTo(8.51636f, 13.3742f, 8.82624f, 13.4415f, 8.97546f, 13.6737f)
                curveTo(9.35825f, 14.2701f, 10.2117f, 15.1272f, 12.1171f, 15.1278f)
                curveTo(12.1302f, 15.127f, 12.1516f, 15.1271f, 12.1796f, 15.1248f)
                curveTo(12.2359f, 15.1203f, 12.3205f, 15.112f, 12.4257f, 15.0975f)
                curveTo(12.6373f, 15.0682f, 12.9303f, 15.0134f, 13.2508f, 14.9139f)
                curveTo(13.9022f, 14.7117f, 14.609f, 14.3423f, 15.037f, 13.6825f)
                curveTo(15.1873f, 13.451f, 15.4968f, 13.3858f, 15.7284f, 13.536f)
                curveTo(15.96f, 13.6863f, 16.0261f, 13.9957f, 15.8758f, 14.2274f)
                curveTo(15.267f, 15.1658f, 14.3048f, 15.6337f, 13.5467f, 15.869f)
                curveTo(13.1627f, 15.9882f, 12.8154f, 16.0529f, 12.5633f, 16.0877f)
                curveTo(12.4369f, 16.1052f, 12.3331f, 16.1151f, 12.2596f, 16.1209f)
                curveTo(12.223f, 16.1239f, 12.1937f, 16.1256f, 12.1727f, 16.1268f)
                curveTo(12.1622f, 16.1274f, 12.1536f, 16.1285f, 12.1473f, 16.1288f)
                horizontalLineTo(12.119f)
                curveTo(9.83511f, 16.1288f, 8.6797f, 15.0653f, 8.13366f, 14.2147f)
                curveTo(7.98457f, 13.9824f, 8.05187f, 13.6725f, 8.28405f, 13.5233f)
                close()
            }
        }.build()
        // Cached before returning, so later reads skip the builder for as long as the cache holds
        // this instance.
        cachedIcon = icon
        return icon!!
    }
