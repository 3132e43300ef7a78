/*
 * Builds a CoachmarkStyle, defaulting most values to the app theme and the bubble defaults, with a
 * black scrim at 0.72 alpha.
 */
package coachmark

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.theme2.AppTheme

/**
 * Coachmark styling defaults.
 */
public object CoachmarkDefaults {
    /**
     * Arguments are passed to CoachmarkStyle by position, so both parameter lists must stay in the
     * same order; the three Dp values, contentPadding, bubbleCornerRadius and screenMargin, would
     * swap without a type error.
     */
    @Composable
    public fun style(
        scrimColor: Color = Color.Black,
        scrimAlpha: Float = 0.72f,
        containerColor: Color = AppTheme.colors.surface.container,
        contentPadding: Dp = AppTheme.spacing.contentPadding.dp,
        bubbleCornerRadius: Dp = CoachmarkBubbleDefaults.cornerRadius,
        screenMargin: Dp = AppTheme.spacing.screenMargin,
        bubbleContentPadding: PaddingValues = CoachmarkBubbleDefaults.contentPadding(),
    ): CoachmarkStyle = CoachmarkStyle(
        scrimColor,
        scrimAlpha,
        containerColor,
        contentPadding,
        bubbleCornerRadius,
        screenMargin,
        bubbleContentPadding,
    )
}
