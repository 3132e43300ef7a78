/*
 * Shows a search screen over two lists of influences from the UI state. A search bar drives a
 * saveable query. Both lists are filtered by a case-insensitive substring match on their localized
 * labels. Matches from the saved list form a top section inside a single header item of a lazy
 * column, and matching catalogue entries follow as sorted, keyed rows. When a non-blank query
 * matches nothing while either source list has entries, a no-results panel takes the list's place.
 * Every user intent leaves through the single onAction callback as an InfluenceAction; only the
 * query text is held locally.
 */
package influence.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.bar.TopAppBarIconButton
import app.icons.Icons as AppIcons
import app.icons.ArrowLeft
import androidx.compose.material.icons.filled.Close
import app.icons.Search
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material.icons.Icons as MaterialIcons
import app.influences.ui.InfluenceAction
import app.modifier.fadingEdgeSpan
import app.textfield.AppTextField
import app.textfield.AppTextFieldDefaults
import app.theme2.AppTheme
import badge.Badge
import com.lanvolio.feature.influences.R
import com.lanvolio.feature.influences.model.InfluenceUiState
import influences.component.InfluenceRow
import influences.component.InfluenceTopSection
import vw.toUiDelegate
import com.caltevex.compose2.VerticalSpacer

/**
 * Recomputes the derived lists on each recomposition only as far as their remember keys require.
 * Labels are re-localized only when a source list or the resources change. Filtering reruns only
 * when the labels or the trimmed query change.
 */
@Composable
fun InfluenceSearchContent(
    uiState: InfluenceSearchUiState,
    onAction: (InfluenceAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Supplies the search placeholder and both section-title string resources used below.
    val typeDelegate = uiState.type.toUiDelegate()
    // Starts empty, so the first frame shows everything, and survives configuration changes and
    // saved-state restoration.
    var query by rememberSaveable { mutableStateOf("") }
    val resources = LocalResources.current

    // A query of "  tea " filters as "tea". A query of only spaces becomes empty and so matches
    // every label.
    val normalizedQuery = query.trim()

    // Pairs each saved item with its resolved label once. Keying on resources makes a locale or
    // configuration change resolve the text again.
    val localizedContent = remember(uiState.saved, resources) {
        uiState.saved
            .map { item -> item to item.text.localized(resources).toString() }
    }

    // Keeps the saved items whose label matches and drops the labels. The result feeds the top
    // section in its original order.
    val filteredCatalogue = remember(localizedContent, normalizedQuery) {
        localizedContent
            .filter { (_, label) -> label.matchesQuery(normalizedQuery) }
            .map { (item, _) -> item }
    }

    // Sorts catalogue entries by the natural String order of their localized title. That order is
    // case-sensitive, so "Zebra" comes before "apple".
    val sortedSaved = remember(uiState.catalogue, resources) {
        uiState.catalogue
            .map { item -> item.title.localized(resources).toString() to item }
            .sortedBy { it.first }
    }

    // Filtering a sorted list keeps its order. The label stays paired with each entry so rows
    // reuse it without localizing again.
    val filteredSaved = remember(sortedSaved, normalizedQuery) {
        sortedSaved
            .filter { (label, _) -> label.matchesQuery(normalizedQuery) }
    }

    // With catalogue ["Green Tea"], saved empty and query "cof", neither filtered list has entries
    // and the sources are not both empty, so this is false and NoResults shows. If both sources
    // are empty, the list branch renders instead.
    val hasResults = (uiState.catalogue.isEmpty() && uiState.saved.isEmpty()) ||
        query.isBlank() ||
        filteredCatalogue.isNotEmpty() ||
        filteredSaved.isNotEmpty()

    Column(
        modifier = modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Top)),
    ) {
        SearchBar(
            onBack = { onAction(InfluenceAction.CloseClicked) },
            onClear = { query = "" },
            onQueryChange = { query = it },
            query = query,
            placeholder = stringResource(typeDelegate.searchPlaceholderRes),
        )

        // NoResults fills the height left below the search bar.
        if (!hasResults) {
            NoResults(modifier = Modifier.fillMaxSize())
        } else {
            val horizontalPadding = AppTheme.dimens.medium
            // The bottom inset is applied as content padding so the last row can scroll clear of
            // the navigation area. The top inset is already taken by the outer Column.
            val contentPadding = WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom).asPaddingValues()
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .fadingEdgeSpan(AppTheme.dimens.small, 0.dp),
                contentPadding = contentPadding,
            ) {
                // One lazy item holds both section headers and the top section, so they scroll as
                // a unit. When both filtered lists are empty, it renders only the leading spacer.
                item(key = "sections-header") {
                    Column {
                        VerticalSpacer(AppTheme.dimens.large)
                        if (filteredCatalogue.isNotEmpty()) {
                            SectionHeader(
                                title = stringResource(typeDelegate.topSectionTitleRes),
                                horizontalPadding = horizontalPadding,
                            )
                            VerticalSpacer(AppTheme.dimens.medium)
                            InfluenceTopSection(
                                onItemClick = { item -> onAction(InfluenceAction.SelectedItemClicked(item)) },
                                items = filteredCatalogue,
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                        if (filteredSaved.isNotEmpty()) {
                            // The extra gap appears only when both sections are visible.
                            if (filteredCatalogue.isNotEmpty()) {
                                VerticalSpacer(AppTheme.dimens.extraLarge)
                            }
                            SectionHeader(
                                title = stringResource(typeDelegate.browseSectionTitleRes),
                                horizontalPadding = horizontalPadding,
                            )
                            VerticalSpacer(AppTheme.dimens.medium)
                        }
                    }
                }

                // Each row's key is its catalogue item id. LazyColumn requires keys to be unique
                // within the list, so catalogue ids must be distinct. Stable keys also let
                // animateItem move rows smoothly as the query changes.
                items(
                    count = filteredSaved.size,
                    key = { index -> filteredSaved[index].second.id },
                ) { index ->
                    val (title, state) = filteredSaved[index]
                    BrowseRow(
                        title = title,
                        state = state,
                        onAction = onAction,
                        modifier = Modifier
                            .animateItem()
                            .padding(horizontal = horizontalPadding)
                            .padding(bottom = AppTheme.dimens.small),
                    )
                }
            }
        }
    }
}

