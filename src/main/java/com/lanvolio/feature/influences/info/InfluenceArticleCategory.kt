/*
 * Lists article categories and maps each one to its text color from the current theme's article
 * palette.
 */
package com.lanvolio.feature.influences.info

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme2.AppTheme

enum class InfluenceArticleCategory {
    Science,
    Remedies,
    FactorsInsights,
    UserStories,
    Products,
    PremiumFeatures,
    UsingLanvolio;

    /**
     * The getter is composable, so the color can only be read during composition; because the when
     * is exhaustive, a new category will not compile until it gets a color.
     */
    val color: Color
        @Composable get() = with(AppTheme.colorScheme.feature.articles) {
            when (this@InfluenceArticleCategory) {
                Science -> textScience
                Remedies -> textRemedies
                FactorsInsights -> textFactorsInsights
                UserStories -> textUserStories
                Products -> textProducts
                PremiumFeatures -> textPremiumFeatures
                UsingLanvolio -> textUsingLanvolio
            }
        }
}
