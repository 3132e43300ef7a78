/*
 * Builds the default color scheme from the palette tokens and caches it. buildDefaultScheme reads
 * the sub-palettes and assigns one token to each role of every group, making a new AppColorScheme
 * on each call. loadDefaultScheme returns the shared lazy holder, and the first read of its value
 * runs the builder once and keeps the result. The lazy uses Kotlin's default synchronized mode, so
 * concurrent first reads still build only one instance.
 */
@file:JvmName("DefaultAppColorSchemes")

package app.theme2

import app.theme3.ArticlePalette
import app.theme3.ColorRoles
import app.theme3.PaletteTokens

/**
 * Default app color scheme, built from the palette tokens.
 */
private val defaultScheme: Lazy<AppColorScheme> = lazy {
    // Runs at most once on success; if it throws, the lazy stays uninitialized and the next read
    // of value runs it again.
    buildDefaultScheme()
}

/**
 * Returns the holder itself, not the scheme, so callers decide when the build happens by reading
 * value.
 */
fun loadDefaultScheme(): Lazy<AppColorScheme> {
    return defaultScheme
}

/**
 * Each call makes a new instance, separate from the one cached in defaultScheme.
 */
fun buildDefaultScheme(): AppColorScheme {
    // The PaletteTokens object is kept for its own emphasised value; its nested palettes are taken
    // into locals below.
    val paletteTokens: PaletteTokens = PaletteTokens
    val primaryPalette = PaletteTokens.PrimaryPalette
    val feedbackPalette = PaletteTokens.FeedbackPalette
    val surfacePalette = PaletteTokens.SurfacePalette
    val linePalette = PaletteTokens.LinePalette
    val textPalette = PaletteTokens.TextPalette
    // ArticlePalette supplies only the two marketing colors; the article category text colors
    // below come from ColorRoles instead.
    val articlePalette = ArticlePalette

    // Arguments are named, so their order does not matter. Several roles share a token:
    // feedbackPalette.inverse fills primaryInverse, actionDisabled and actionOnNeutralRipple.
    // surfacePalette.accent fills the selected state, focus ring, text accent and icon accent.
    // textPalette.error fills the border error, text destructive and icon destructive roles. Both
    // neutral background roles take neutralTonal, and feature is a fresh AppFeature().
    return AppColorScheme(
        background = AppColorScheme.Background(
            primary = primaryPalette.primary,
            secondary = primaryPalette.secondary,
            tertiary = primaryPalette.tertiary,
            quaternary = primaryPalette.quaternary,
            quaternaryAlt = primaryPalette.quaternaryAlt,
            primaryInverse = feedbackPalette.inverse,
            secondaryInverse = feedbackPalette.secondaryInverse,
            tertiaryInverse = feedbackPalette.tertiaryInverse,
            actionAccentFilled = surfacePalette.accentFilled,
            actionAccentTonal = surfacePalette.accentTonal,
            actionNeutral = primaryPalette.actionNeutral,
            actionNeutralTonal = feedbackPalette.neutralTonal,
            actionNeutralOutline = feedbackPalette.neutralTonal,
            actionDisabled = feedbackPalette.inverse,
            actionDestructive = textPalette.critical,
            actionMarketing = articlePalette.marketingAccent,
            actionOnColourRipple = linePalette.onColourRipple,
            actionOnNeutralRipple = feedbackPalette.inverse,
        ),
        borders = AppColorScheme.Borders(
            primary = feedbackPalette.tertiaryInverse,
            secondary = feedbackPalette.neutral,
            divider = primaryPalette.actionNeutral,
            actionFilled = surfacePalette.filled,

            actionOutline = feedbackPalette.outline,
            actionDestructive = textPalette.destructive,
            actionError = textPalette.error,
            actionMarketing = articlePalette.marketing,
            actionSelectedState = surfacePalette.accent,
            actionFocusRing = surfacePalette.accent,
        ),
        text = AppColorScheme.Text(
            primary = feedbackPalette.primary,
            secondary = feedbackPalette.secondary,
            placeholder = feedbackPalette.neutral,
            inversePrimary = linePalette.inversePrimary,
            emphasised = paletteTokens.emphasised,
            actionPrimary = feedbackPalette.primary,
            actionAccent = surfacePalette.accent,
            actionDestructive = textPalette.error,
            actionDisabled = feedbackPalette.disabled,
            articleCategoriesUserStories = ColorRoles.primary,
            articleCategoriesProducts = ColorRoles.secondary,
            articleCategoriesPremiumFeatures = ColorRoles.tertiary,
            articleCategoriesUsingLanvolio = ColorRoles.surface,
            articleCategoriesScience = ColorRoles.background,
            articleCategoriesFactorsInsights = ColorRoles.error,
            articleCategoriesRemedies = ColorRoles.onError,
        ),
        icons = AppColorScheme.Icons(
            emphasized = paletteTokens.emphasised,
            primary = feedbackPalette.primary,
            secondary = feedbackPalette.secondary,
            tertiary = feedbackPalette.neutral,
            accent = surfacePalette.accent,
            destructive = textPalette.error,
            success = PaletteTokens.AccentPalette.success,
            disabled = feedbackPalette.disabled,
        ),
        feature = AppFeature(),
    )
}
