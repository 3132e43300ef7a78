/*
 * Holds the fixed sizes, show/hide animations and theme-based values for a trends filter screen.
 * The dp values and transitions are plain constants, while the padding, text style and tag color
 * read composition locals and so work only inside composition. Several insets are derived from
 * other sizes, so editing a base size also moves them.
 */
package lorlavel

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import com.lanvolio.app.ui.trends2.FilterEnabledState
import theme.colorsLocal
import theme.spacingLocal
import theme.typographyLocal
import app.trends.TrendsDefaults

data object TrendsFilterScreenDefaults : TrendsDefaults {
    val tagHeight = 56.dp
    val sectionHeight = 64.dp
    val tagMinWidth = 40.dp
    /**
     * Follows tagMinWidth: 40.dp - 12.dp = 28.dp.
     */
    val abbreviationInset = tagMinWidth - 12.dp
    /**
     * Also follows tagMinWidth: 40.dp - 4.dp = 36.dp.
     */
    val tagTopPadding = tagMinWidth - 4.dp
    val tagLabelHeight = 36.dp

    /**
     * Follows tagLabelHeight: 36.dp - 12.dp = 24.dp.
     */
    val tagLabelInset = tagLabelHeight - 12.dp
    val tagIconSize = 64.dp
    val tagImageSize = 40.dp
    val ratingIconSize = 40.dp
    val applyBarHeight = 64.dp
    // Material's minimum touch target; the icons take the trends icon size.
    val toggleButtonSize = 48.dp
    val toggleIconSize = iconSize
    val chevronSize = iconSize

    /**
     * Grows from the top edge while fading in. disabledBorder shrinks toward the same edge, so
     * content collapses where it appeared.
     */
    val enabledBorder =
        expandVertically(expandFrom = Alignment.Top) + fadeIn()

    val disabledBorder =
        shrinkVertically(shrinkTowards = Alignment.Top) + fadeOut()

    /**
     * Each read goes to the current spacing local, so the value tracks the active theme.
     */
    val sectionContentPadding: Dp @Composable get() = spacingLocal.current.sectionPadding

    val tagAbbreviationStyle: TextStyle @Composable get() = typographyLocal.current.buttonStyle

    @Composable
    fun tagStateColor(state: FilterEnabledState): Color =
        when (state) {
            FilterEnabledState.INCLUDE -> colorsLocal.current.includedColor
            FilterEnabledState.EXCLUDE -> improvementColor(false)
            FilterEnabledState.OFF -> Color.Unspecified
        }
}
