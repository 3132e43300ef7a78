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
    )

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
    )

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
    )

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
    )
}
