/*
 * Shows the settings card list: a centered uppercase title and a back button above a scrollable
 * list with one card per SettingsCardItem. The public entry point takes navigation lambdas and a
 * view model from Koin. It sends each navigation event from the view model to the matching lambda
 * and reports the screen to analytics. It then passes the view model's card state, with the view
 * model itself as the listener, to a private overload that turns listener calls into click
 * lambdas. A second private overload draws the layout from only those lambdas and the card list,
 * which is also what the preview uses.
 */
package app.settings.cardlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.analytics.AnalyticsScreenName
import app.analytics.ScreenAnalytics
import app.resources4.StringRes
import app.settings.SettingsDefaults
import app.theme4.AppTheme
import theme.colorsLocal
import theme.spacingLocal
import theme.typographyLocal
import app.modifier.fadingEdgeVertical
import com.lanvolio.app.ui.more.settings.cards.SettingsCardItem
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SettingsCardListScreen(
    goBack: () -> Unit,
    goToSocials: () -> Unit,
    goToShopAlert: () -> Unit,
    goToBreathFlowAlert: () -> Unit,
    goToUserProfile: () -> Unit,
    viewModel: SettingsCardListViewModel = koinViewModel()
) {
    // The effect is keyed on the view model and on every lambda, so a new lambda instance cancels
    // this loop and starts a new one with the current callbacks. The loop waits between events and
    // stops when the effect leaves the composition.
    LaunchedEffect(viewModel, goBack, goToSocials, goToShopAlert, goToBreathFlowAlert, goToUserProfile) {
        // Navigation events arrive one at a time from the view model's channel
        for (event in viewModel.events) {
            when (event) {
                SettingsNavEvent.Back -> goBack()
                SettingsNavEvent.GoToSocials -> goToSocials()
                SettingsNavEvent.GoToShopAlert -> goToShopAlert()
                SettingsNavEvent.GoToBreathFlowAlert -> goToBreathFlowAlert()
                SettingsNavEvent.GoToUserProfile -> goToUserProfile()
            }
        }
    }
    AnalyticsScreenName(ScreenAnalytics("profile_cards_list"))
    // The state object is read here, but its cards property is Compose state, so the list redraws
    // whenever cards is given a new list.
    val state = viewModel.cardList
    SettingsCardListScreen(
        state = state,
        listener = viewModel
    )
}

@Composable
private fun SettingsCardListScreen(
    state: SettingsCardListState,
    listener: SettingsCardListener
) {
    // A card click passes both the card and its position in the list, while the back button calls
    // the listener's onClick with no arguments.
    SettingsCardListScreen(
        onCardClick = { card, index -> listener.onClick(card, index) },
        onBackClick = { listener.onClick() },
        cards = state.cards
    )
}

@Composable
private fun SettingsCardListScreen(
    onCardClick: (SettingsCardItem, Int) -> Unit,
    onBackClick: () -> Unit,
    cards: List<SettingsCardItem>
) {
    Column(
        modifier = (
            Modifier
                .fillMaxSize()
                .background(colorsLocal.current.background)
                .systemBarsPadding()
        )
    ) {
        // The title and the back button share one full-width Box, so the title stays centered
        // across the whole width while the button sits over its start edge.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = stringResource(StringRes.cardListTitle).uppercase(),
                color = colorsLocal.current.textPrimary,
                textAlign = TextAlign.Center,
                style = typographyLocal.current.title,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = SettingsDefaults.horizontalPadding)
            )
            IconButton(
                onClick = onBackClick,
                modifier = Modifier.align(Alignment.CenterStart)
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                    contentDescription = stringResource(StringRes.back),
                    tint = colorsLocal.current.icon
                )
            }
        }
        // weight(1f) gives the list all the height left below the header, so the list scrolls
        // inside the screen instead of pushing past it.
        LazyColumn(
            contentPadding = PaddingValues(vertical = spacingLocal.current.medium),
            modifier = Modifier
                .weight(1f)
                .fadingEdgeVertical(spacingLocal.current.medium)
        ) {
            // Items are built by index so the click lambda can report the position. A spacer
            // follows every card, including the last one, so the bottom gap is that spacer plus
            // the content padding.
            items(cards.size) { index ->
                SettingsCard(
                    item = cards[index],
                    onClick = { onCardClick(cards[index], index) },
                    modifier = Modifier.padding(horizontal = SettingsDefaults.horizontalPadding)
                )

                Spacer(modifier = Modifier.height(spacingLocal.current.small))
            }
        }
    }
}

@Preview
@Composable
private fun SettingsCardListScreenPreview() {
    // SettingsCardItem.entries fills the preview with every card the enum defines.
    AppTheme {
        SettingsCardListScreen(
            onCardClick = { _, _ -> },
            onBackClick = {},
            cards = SettingsCardItem.entries
        )
    }
}
