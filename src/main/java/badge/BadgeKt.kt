/*
 * Renders a single-line text badge on a circular accent-colored background. The chosen BadgeSize
 * supplies the minimum dimensions, inner padding and text style from the theme. Only the Small
 * size gets a thin outline border.
 */
package badge

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.lanvolio.presentation.component.badge.BadgeSize
import app.theme2.AppTheme

@Composable
fun Badge(
    text: String,
    modifier: Modifier = Modifier,
    size: BadgeSize = BadgeSize.Medium,
) {
    val minSize = size.minSize()
    val surfaceModifier =
        modifier
            .background(
                color = AppTheme.colors.background.accent.primary,
                shape = CircleShape,
            ).let {
                // Small badges get a thin outline on the same circular shape; every other size
                // passes the modifier through unchanged.
                if (size == BadgeSize.Small) {
                    it.border(
                        width = AppTheme.dimensions.border.thin,
                        color = AppTheme.colors.border.outline,
                        shape = CircleShape,
                    )
                } else {
                    it
                }
            }

    // Background and border come before the minimum size and padding, so the shape fills the full
    // padded bounds. wrapContentSize centers the text when the minimum size is larger than the
    // text. Long labels are cut to one line with an ellipsis.
    Text(
        text = text,
        modifier =
            surfaceModifier
                .defaultMinSize(minWidth = minSize.width, minHeight = minSize.height)
                .padding(size.contentPadding(AppTheme.spacing))
                .wrapContentSize(Alignment.Center),
        color = AppTheme.colors.text.onAccent,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = size.textStyle(AppTheme.typography),
    )
}
