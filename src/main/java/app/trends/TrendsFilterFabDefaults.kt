/*
 * Holds the colors and icon size for the trends filter button. The positive and neutral colors
 * come unchanged from TrendsDefaults, and the active color follows the theme's primary color.
 */
package app.trends

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme

object TrendsFilterFabDefaults : TrendsDefaults {
    override val positiveColor: Color
        get() = super.positiveColor

    override val neutralColor: Color
        get() = super.neutralColor

    val activeColor: Color
        /**
         * Reads MaterialTheme, so it is only usable inside composition.
         */
        @Composable
        get() = MaterialTheme.colorScheme.primary

    val fabSize: Dp = 32.dp
}
