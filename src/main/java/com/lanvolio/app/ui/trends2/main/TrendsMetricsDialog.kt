/*
 * Shows a modal dialog that lists every TrendsMetric entry as a tappable row at a position
 * supplied by the caller. A tapped row is reported through onItemClick, and a tap anywhere else is
 * sent to onDismissRequest. Each row has a leading icon, a label and an optional trailing icon.
 * The label uses a larger text style when its row is the selected item. The trailing icon depends
 * on both the selected item and breathFlowMetricsEnabled.
 */
package com.lanvolio.app.ui.trends2.main

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.foundation.layout.offset
import app.resources4.DrawableIds
import app.theme4.AppTheme
import theme.getDimensLocal
import theme.getTypographyLocal
import nu.TrendsMetricDialogDefaults
import util.isNotLastIndex

/*
 * Dialog for choosing a trends metric.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrendsMetricsDialog(
  onItemClick: (TrendsMainUiState.TrendsMetric) -> Unit,
  onDismissRequest: () -> Unit,
  selectedItem: TrendsMainUiState.TrendsMetric,
  modifier: Modifier = Modifier,
  offsetProvider: () -> IntOffset = {
    IntOffset.Zero
  },
  breathFlowMetricsEnabled: Boolean = true,
) {
  val defaults = TrendsMetricDialogDefaults
  // The entries list is kept across recompositions, and its order, which is the enum's declaration
  // order, sets the row order.
  val items = remember { TrendsMainUiState.TrendsMetric.entries }
  BasicAlertDialog(onDismissRequest = onDismissRequest, modifier = modifier) {
    AppTheme {
      // Tapping anywhere outside the list dismisses the dialog
      Box(
        modifier = Modifier.fillMaxSize()
          .clickable(interactionSource = null, indication = null, onClick = onDismissRequest),
      ) {
        // The lambda form of offset calls offsetProvider during layout rather than composition, so
        // a moving offset repositions the list without recomposing the rows.
        Column(
          modifier = Modifier
            .offset { offsetProvider() }
            .wrapContentHeight(Alignment.Top)
            .background(defaults.containerColor, RoundedCornerShape(getDimensLocal().current.dialogCornerRadius)),
        ) {
          items.forEachIndexed { index, item ->
            val isSelected = item == selectedItem
            Row(
              horizontalArrangement = Arrangement.spacedBy(getDimensLocal().current.itemSpacing),
              verticalAlignment = Alignment.CenterVertically,
              modifier = Modifier.fillMaxWidth()
                .clickable {
                  // The row's clickable handles the tap before the full-screen Box does, so
                  // picking an item does not dismiss the dialog. Closing it afterwards is left to
                  // the caller, and locked rows still report their item here.
                  onItemClick(item)
                }
                .minimumInteractiveComponentSize()
                .padding(
                  horizontal = getDimensLocal().current.itemHorizontalPadding,
                  vertical = getDimensLocal().current.itemVerticalPadding,
                ),
            ) {
              Icon(
                painter = painterResource(item.iconResId),
                contentDescription = null,
              )
              // weight(1f) gives the label all leftover width, which pushes the trailing icon to
              // the row's end, and maxLines keeps each row one line tall.
              Text(
                text = stringResource(item.textResId),
                style = if (isSelected) getTypographyLocal().current.bodyLarge else getTypographyLocal().current.bodyMedium,
                modifier = Modifier.weight(1f),
                maxLines = 1,
              )
              // The lock case is checked first. A breath-flow metric that is selected while
              // breathFlowMetricsEnabled is false therefore shows the lock icon, not the selected
              // icon. An unselected metric that is not locked shows no trailing icon.
              val icon = when {
                item.breathFlow && !breathFlowMetricsEnabled -> DrawableIds.lockedIcon
                isSelected -> DrawableIds.selectedIcon
                else -> null
              }
              if (icon != null) {
                Icon(
                  painter = painterResource(icon),
                  contentDescription = null,
                )
              }
            }
            if (items.isNotLastIndex(index)) {
              HorizontalDivider()
            }
          }
        }
      }
    }
  }
}
