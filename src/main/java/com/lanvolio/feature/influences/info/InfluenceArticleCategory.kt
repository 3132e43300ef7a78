package com.lanvolio.feature.influences.info

import androidx.compose.runtime.Composable
import app.theme2.AppTheme

enum class InfluenceArticleCategory {
    Science,
    Remedies,
    FactorsInsights,
    UserStories,
    Products,
    PremiumFeatures,
    UsingLanvolio;

    val color: Long
        @Composable get() = with(AppTheme.theme.features.articles) {
            // No else branch: a new category won't compile until given a colour.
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
