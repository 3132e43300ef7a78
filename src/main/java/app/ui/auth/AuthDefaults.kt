/*
 * Builds one bundle of layout and style settings for the auth screens, where padding, text styles,
 * spacing, bottom sheet background and title and logo flags are all read from the current theme
 * locals. The two composable factories in the companion fill it in: `AuthDefaults()` for the
 * standard auth flow and `onboarding()` for onboarding screens. Each instance also offers
 * composable helpers: a screen-report effect, a weighted spacer with a minimum height, and text
 * field colours. The factories read composition locals, so they can only be called during
 * composition.
 */
package app.ui.auth

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.onboarding.OnboardingDefaults
import app.ext.plus
import com.lanvolio.app.ui.auth.AuthViewModel
import theme.LocalColors
import theme.LocalSpacing
import theme.LocalTypography

data class AuthDefaults(
    val contentPadding: PaddingValues,
    val titleTextStyle: TextStyle,
    val descriptionTextStyle: TextStyle,
    val titleDescriptionExtraSpace: Dp,
    val descriptionContentExtraSpace: Dp,
    val bottomSheetBackground: Color,
    val titlesEnabled: Boolean,
    val appLogoVisible: Boolean,
) {
    /**
     * A body property, so it is left out of the data class's `equals`, `hashCode`, `copy` and
     * `toString`.
     */
    val bottomSheetShape = RoundedCornerShape(8.dp)

    /** The template's logo is drawn opaque; a body property like [bottomSheetShape]. */
    val logoAlpha = 1f

    // Reports the view model's current screen whenever the view model changes.
    @Composable
    fun <T> AnalyticsScreenName(authViewModel: T)
        where T : AuthViewModel, T : ScreenReporter
    {
        // The effect is keyed on the view model instance, so it runs again only when a different
        // instance is passed. The `screen` value is read once when the effect starts.
        LaunchedEffect(authViewModel) {
            with(authViewModel) { reportScreen(screen) }
        }
    }

    /**
     * `weight(1f)` makes the spacer share the column's leftover height, and `heightIn` keeps at
     * least `minHeight` when little or none is left.
     */
    @Composable
    fun ColumnScope.SpacerWeightMinHeight(
        minHeight: Dp = LocalSpacing.current.minSpacerHeight,
    ) = Spacer(
        modifier = Modifier
            .weight(1f)
            .heightIn(min = minHeight)
    )

    @Composable
    fun textFieldColors(): TextFieldColors {
        // Only the error-state colours are overridden with the theme's error colour. All other
        // colours keep the `TextFieldDefaults` values.
        val errorColor = LocalColors.current.error
        return TextFieldDefaults.colors(
            errorTextColor = errorColor,
            errorIndicatorColor = errorColor,
            errorLabelColor = errorColor,
            errorSupportingTextColor = errorColor,
        )
    }

    companion object {
        /**
         * The opt-in covers `BottomSheetDefaults.ContainerColor`. Padding adds up: screen padding
         * on every side, extra top padding, then the navigation bar insets.
         */
        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        operator fun invoke() = AuthDefaults(
            contentPadding = PaddingValues(LocalSpacing.current.screenPadding) +
                PaddingValues(top = LocalSpacing.current.topPadding) +
                WindowInsets.navigationBars.asPaddingValues(),
            titleTextStyle = LocalTypography.current.headline,
            descriptionTextStyle = LocalTypography.current.body,
            titleDescriptionExtraSpace = 0.dp,
            descriptionContentExtraSpace = LocalSpacing.current.sectionSpacing,
            bottomSheetBackground = BottomSheetDefaults.ContainerColor,
            titlesEnabled = true,
            appLogoVisible = true,
        )

        /**
         * Differs from `invoke()`: no extra top padding, the title style, added
         * title-to-description spacing, and the onboarding scrim colour as the sheet background.
         */
        @Composable
        fun onboarding(
            titlesEnabled: Boolean = true,
            appLogoVisible: Boolean = true,
        ) = AuthDefaults(
            contentPadding = PaddingValues(LocalSpacing.current.screenPadding) +
                WindowInsets.navigationBars.asPaddingValues(),
            titleTextStyle = LocalTypography.current.title,
            descriptionTextStyle = OnboardingDefaults.SubtitleTextStyle,
            titleDescriptionExtraSpace = LocalSpacing.current.titleSpacing,
            descriptionContentExtraSpace = LocalSpacing.current.sectionSpacing,
            bottomSheetBackground = OnboardingDefaults.getScrimColor(),
            titlesEnabled = titlesEnabled,
            appLogoVisible = appLogoVisible,
        )
    }
}
