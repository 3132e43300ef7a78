/*
 * Lists the sections of the monthly summary in declaration order and gives each one a background
 * colour taken from AppTheme when it is read during composition.
 */
package com.lanvolio.feature.monthlysummary.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme2.AppTheme

/**
 * Represents the sections of the monthly summary content.
 */
enum class MonthlySummarySection {
    Header,
    HighLevelSummary,
    AverageSnoreScore,
    Calendar,
    BreathFlow,
    TimeInBed,
    Remedies,
    Factors,
    Footer;

    val background: Color
        @Composable get() = when (this) {
            Header -> AppTheme.colors.surface.default
            HighLevelSummary -> AppTheme.colors.surface.default
            AverageSnoreScore -> AppTheme.colors.background.content
            Calendar -> AppTheme.colors.background.content
            BreathFlow -> AppTheme.colors.surface.accent
            TimeInBed -> AppTheme.colors.background.content
            Remedies -> AppTheme.colors.background.content
            Factors -> AppTheme.colors.background.content
            Footer -> AppTheme.colors.surface.default
        }
}
