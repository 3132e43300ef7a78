/*
 * Shows calendar statistics in a modal bottom sheet. The sheet composable gets a Koin view model
 * scoped to its own store owner, collects that view model's UI state and passes it to
 * TrendsCalendarStatsContent. The content draws a header and a divider. It then draws either a
 * placeholder dash or one StatsRow per row, with dividers between rows. Each row is either a stat
 * whose value may be colored or a list of tag icons.
 */
package app.trends.calendarstats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import buttons.CloseButton as SheetCloseButton
import app.theme4.colorsLocal
import app.theme4.spacingLocal
import app.theme4.typographyLocal
import app.viewmodel.rememberComposeViewModelStoreOwner
import app.widget.setSystemBarsColor
import compose.ext.toAnnotatedString
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrendsCalendarStatsBottomSheet(
    onDismissRequest: () -> Unit,
    args: TrendsCalendarStatsViewModel.Args,
    modifier: Modifier = Modifier
) {
    // The sheet opens straight to full height and never rests half expanded.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // Passing this owner to koinViewModel ties the view model's lifetime to it instead of to the
    // enclosing screen's default owner.
    val viewModelStoreOwner = rememberComposeViewModelStoreOwner()

    // args reach the view model only as a Koin creation parameter. If an instance already exists
    // for this owner, it is reused and later args are ignored.
    val viewModel = koinViewModel<TrendsCalendarStatsViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        parameters = { parametersOf(args) }
    )

    // Each new value on uiStateFlow recomposes the sheet content.
    val uiState by viewModel.uiStateFlow.collectAsState()

    ModalBottomSheet(
        modifier = modifier,
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
    ) {
        setSystemBarsColor(bottomBarColor = Color.Transparent, topBarColor = Color.Transparent)

        // Calls onDismissRequest directly, without sheetState.hide(). The sheet closes only when
        // the caller stops composing it.
        SheetCloseButton(
            onClick = { onDismissRequest() }
        )

        TrendsCalendarStatsContent(
            state = uiState
        )
    }
}

@Composable
private fun EmptyState() {
    // The placeholder is twice the touch target tall, 48dp * 2 = 96dp, with the dash centered.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(CalendarStatsStyle.touchTargetSize * 2)
            .padding(
                horizontal = spacingLocal.current.medium
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "-"
        )
    }
}

@Composable
private fun Header(
    title: CharSequence
) {
    // The header's height is the touch target plus the theme's small spacing. wrapContentHeight
    // centers the text vertically inside that fixed height.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .height(CalendarStatsStyle.touchTargetSize + spacingLocal.current.small)
            .padding(
                horizontal = spacingLocal.current.medium
            )
            .wrapContentHeight(Alignment.CenterVertically),
        text = title.toAnnotatedString(),
        style = typographyLocal.current.headlineSmall,
        textAlign = TextAlign.Start
    )
}

@Composable
private fun StatsRow(
    row: TrendsCalendarStatsUiState.Row
) {
    // Each row is a fixed 48dp tall. The title takes weight(1f), so the value or icons are pushed
    // to the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(CalendarStatsStyle.touchTargetSize)
            .padding(
                horizontal = spacingLocal.current.medium
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        when (row) {
            is TrendsCalendarStatsUiState.Row.Stat -> {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(row.titleResId)
                )

                // If improvementColor returns an unspecified color, takeOrElse falls back to
                // onSurface, so a row with no improvement colour uses the normal text colour.
                val valueColor = CalendarStatsStyle.improvementColor(
                    row.improvement
                ).takeOrElse { colorsLocal.current.onSurface }

                Text(
                    text = row.value.resolve().toAnnotatedString(),
                    style = typographyLocal.current.titleMedium,
                    color = valueColor
                )
            }

            is TrendsCalendarStatsUiState.Row.Tags -> {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(row.titleResId)
                )

                // With no icons, a dash in the same titleMedium style as stat values keeps the
                // column of values aligned.
                if (row.iconResIds.isEmpty()) {
                    Text(
                        text = "-",
                        style = typographyLocal.current.titleMedium
                    )
                } else {
                    // A spacer goes only before each icon after the first, so n icons get n-1
                    // gaps. For example, 3 icons get 2 gaps of 4dp.
                    row.iconResIds.forEachIndexed { index, resId ->
                        if (index > 0) {
                            Spacer(
                                modifier = Modifier.width(CalendarStatsStyle.itemSpacing)
                            )
                        }

                        // With a null contentDescription, accessibility services skip these icons.
                        Icon(
                            painter = painterResource(resId),
                            modifier = Modifier.size(CalendarStatsStyle.iconSize),
                            contentDescription = null
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun TrendsCalendarStatsContent(
    state: TrendsCalendarStatsUiState,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            // Keeps the last rows clear of the navigation bar
            .padding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom).asPaddingValues()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Header(
            title = state.title.resolve()
        )

        HorizontalDivider()

        // The choice follows state.isEmpty, not rows. When isEmpty is true, no rows are drawn.
        if (state.isEmpty) {
            EmptyState()
        } else {
            state.rows.forEachIndexed { index, row ->
                StatsRow(
                    row = row
                )

                // Dividers go only between rows. With 3 rows, lastIndex is 2, so dividers follow
                // indices 0 and 1.
                if (index < state.rows.lastIndex) {
                    HorizontalDivider()
                }
            }
        }
    }
}
