/*
 * Supplies the shadow drawn behind trends category titles. Its color comes from the theme's
 * spacingLocal, and it is shifted one dp right and down, converted to pixels with the current
 * density.
 */
package nu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import app.theme4.spacingLocal
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.graphics.Shadow

data object TrendsMainScreenDefaults {

    @Composable
    @ReadOnlyComposable
    fun trendsCategoryTitleShadow(): Shadow {
        // shadow is shifted by 1dp on both axes
        val offset = with(LocalDensity.current) { 1.dp.toPx() }
        return Shadow(
            color = spacingLocal.current.shadowColor,
            offset = Offset(offset, offset),
        )
    }
}