@Composable
private fun NoResults(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(horizontal = AppTheme.dimens.large),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = MaterialIcons.Filled.SearchOff,
            contentDescription = null,
            modifier = Modifier.size(InfluenceSearchContentDefaults.iconSize),
            tint = AppTheme.colors.icon.primary,
        )
        VerticalSpacer(AppTheme.dimens.large)
        Text(
            text = stringResource(R.string.insight_no_search_results),
            color = AppTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.titleMedium,
        )
        VerticalSpacer(AppTheme.dimens.small)
        Text(
            text = stringResource(R.string.insight_no_search_results_hint),
            color = AppTheme.colors.text.secondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyMedium,
        )
    }
}

/**
 * Holds no query state; the caller owns the text and receives every change and clear through the
 * callbacks.
 */
@Composable
private fun SearchBar(
    onBack: () -> Unit,
    onClear: () -> Unit,
    onQueryChange: (String) -> Unit,
    query: String,
    placeholder: String,
    modifier: Modifier = Modifier,
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, so focus is requested once when the bar enters composition, not on every
    // keystroke. The effect runs after composition is applied, by which point the focusRequester
    // modifier is attached to the field.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(end = AppTheme.dimens.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TopAppBarIconButton(
            onBack,
            AppIcons.ArrowLeft,
            stringResource(R.string.back),
        )
        // The field takes all width left after the back button. The Done action only hides the
        // keyboard, and does nothing if no keyboard controller is available.
        AppTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester),
            defaults = AppTextFieldDefaults.searchBar(),
            placeholder = { this.placeholder(placeholder) },
            leadingIcon = { icon(AppIcons.Search) },
            trailingIcon = {
                if (query.isNotEmpty()) {
                    // The clear button appears whenever the raw query is non-empty, including a
                    // query of only spaces.
                    iconButton(
                        onClick = onClear,
                        imageVector = MaterialIcons.Filled.Close,
                    )
                }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
        )
    }
}

@Composable
private fun SectionHeader(
    title: String,
    horizontalPadding: Dp,
    modifier: Modifier = Modifier,
) {
    Text(
        text = title,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding),
        color = AppTheme.colors.text.primary,
        style = AppTheme.typography.labelMedium,
    )
}

/**
 * Maps the item's state both to a tap behaviour and to the trailing content of the row.
 */
@Composable
private fun BrowseRow(
    title: String,
    state: InfluenceUiState,
    onAction: (InfluenceAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    InfluenceRow(
        onClick = {
            when (state.state) {
                // Rows in these states open the info view for the item on tap.
                InfluenceUiState.State.Default,
                InfluenceUiState.State.Added,
                -> onAction(InfluenceAction.ShowInfo(state))

                // Taps on rows in these states are ignored; the badge only shows the status.
                InfluenceUiState.State.GalvoNiaDownload,
                InfluenceUiState.State.GalvoNiaSync,
                -> Unit
            }
        },
        imageVector = state.icon,
        text = title,
        modifier = modifier.fillMaxWidth(),
    ) {
        // Only the Default state offers an action from the trailing slot, by adding the influence.
        // The other states show a label or badge.
        when (state.state) {
            InfluenceUiState.State.Default -> {
                AddIconButton(
                    onClick = { onAction(InfluenceAction.AddInfluence(state)) },
                )
            }

            InfluenceUiState.State.Added -> AddedLabel()

            InfluenceUiState.State.GalvoNiaDownload -> {
                Badge(stringResource(R.string.setting_snore_gym_download))
            }

            InfluenceUiState.State.GalvoNiaSync -> {
                Badge(stringResource(R.string.setting_snore_gym_sync))
            }
        }
    }
}

// An empty query matches every label.
private fun String.matchesQuery(query: String): Boolean {
    // With query "tea", the label "Green TEA" matches because contains is called with ignoreCase.
    return query.isEmpty() || this.contains(
        other = query,
        ignoreCase = true,
    )
}
