/*
 * Holds the single context colour that influence screens use. Its composable factories read the
 * featured-icon background for factors or for remedies from AppTheme, and accent returns that same
 * colour.
 */
package vw

import androidx.compose.runtime.Composable
import dev.drewhamilton.poko.Poko
import androidx.compose.ui.graphics.Color
import app.theme2.AppTheme

@Poko
class InfluenceColors(
    val contextColor: Color,
) {
    /** The influence's accent: its context colour. */
    val accent: Color get() = contextColor

    companion object {
        @Composable
        fun factors(): InfluenceColors {
            return InfluenceColors(
                contextColor = AppTheme.colorScheme.feature.factors.backgroundFeaturedIcon,
            )
        }

        @Composable
        fun remedies(): InfluenceColors {
            return InfluenceColors(
                contextColor = AppTheme.colorScheme.feature.remedies.backgroundFeaturedIcon,
            )
        }
    }
}
