/*
 * Groups the app's colors into five parts: backgrounds, borders, text, icons and a feature value.
 * Many alias properties let screens read a role under another name. Each alias is a getter over an
 * existing field, so it stores no color of its own and follows the constructor values. The
 * Surfaces aliases build a new Surfaces wrapper over the current background on every read.
 * Data-class equality, hashCode and copy cover only the five constructor groups, not the aliases
 * or opacity.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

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
     * Fixed at 0.5 for every instance; as a body property it is not part of equals, hashCode or
     * copy.
     */
    val opacity: Float = 0.5f
    /**
     * Reads opacity on each access, so both always give the same value, 0.5.
     */
    val disabledAlpha: Float get() = opacity

    // The names screens read for the groups below.
    val border: Borders get() = borders
    val icon: Icons get() = icons
    val content: Text get() = text
    /**
     * accent and highlight each build a new Accent from the background's filled and tonal accent
     * colors; two reads are equal as data but are separate objects.
     */
    val accent: Accent get() = background.accent
    val highlight: Accent get() = background.accent
    val outline: Borders get() = borders
    val lines: Borders get() = borders
    /**
     * Each of these four getters wraps the background in a new Surfaces on every read, so all of
     * them expose the same colors; keep one in a local when reading several roles.
     */
    val surface: Surfaces get() = Surfaces(background)
    val backgrounds: Surfaces get() = Surfaces(background)
    val banner: Surfaces get() = Surfaces(background)
    val base: Surfaces get() = Surfaces(background)

    /** The surface roles screens read, each the nearest background role. */
    class Surfaces(b: Background) {
        // These are plain vals, so the colors are copied from the Background when the wrapper is
        // built; default, primary and content all give the secondary background.
        val default = b.secondary
        val primary = b.secondary
        val container = b.tertiary
        val card = b.tertiary
        val raised = b.quaternary
        val muted = b.quaternaryAlt
        // highlight uses the tonal accent, while accent and marker both use the filled one.
        val highlight = b.actionAccentTonal
        val accent = b.actionAccentFilled
        val marker = b.actionAccentFilled
        val content = b.secondary
        val background = b.primary
        val iconBackground = b.tertiary
        // Archived icon backgrounds use the disabled action background.
        val iconBackgroundArchived = b.actionDisabled
        val ripple = b.actionOnNeutralRipple
    }

    /**
     * Raw background roles; the default scheme builder fills each one from the palette tokens.
     */
    data class Background(
        val primary: Color,
        val secondary: Color,
        val tertiary: Color,
        val quaternary: Color,
        val quaternaryAlt: Color,
        val primaryInverse: Color,
        val secondaryInverse: Color,
        val tertiaryInverse: Color,
        val actionAccentFilled: Color,
        val actionAccentTonal: Color,
        val actionNeutral: Color,
        val actionNeutralTonal: Color,
        val actionNeutralOutline: Color,
        val actionDisabled: Color,
        val actionDestructive: Color,
        val actionMarketing: Color,
        val actionOnColourRipple: Color,
        val actionOnNeutralRipple: Color,
    ) {
        // The names screens read, each the nearest role above.
        val accent: Accent get() = Accent(actionAccentFilled, actionAccentTonal)
        /**
         * content, surface and extraLight all return secondary, and text and light both return
         * actionNeutral, so changing one of those fields changes every alias that reads it.
         */
        val content: Color get() = secondary
        val surface: Color get() = secondary
        val pressed: Color get() = actionNeutralTonal
        val destructive: Color get() = actionDestructive
        val base: Color get() = primary
        val ripple: Color get() = actionOnNeutralRipple
        /**
         * borders here is a background color read from actionDisabled, not a value from the
         * Borders group.
         */
        val borders: Color get() = actionDisabled
        val text: Color get() = actionNeutral
        val icons: Color get() = actionNeutralTonal
        val light: Color get() = actionNeutral
        val extraLight: Color get() = secondary
    }

    /**
     * When built by the accent getters, primary holds the filled accent and highlight holds the
     * tonal one.
     */
    data class Accent(val primary: Color, val highlight: Color)

    data class Borders(
        val primary: Color,
        val secondary: Color,
        val divider: Color,
        val actionFilled: Color,
        val actionOutline: Color,
        val actionDestructive: Color,
        val actionError: Color,
        val actionMarketing: Color,
        val actionSelectedState: Color,
        val actionFocusRing: Color,
    ) {
        /**
         * outline reads actionOutline, subtle reads secondary, medium reads primary, and accent
         * reads actionFilled.
         */
        val outline: Color get() = actionOutline
        val subtle: Color get() = secondary
        val medium: Color get() = primary
        val selected: Color get() = actionSelectedState
        val accent: Color get() = actionFilled
    }

    data class Icons(
        val emphasized: Color,
        val primary: Color,
        val secondary: Color,
        val tertiary: Color,
        val accent: Color,
        val destructive: Color,
        val success: Color,
        val disabled: Color,
    ) {
        /**
         * chevron and contentArchived read secondary; navigation, content and tint all read
         * primary.
         */
        val chevron: Color get() = secondary
        val navigation: Color get() = primary
        val content: Color get() = primary
        val tint: Color get() = primary
        val contentArchived: Color get() = secondary
    }

    data class Text(
        val primary: Color,
        val secondary: Color,
        val placeholder: Color,
        val inversePrimary: Color,
        val emphasised: Color,
        val actionPrimary: Color,
        val actionAccent: Color,
        val actionDestructive: Color,
        val actionDisabled: Color,
        val articleCategoriesUserStories: Color,
        val articleCategoriesProducts: Color,
        val articleCategoriesPremiumFeatures: Color,
        val articleCategoriesUsingLanvolio: Color,
        val articleCategoriesScience: Color,
        val articleCategoriesFactorsInsights: Color,
        val articleCategoriesRemedies: Color,
    ) {
        /**
         * onAccent reads actionPrimary, which the default builder sets from the same token as
         * primary.
         */
        val onAccent: Color get() = actionPrimary
        val title: Color get() = primary
        val onSurface: Color get() = primary
        val onSurfaceVariant: Color get() = secondary
        val onSurfaceMuted: Color get() = placeholder
        val medium: Color get() = secondary
        val titleArchived: Color get() = secondary
        val countArchived: Color get() = secondary
        /**
         * count uses placeholder, while countArchived uses secondary.
         */
        val count: Color get() = placeholder
    }
}
