/*
 * Adds match UI to a lazy list through two LazyListScope extensions. matchContentItem adds a
 * single item wrapping InfluenceMatchContent. matchItems adds one row per InfluenceMatchUiState,
 * keyed by influence id. Both apply the caller's screen horizontal padding, and both send every
 * tap through the same onAction callback.
 */
package app.influences.match

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.influences.mvi.InfluencesEvent
import com.lanvolio.feature.influences.R
import influences.component.InfluenceRow
import influences.main.InfluenceRowEndItem
import influences.main.InfluencesMainUiState
import influences.main.toAction

/**
 * A section item that renders the shared match header content.
 */
internal fun LazyListScope.matchContentItem(
    matchContent: InfluencesMainUiState.MatchContent,
    onAction: (InfluencesEvent) -> Unit,
    screenHorizontalPadding: Dp,
) {
    // A single unkeyed item, so it has no identity to preserve across list changes.
    item {
        InfluenceMatchContent(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = screenHorizontalPadding),
            match = matchContent,
            onAction = onAction,
        )
    }
}

internal fun LazyListScope.matchItems(
    onAction: (InfluencesEvent) -> Unit,
    matches: List<InfluenceMatchUiState>,
    screenHorizontalPadding: Dp,
) {
    // Keys come from influence ids, so each id must be unique in matches; Compose rejects
    // duplicate keys in one lazy list. Stable keys let row state follow an influence when the list
    // is reordered.
    items(
        count = matches.size,
        key = { index -> matches[index].influence.id },
    ) { index ->
        val match = matches[index]
        val influence = match.influence

        // The row click is converted with toAction, while the end content handles its own actions
        // through InfluenceRowEndItem with the same callback.
        InfluenceRow(
            title = influence.title,
            icon = influence.icon,
            onClick = { onAction(influence.toAction()) },
            startContent = {
                PlaceholderIcon(
                    icon = stringResource(
                        if (match.strongMatch) {
                            // strongMatch only picks which label resource is shown; match.reason
                            // becomes the badge's content description in both cases.
                            R.string.influence_match_strong_match
                        } else {
                            R.string.influence_match_match
                        },
                    ),
                    contentDescription = match.reason,
                )
            },
            endContent = {
                InfluenceRowEndItem(item = influence, onAction = onAction)
            },
            modifier = Modifier
                .padding(horizontal = screenHorizontalPadding)
                .fillMaxWidth(),
        )
    }
}
