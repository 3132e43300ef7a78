/*
 * Renders the options bottom sheet. It builds the list of option entries from the Options state
 * and shows each as a full-width clickable text row, with its label taken from that state. Rows
 * are separated by dividers and followed by bottom spacing, and clicks are passed back through
 * onItemClick without further handling here.
 */
package com.lanvolio.app.ui.results2.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import com.caltevex.compose2.spacerHeight
import theme.LocalDimensions
import theme.LocalTypography
import util.isNotLastIndex

@Composable
internal fun ResultsOptionsBottomSheetContent(
    uiState: ResultsMainUiState.BottomSheet.Options,
    onItemClick: (ResultsOptionsBottomSheetItem) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // DeleteAudio is only offered when the state allows it
        val items = remember(uiState) {
            // The list is keyed on uiState, so the filter reruns only when a non-equal state
            // arrives. Entries keep their declared order, and when deleteAudioVisible is false
            // every entry except DeleteAudio stays.
            ResultsOptionsBottomSheetItem.entries
                .filter { it != ResultsOptionsBottomSheetItem.DeleteAudio || uiState.deleteAudioVisible }
        }
        // Modifier order matters below. The outer horizontal padding insets the clip and the click
        // area, while the inner padding and minimum height sit inside them, so the whole padded
        // row is tappable with rounded corners.
        items.forEachIndexed { index, item ->
            Text(
                text = stringResource(item.getLabelResId(uiState)),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = LocalDimensions.current.horizontalPadding)
                    .clip(RoundedCornerShape(LocalDimensions.current.cornerRadius))
                    .clickable(role = Role.Button) { onItemClick(item) }
                    .padding(LocalDimensions.current.itemPadding)
                    .heightIn(min = LocalDimensions.current.minItemHeight)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = item.getTextColor(),
                style = LocalTypography.current.body
            )
            // The index is checked against the filtered items, not all entries, so hiding
            // DeleteAudio changes which row counts as last.
            if (items.isNotLastIndex(index)) {
                HorizontalDivider()
            }
        }
        spacerHeight(LocalDimensions.current.bottomSpacing)
    }
}
