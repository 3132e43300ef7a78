/*
 * Renders the influences screen as a scaffold with a collapsing large top bar above one lazy list.
 * The list has a fixed order: a header block with the saved items and a counter banner, then a
 * horizontal row of category tabs, then either match content or alphabetically sorted influence
 * rows, depending on the selected category. Every click is forwarded to onAction as an
 * InfluencesEvent. The composables here keep only scroll state and a cached sorted list. The top
 * bar and the list share one scroll behavior, so scrolling the list collapses the bar.
 */
package influences.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.lanvolio.feature.influences.R
import com.lanvolio.feature.influences.model.InfluenceCategory
import com.lanvolio.feature.influences.model.InfluenceUiState
import com.lanvolio.presentation.component.button.AppButtonStyle
import influences.component.InfluenceTopSectionUiState
import influences.component.InfluenceCounterBanner
import influences.component.InfluenceRow
import influences.component.InfluenceTopSection
import vw.toUiDelegate
import app.ui.bar.TopAppBarIconButton
import app.ui.bar.LargeTopAppBar
import app.button.AppButton
import app.button.AppButtonDefaults
import app.button.AppTabButton
import app.button.Indicator
import app.influences.match.matchContentItem
import app.influences.match.matchItems
import app.influences.mvi.InfluencesEvent
import app.icons.Icons
import app.icons.Plus
import app.icons.Search
import bm.Destination as ImageRef
import com.caltevex.compose2.VerticalSpacer
import app.modifier.scrollContentInsets
import app.scaffold.AppScaffold
import app.theme2.AppTheme
import app.text.ref.TextRef
import kotlinx.coroutines.launch

/**
 * Draws everything from uiState and reports user input only through onAction. The opt-in is needed
 * because TopAppBarDefaults.exitUntilCollapsedScrollBehavior is experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun InfluencesMainContent(
    uiState: InfluencesMainUiState,
    onAction: (InfluencesEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The delegate supplies every type-dependent string resource used below: title, subtitle,
    // search and add labels, the categories heading and the add-chip description.
    val uiDelegate = uiState.type.toUiDelegate()
    // The same behavior must reach both the scaffold's nestedScroll modifier and LargeTopAppBar.
    // Without the nestedScroll connection, list scrolls would not collapse the bar.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    AppScaffold(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            LargeTopAppBar(
                onBackButtonClick = { onAction(InfluencesEvent.CloseClicked) },
                text = stringResource(uiDelegate.titleRes),
                supportingText = stringResource(uiDelegate.subtitleRes),
                scrollBehavior = scrollBehavior,
                actions = {
                    TopAppBarIconButton(
                        onClick = { onAction(InfluencesEvent.SearchClicked) },
                        imageVector = Icons.Search,
                        contentDescription = stringResource(uiDelegate.searchLabelRes),
                    )
                    TopAppBarIconButton(
                        onClick = { onAction(InfluencesEvent.AddCustomInfluenceClicked) },
                        imageVector = Icons.Plus,
                        contentDescription = stringResource(uiDelegate.addLabelRes),
                    )
                    if (uiState.showEditButton) {
                        // This button appears in the actions slot only when uiState.showEditButton
                        // is true. Otherwise only the search and add icons are shown.
                        AppButton(
                            onClick = { onAction(InfluencesEvent.EditListClicked) },
                            text = stringResource(R.string.button_edit_list),
                            defaults = AppButtonDefaults.filled(AppButtonStyle.Small),
                        )
                    }
                },
            )
        },
        content = { contentPadding ->
            val screenHorizontalPadding = AppTheme.spacing.screenPadding
            val resources = LocalResources.current
            val listState = rememberLazyListState()
            val coroutineScope = rememberCoroutineScope()
            val sortedItems = remember(uiState.allItems, uiState.selectedCategory) {
                // Each visible item is paired with its title resolved to a plain string, and the
                // pairs are sorted by that string. Sorting therefore follows the displayed text,
                // using String ordering, which is case-sensitive: "Beta" and "alpha" sort as Beta,
                // alpha. The work reruns only when allItems or selectedCategory changes.
                uiState.visibleItems
                    .map { it.title.resolve(resources).toString() to it }
                    .sortedBy { it.first }
            }
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .scrollContentInsets(scrollBehavior, contentPadding, AppTheme.spacing.itemGap),
                state = listState,
                contentPadding = contentPadding,
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemGap),
            ) {
                // This block is list index 0. The scroll in onAddClick depends on it being the
                // only item before the filters.
                item {
                    Column {
                        VerticalSpacer(AppTheme.spacing.sectionGap)
                        // The add chip's description comes from addChipDescriptionRes, which is
                        // given the number of saved items. With three saved items, it receives 3.
                        InfluenceTopSection(
                            onItemClick = { onAction(InfluencesEvent.SelectedItemClicked(it)) },
                            items = uiState.savedItems,
                            modifier = Modifier.fillMaxWidth(),
                            addModel = InfluenceTopSectionUiState(
                                "+",
                                ImageRef.Vector(Icons.Plus),
                                TextRef.StringRes(uiDelegate.addChipDescriptionRes(uiState.savedItems.size)),
                            ),
                            onAddClick = {
                                // Brings the category filters (second list item) into view
                                coroutineScope.launch {
                                    // The index is hard-coded, so inserting any list item above
                                    // the filters means this value must change too.
                                    listState.animateScrollToItem(1)
                                }
                            },
                        )
                        // Spacing here uses the screen padding value, not sectionGap, which
                        // separates the banner from the top section.
                        VerticalSpacer(AppTheme.spacing.screenPadding)
                        // The banner receives the type, the limit (maxCount) and the current count
                        // (allItems.size). For example, with a limit of 10 and 3 items, it gets 10
                        // and 3.
                        InfluenceCounterBanner(
                            uiState.type,
                            uiState.maxCount,
                            uiState.allItems.size,
                            Modifier
                                .padding(horizontal = screenHorizontalPadding)
                                .fillMaxWidth(),
                        )
                        VerticalSpacer(AppTheme.spacing.sectionGap)
                    }
                }
                // This block is list index 1, the target of the add-chip scroll.
                item {
                    Column {
                        Text(
                            text = stringResource(uiDelegate.categoriesTitleRes),
                            modifier = Modifier
                                .padding(horizontal = screenHorizontalPadding)
                                .fillMaxWidth(),
                            color = AppTheme.colors.text.secondary,
                            style = AppTheme.typography.sectionTitle,
                        )
                        // itemGap separates the heading from the tab row, matching the gap between
                        // list items.
                        VerticalSpacer(AppTheme.spacing.itemGap)
                        // The modifier is left empty because horizontal padding is passed as
                        // contentPadding instead. That way the tabs can scroll under the screen
                        // edges rather than being clipped at the padding.
                        FilterButtons(
                            onCategorySelected = { category ->
                                onAction(InfluencesEvent.CategorySelected(category))
                            },
                            categories = uiState.filterCategories,
                            selectedCategory = uiState.selectedCategory,
                            modifier = Modifier,
                            showMatchIndicator = uiState.matchDotVisible,
                            contentPadding = PaddingValues(
                                horizontal = screenHorizontalPadding,
                                vertical = AppTheme.spacing.chipPadding,
                            ),
                        )
                    }
                }
                // isMatchSelected and isNotMatchSelected are checked separately. If both are true,
                // both contents render; if neither is true, only the header and filters appear.
                if (uiState.isMatchSelected) {
                    matchContentItem(uiState.matchContent, onAction, screenHorizontalPadding)
                    matchItems(onAction, uiState.matches, screenHorizontalPadding)
                }
                if (uiState.isNotMatchSelected) {
                    // The rows receive the pre-sorted pairs, so titles are not resolved again per
                    // row.
                    influenceItems(onAction, sortedItems, screenHorizontalPadding)
                }
            }
        },
    )
}

/**
 * Adds one row per sorted pair, in the given order. Rows are identified by their position in the
 * list.
 */
