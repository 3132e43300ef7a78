package app.theme2

import androidx.compose.ui.graphics.Color as r1_2

/**
 * Color roles of the app, grouped by the part of the UI they apply to.
 */
data class AppColorScheme(
    val background: Background,
    val borders: Borders,
    val text: Text,
    val icons: Icons,
    val feature: AppFeature,
) {
    /**
     * Set in the body, not the constructor, so it is always 0.5f and is left out of equals,
     * hashCode, copy and toString.
     */
    val opacity: Float = 0.5f
    val disabledAlpha: Float get() = opacity

    // The names screens read for the groups below.
    val border: Borders get() = borders
    val icon: Icons get() = icons
    val content: Text get() = text
    val accent: Accent get() = background.accent
    val highlight: Accent get() = background.accent
    val outline: Borders get() = borders
    val lines: Borders get() = borders
    val surface: Surfaces get() = Surfaces(background)
    val backgrounds: Surfaces get() = Surfaces(background)
    val banner: Surfaces get() = Surfaces(background)
    val base: Surfaces get() = Surfaces(background)

    /** The surface roles screens read, each the nearest background role. */
    class Surfaces(b: Background) {
        val default = b.secondary
        val primary = b.secondary
        val container = b.tertiary
        val card = b.tertiary
        val raised = b.quaternary
        val muted = b.quaternaryAlt
        val highlight = b.actionAccentTonal
        val accent = b.actionAccentFilled
        val marker = b.actionAccentFilled
        val content = b.secondary
        val background = b.primary
        val iconBackground = b.tertiary
        val iconBackgroundArchived = b.actionDisabled
        val ripple = b.actionOnNeutralRipple
    }

    /**
     * Roles need not be distinct: the default scheme fills primaryInverse, actionDisabled and
     * actionOnNeutralRipple from one token.
     */
    data class Background(
        val primary: r1_2,
        val secondary: r1_2,
        val tertiary: r1_2,
        val quaternary: r1_2,
        val quaternaryAlt: r1_2,
        val primaryInverse: r1_2,
        val secondaryInverse: r1_2,
        val tertiaryInverse: r1_2,
        val actionAccentFilled: r1_2,
        val actionAccentTonal: r1_2,
        val actionNeutral: r1_2,
        val actionNeutralTonal: r1_2,
        val actionNeutralOutline: r1_2,
        val actionDisabled: r1_2,
        val actionDestructive: r1_2,
        val actionMarketing: r1_2,
        val actionOnColourRipple: r1_2,
        val actionOnNeutralRipple: r1_2,
    ) {
        // The names screens read, each the nearest role above.
        val accent: Accent get() = Accent(actionAccentFilled, actionAccentTonal)
        val content: r1_2 get() = secondary
        val surface: r1_2 get() = secondary
        val pressed: r1_2 get() = actionNeutralTonal
        val destructive: r1_2 get() = actionDestructive
        val base: r1_2 get() = primary
        val ripple: r1_2 get() = actionOnNeutralRipple
        val borders: r1_2 get() = actionDisabled
        val text: r1_2 get() = actionNeutral
        val icons: r1_2 get() = actionNeutralTonal
        val light: r1_2 get() = actionNeutral
        val extraLight: r1_2 get() = secondary
    }

    data class Accent(val primary: r1_2, val highlight: r1_2)

    /**
     * In the default scheme actionSelectedState and actionFocusRing share one token.
     */
    data class Borders(
        val primary: r1_2,
        val secondary: r1_2,
        val divider: r1_2,
        val actionFilled: r1_2,
        val actionOutline: r1_2,
        val actionDestructive: r1_2,
        val actionError: r1_2,
        val actionMarketing: r1_2,
        val actionSelectedState: r1_2,
        val actionFocusRing: r1_2,
    ) {
        val outline: r1_2 get() = actionOutline
        val subtle: r1_2 get() = secondary
        val medium: r1_2 get() = primary
        val selected: r1_2 get() = actionSelectedState
        val accent: r1_2 get() = actionFilled
    }

    /**
     * Spelled emphasized here but emphasised in Text; the default scheme fills both from one
     * token.
     */
    data class Icons(
        val emphasized: r1_2,
        val primary: r1_2,
        val secondary: r1_2,
        val tertiary: r1_2,
        val accent: r1_2,
        val destructive: r1_2,
        val success: r1_2,
        val disabled: r1_2,
    ) {
        val chevron: r1_2 get() = secondary
        val navigation: r1_2 get() = primary
        val content: r1_2 get() = primary
        val tint: r1_2 get() = primary
        val contentArchived: r1_2 get() = secondary
    }

    data class Text(
        val primary: r1_2,
        val secondary: r1_2,
        val placeholder: r1_2,
        val inversePrimary: r1_2,
        val emphasised: r1_2,
        val actionPrimary: r1_2,
        val actionAccent: r1_2,
        val actionDestructive: r1_2,
        val actionDisabled: r1_2,
        val articleCategoriesUserStories: r1_2,
        val articleCategoriesProducts: r1_2,
        val articleCategoriesPremiumFeatures: r1_2,
        val articleCategoriesUsingLanvolio: r1_2,
        val articleCategoriesScience: r1_2,
        val articleCategoriesFactorsInsights: r1_2,
        val articleCategoriesRemedies: r1_2,
    ) {
        val onAccent: r1_2 get() = actionPrimary
        val title: r1_2 get() = primary
        val onSurface: r1_2 get() = primary
        val onSurfaceVariant: r1_2 get() = secondary
        val onSurfaceMuted: r1_2 get() = placeholder
        val medium: r1_2 get() = secondary
        val titleArchived: r1_2 get() = secondary
        val countArchived: r1_2 get() = secondary
        val count: r1_2 get() = placeholder
    }
}
