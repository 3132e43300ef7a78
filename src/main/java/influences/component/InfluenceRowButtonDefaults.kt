/*
 * Derives the icon-button style for influence rows from the shared small-square style.
 */
package influences.component

import com.lanvolio.presentation.component.button.AppIconButtonStyle
import app.button.AppIconButtonDefaults
import androidx.compose.runtime.Composable
import app.theme2.AppTheme
import vw.LocalInfluenceColors

object InfluenceRowButtonDefaults {
    /**
     * Must run in composition: the background follows the nearest provided influence context
     * color, and the border uses the theme's thin stroke.
     */
    @Composable
    fun iconButtonDefaults(): AppIconButtonDefaults = AppIconButtonDefaults.styleOf(
        style = AppIconButtonStyle.SmallSquare
    ).copy(
        backgroundColorEnabled = LocalInfluenceColors.current.contextColor,
        borderStroke = AppTheme.borders.thin,
    )
}