private fun LazyListScope.influenceItems(
    onAction: (InfluencesEvent) -> Unit,
    sortedItems: List<Pair<String, InfluenceUiState>>,
    screenHorizontalPadding: Dp,
) {
    // The destructured title is the string resolved earlier; uiState here is the single item's
    // state, not the screen state.
    items(sortedItems.size) { index ->
        val (title, uiState) = sortedItems[index]
        // A click converts the item into its event through toAction, so each row's click target is
        // decided by the item itself.
        InfluenceRow(
            onClick = { onAction(uiState.toAction()) },
            state = uiState.state,
            title = title,
            modifier = Modifier
                .padding(horizontal = screenHorizontalPadding)
                .fillMaxWidth(),
            endItem = {
                InfluenceRowEndItem(
                    item = uiState,
                    onAction = onAction,
                )
            },
        )
    }
}

/**
 * A horizontally scrolling row of tab buttons, one per category, in list order. A tab is marked
 * selected when its category equals selectedCategory. An empty list renders an empty row.
 */
@Composable
private fun FilterButtons(
    onCategorySelected: (InfluenceCategory) -> Unit,
    categories: List<InfluenceCategory>,
    selectedCategory: InfluenceCategory,
    modifier: Modifier = Modifier,
    showMatchIndicator: Boolean = false,
    contentPadding: PaddingValues = PaddingValues.Zero,
) {
    LazyRow(
        modifier = modifier,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemGap),
    ) {
        items(categories.size) { index ->
            val category = categories[index]
            // Only the Match tab can show a dot, and only when showMatchIndicator is true. Every
            // other tab, including Match when the flag is false, gets Indicator.None.
            AppTabButton(
                onClick = { onCategorySelected(category) },
                text = stringResource(category.textResId),
                selected = category == selectedCategory,
                indicator = if (category == InfluenceCategory.Match && showMatchIndicator) {
                    Indicator.Dot
                } else {
                    Indicator.None
                },
            )
        }
    }
}
