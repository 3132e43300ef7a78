/*
 * Draws a one-line counter banner for an influence type: the text comes from
 * InfluenceCounterBannerDefaults, and an inline gap element is supplied under a fixed id so the
 * annotated text can place a spacer. The result is styled from AppTheme and right-aligned.
 */
package influences.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.lanvolio.domain.features.influences.entities.InfluenceType
import app.theme2.AppTheme

/**
 * Shows the counter text for an influence of the given [type] on a rounded background.
 *
 * @param modifier layout modifier applied before the background and padding.
 */
@Composable
fun InfluenceCounterBanner(
    type: InfluenceType,
    totalCount: Int,
    blendedCount: Int,
    modifier: Modifier = Modifier,
) {
    // totalCount is passed as count and blendedCount as otherCount, so swapping the arguments
    // changes which number the banner shows where.
    val text = InfluenceCounterBannerDefaults.counterBannerText(
        type = type,
        count = totalCount,
        otherCount = blendedCount,
    )
    // The id must match the alternate-text id used by the annotated text's inline placeholder, or
    // the gap is not drawn.
    val inlineContent = mapOf("COUNTER_GAP_ID" to
                                  InfluenceCounterBannerDefaults.counterBannerGap())
    // The caller's modifier comes first, then background, then padding, so the padding lies inside
    // the rounded background.
    Text(
        text = text,
        modifier = modifier
            .background(AppTheme.colors.background.secondary, AppTheme.shapes.medium)
            .padding(horizontal = AppTheme.spacing.large, vertical = AppTheme.spacing.small),
        style = AppTheme.typography.bodySmall,
        color = AppTheme.colors.text.secondary,
        textAlign = TextAlign.End,
        inlineContent = inlineContent,
    )
}
