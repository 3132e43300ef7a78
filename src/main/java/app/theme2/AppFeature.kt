/*
 * Groups theme colours by feature into one immutable value. Each nested data class takes its
 * defaults from the colour objects in app.theme3, so a plain AppFeature() carries the shared
 * palette, and copy() can override single tokens.
 */
package app.theme2

import app.theme3.ArticlePalette
import app.theme3.ColorRoles
import app.theme3.FactorsColors
import app.theme3.HighlightColors
import app.theme3.RemediesColors
import androidx.compose.ui.graphics.Color as Color2

/**
 * Feature-specific color tokens that group related color properties.
 */
data class AppFeature(
    val factors: Factors = Factors(),
    val remedies: Remedies = Remedies(),
    val record: Record = Record(),
    val marketing: Marketing = Marketing(),
    val articles: Articles = Articles(),
) {
    // The content colours icon buttons read, each the nearest role.
    val enabled: Color2 get() = ColorRoles.primary
    /**
     * These getters have no backing field, so they are left out of equals, hashCode, copy and
     * toString, and no constructor argument can change them.
     */
    val onEnabled: Color2 get() = ColorRoles.primary
    val onDisabled: Color2 get() = ColorRoles.outline

    /**
     * Factors and Remedies share the same three field names, each defaulting to its own colour
     * object.
     */
    data class Factors(
        val backgroundAddButton: Color2 = FactorsColors.backgroundAddButton,
        val backgroundFeaturedIcon: Color2 = FactorsColors.backgroundFeaturedIcon,
        val colourLayerFeaturedIcon: Color2 = FactorsColors.colourLayerFeaturedIcon,
    )

    data class Remedies(
        val backgroundAddButton: Color2 = RemediesColors.backgroundAddButton,
        val backgroundFeaturedIcon: Color2 = RemediesColors.backgroundFeaturedIcon,
        val colourLayerFeaturedIcon: Color2 = RemediesColors.colourLayerFeaturedIcon,
    )

    /**
     * The tab gradient reuses the highlight colours, so a change to HighlightColors moves it too.
     */
    data class Record(
        val gradientTabStart: Color2 = HighlightColors.highlightDark,
        val gradientTabEnd: Color2 = HighlightColors.highlight,
    )

    data class Marketing(
        val primary: Color2 = ArticlePalette.primary,
        val secondary: Color2 = ArticlePalette.secondary,
    )

    /**
     * Each category's text and background default to the same ColorRoles entry. For example,
     * textScience and backgroundScience are both ColorRoles.background, and overriding one through
     * copy leaves its partner unchanged.
     */
    data class Articles(
        // Text colors per category
        val textUserStories: Color2 = ColorRoles.primary,
        val textProducts: Color2 = ColorRoles.secondary,
        val textPremiumFeatures: Color2 = ColorRoles.tertiary,
        val textUsingLanvolio: Color2 = ColorRoles.surface,
        val textScience: Color2 = ColorRoles.background,
        val textFactorsInsights: Color2 = ColorRoles.error,
        val textRemedies: Color2 = ColorRoles.onError,

        // Background colors per category
        val backgroundUserStories: Color2 = ColorRoles.primary,
        val backgroundProducts: Color2 = ColorRoles.secondary,
        val backgroundPremiumFeatures: Color2 = ColorRoles.tertiary,
        val backgroundUsingLanvolio: Color2 = ColorRoles.surface,
        val backgroundScience: Color2 = ColorRoles.background,
        val backgroundShop: Color2 = ColorRoles.outline,
        val backgroundFactorsInsights: Color2 = ColorRoles.error,
        val backgroundRemedies: Color2 = ColorRoles.onError,
    )
}
