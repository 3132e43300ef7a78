/*
 * Gathers fixed spacing steps from the Spacings tokens and width-dependent gutter and margin
 * values into one data class built per window width class. The many aliases below each return one
 * stored step, so changing a constructor argument changes every alias that reads it.
 */
package app.theme2

import androidx.compose.ui.unit.Dp
import app.theme3.Spacings
import com.lanvolio.presentation.theme.WindowWidthClass

data class AppSpaces(
    val windowWidthClass: WindowWidthClass,
    val extraExtraSmall: Dp = Spacings.spacing2,
    val extraSmall: Dp = Spacings.spacing4,
    val small: Dp = Spacings.spacing6,
    val mid: Dp = Spacings.spacing8,
    val large: Dp = Spacings.spacing12,
    val extraLarge: Dp = Spacings.spacing16,
    val extraLarge2: Dp = Spacings.spacing20,
    val extraLarge3: Dp = Spacings.spacing24,
    val extraLarge4: Dp = Spacings.spacing32,
    val extraLarge5: Dp = Spacings.spacing40,
    val extraLarge6: Dp = Spacings.spacing48,
    val extraLarge7: Dp = Spacings.spacing64,
    val extraLarge8: Dp = Spacings.spacing80,
    val extraLarge9: Dp = Spacings.spacing96,
    val extraLarge10: Dp = Spacings.spacing128,
    val extraLarge11: Dp = Spacings.spacing160,
    val responsive: ResponsiveSpaces = ResponsiveSpaces()
) {
    /**
     * Computed once at construction from the width class and stored as a plain Float; copy with a
     * new windowWidthClass recomputes it, because copy runs the constructor again.
     */
    val gutter: Float = responsive.gutter.valueFor(windowWidthClass).value
    val margin: Float = responsive.margins.valueFor(windowWidthClass).value
    /**
     * Reads the same margins entry as margin, so the two are always equal.
     */
    val contentPadding: Float = responsive.margins.valueFor(windowWidthClass).value

    // The names screens read, each the nearest space above.
    val xxSmall: Dp get() = extraExtraSmall
    val xSmall: Dp get() = extraSmall
    val tiny: Dp get() = extraSmall
    val textSpacing: Dp get() = extraSmall
    val tagSpacing: Dp get() = extraSmall
    val labelGap: Dp get() = extraSmall
    val medium: Dp get() = mid
    val regular: Dp get() = mid
    val itemGap: Dp get() = mid
    val itemSpacing: Dp get() = mid
    val spacing: Dp get() = mid
    val spacingSmall: Dp get() = mid
    val paddingSmall: Dp get() = mid
    val tileSpacing: Dp get() = mid
    val counterGap: Dp get() = mid
    val gridGap: Dp get() = mid
    val chipPadding: Dp get() = mid
    val actionSpacing: Dp get() = mid
    val verticalPadding: Dp get() = large
    val vertical: Dp get() = large
    val rowPadding: Dp get() = large
    val screenPadding: Dp get() = extraLarge
    val screenMargin: Dp get() = extraLarge
    val horizontal: Dp get() = extraLarge
    val horizontalPadding: Dp get() = extraLarge
    val paddingMedium: Dp get() = extraLarge
    val sectionGap: Dp get() = extraLarge3
    val sectionSpacing: Dp get() = extraLarge3
    val spacingLarge: Dp get() = extraLarge3
    val topBarHeight: Dp get() = extraLarge6
    val value: Dp get() = mid
    /**
     * Builds a default Stroke on each read, so it ignores any AppSizes provided through the theme
     * and any stroke overrides made there.
     */
    val border: AppSizes.Stroke get() = AppSizes.Stroke()
}
