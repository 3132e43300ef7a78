/*
 * Draws a generic section body, with the item's resolved title above its section name, in a
 * full-width padded column that has a minimum height.
 */
package monthlysummary.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.monthlysummary2.MonthlySummaryItem
import app.theme2.AppTheme

/**
 * Default placeholder body for any [MonthlySummaryItem]. Renders the
 * item's resolved [MonthlySummaryItem.title] plus the name of its section.
 */
@Composable
internal fun MonthlySummarySectionPlaceholder(
    uiState: MonthlySummaryItem,
    modifier: Modifier = Modifier,
) {
    // The gap between the two texts comes from the theme's item spacing.
    val arrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing)
    // The caller's modifier comes first, and heightIn precedes padding, so the minimum height
    // includes the padding.
    Column(
        verticalArrangement = arrangement,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = MonthlySummarySectionDefaults.placeholderHeight)
            .padding(
                horizontal = MonthlySummarySectionDefaults.horizontalPadding,
                vertical = MonthlySummarySectionDefaults.verticalPadding,
            ),
    ) {
        val resolvedTitle = uiState.title.string()
        // Primary colour and title typography set this line apart from the one below it.
        Text(
            text = resolvedTitle,
            color = AppTheme.colors.text.primary,
            style = AppTheme.typography.title,
        )
        // Shows the section's name as secondary text below the title.
        Text(
            text = uiState.section.name,
            color = AppTheme.colors.text.secondary,
            style = AppTheme.typography.body,
        )
    }
}
