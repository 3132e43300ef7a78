/*
 * Builds the sleep-timer screen: a fixed top bar over a scrolling column of three cards for the
 * sleep delay picker, soundscape selection and playback mode. The public entry point gets the view
 * model from Koin and collects its state flow. It passes that state and the same view model,
 * acting as the callback handler, to a stateless content composable. User actions go to the view
 * model, which answers with navigation events that the entry point reads in a loop and turns into
 * navigation calls. Playback is stopped when the lifecycle reaches ON_STOP.
 */
package timetosleep

import app.analytics.AnalyticsScreenName
import app.analytics.ScreenAnalytics
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.navigation.AppNavToken
import app.ext.navigateToToken
import bm.Destination
import app.modifier.safeBottomContentPadding
import app.navigation.NavigationBarVisibilityEffect
import app.navigation.rememberNavController
import org.koin.androidx.compose.koinViewModel
import resources.PluralRes
import app.resources4.StringRes
import app.ui.bar.TopAppBar
import theme.LocalColors
import theme.LocalSpacing
import theme.LocalTypography
import app.widget.PlayableCompactItem

@Composable
fun TimeToSleepScreen() {
    val viewModel = koinViewModel<TimeToSleepViewModel>()
    val uiState by viewModel.uiStateFlow.collectAsState()
    val navController = rememberNavController()
    val activity = LocalActivity.current

    // The loop runs for as long as this effect stays in composition. A change to the nav
    // controller, view model or activity cancels it and starts a new one.
    LaunchedEffect(navController, viewModel, activity) {
        for (event in viewModel.events) {
            when (event) {
                // Each event maps to exactly one navigation action. Back pops the stack; the other
                // two push a destination.
                TimeToSleepDestination.Back -> navController.popBackStack()
                TimeToSleepDestination.PlaybackOptions -> navController.navigate(AppNavToken.AudioSettings)
                // The purchase destination carries PurchaseOrigin.TimeToSleep so the purchase flow
                // receives this screen as its origin.
                TimeToSleepDestination.PremiumUpgrade -> navController.navigateToToken(AppNavToken.Purchase(PurchaseOrigin.TimeToSleep))
            }
        }
    }

    // Fires each time the lifecycle owner reaches ON_STOP, for example when the app goes to the
    // background, so audio started here does not keep playing.
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) { viewModel.stopIfPlaying() }
    // The view model is passed as eventHandler, so it must implement TimeToSleepCallbacks; every
    // card's callback reaches it directly.
    TimeToSleepContent(uiState = uiState, eventHandler = viewModel)
}

@Composable
private fun Title(title: String) {
    Text(
        text = title,
        style = LocalTypography.current.title,
    )
}

@Composable
private fun Description(text: String) {
    Text(
        text = text,
        color = LocalColors.current.secondaryText,
        style = LocalTypography.current.body,
    )
}

@Composable
private fun HowLongPicker(
    uiState: TimeToSleepUiState,
    eventHandler: TimeToSleepCallbacks,
) {
    val selectableTimesInPicker = uiState.selectableTimesInPicker
    val spacing = LocalSpacing.current

    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(vertical = spacing.medium),
        contentAlignment = Alignment.Center,
    ) {
        // Each item pairs the raw minute count with a plural label, using the count both to pick
        // the plural form and as the format argument. The selected index comes from indexOf on the
        // list, so a value of 10 in [5, 10, 15] gives 1, and a value missing from the list gives
        // -1.
        WheelPicker(
            items = selectableTimesInPicker.map { it.minutes to pluralStringResource(PluralRes.minutesLabel, it.minutes, it.minutes) },
            selected = selectableTimesInPicker.indexOf(uiState.selectedSleepTimerMinutes),
            onValueChange = { minutes -> eventHandler.onTimerMinutesChanged(minutes) },
        )
    }
}

@Composable
private fun PlaybackMode(
    uiState: TimeToSleepUiState,
    eventHandler: TimeToSleepCallbacks,
) {
    val colors = LocalColors.current
    val spacing = LocalSpacing.current
    val typography = LocalTypography.current

    // The background is drawn first and padding is applied last, so the rounded background and the
    // click area both cover the padded region of the card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.cardBackground, RoundedCornerShape(spacing.cardCornerRadius))
            .clickable { eventHandler.onPlaybackOptionsClicked() }
            .padding(spacing.cardPadding),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Title(stringResource(StringRes.playbackTitle))

            // Selected recording name followed by a navigation arrow
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The recording's short title appears only when a playback mode is set; the arrow
                // after it is always drawn.
                uiState.playbackMode?.let { playbackMode ->
                    Text(
                        text = stringResource(playbackMode.shortTitleId),
                        color = colors.primary,
                        style = typography.body,
                    )
                }
                // The arrow has no content description because the whole card is the click target
                // and carries the meaning.
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(spacing.cardPadding),
                    tint = colors.primary,
                )
            }
        }

        Spacer(Modifier.height(spacing.itemSpacing))

        Description(text = stringResource(StringRes.playbackDescription))
    }
}

@Composable
private fun SleepDelay(
    uiState: TimeToSleepUiState,
    eventHandler: TimeToSleepCallbacks,
) {
    val colors = LocalColors.current
    val spacing = LocalSpacing.current

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(colors.cardBackground, RoundedCornerShape(spacing.cardCornerRadius))
                .padding(spacing.cardPadding),
    ) {
        Title(stringResource(StringRes.sleepDelayTitle))

        // The picker sits between the card title and its description.
        HowLongPicker(uiState, eventHandler)

        Description(text = stringResource(StringRes.sleepDelayDescription))
    }
}

@Composable
private fun Soundscape(
    uiState: TimeToSleepUiState,
    eventHandler: TimeToSleepCallbacks,
) {
    val colors = LocalColors.current
    val spacing = LocalSpacing.current

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(colors.cardBackground, RoundedCornerShape(spacing.cardCornerRadius))
                .padding(spacing.cardPadding),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Title(stringResource(StringRes.soundscapeTitle))

            // The switch shows uiState.soundscapeEnabled, so it only appears flipped once the
            // handler updates the state and it flows back.
            Switch(
                checked = uiState.soundscapeEnabled,
                onCheckedChange = eventHandler::onSoundscapeEnabledChanged,
            )
        }

        Description(text = stringResource(StringRes.soundscapeDescription))

        Spacer(Modifier.height(spacing.contentSpacing))

        val soundscapes = uiState.soundscapeElements

        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(spacing.itemSpacing),
        ) {
            // With key null, items are identified by position, so reordering the list re-binds
            // items by index rather than by soundscape.
            items(items = soundscapes, key = null, contentType = { null }) { soundscape ->
                PlayableCompactItem(
                    title = stringResource(soundscape.titleId),
                    image = Destination.Resource(soundscape.imageId),
                    isSelected = uiState.selectedSoundscape == soundscape,
                    isEnabled = true,
                    isPlaying = uiState.soundscapeIsPlaying,
                    onClick = {
                        eventHandler.onSoundscapeSelected(soundscape)
                    },
                    isDisabled = uiState.isPremium.not() && soundscape.isPremiumItem,
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimeToSleepContent(
    uiState: TimeToSleepUiState,
    eventHandler: TimeToSleepCallbacks,
) {
    // Hides the app's navigation bar while this screen is in composition.
    NavigationBarVisibilityEffect(false)
    // Reports this screen to analytics under the fixed name "time_to_sleep".
    AnalyticsScreenName(ScreenAnalytics("time_to_sleep"))

    // Only the inner column scrolls, so the top bar stays fixed while the cards move under it.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .safeBottomContentPadding(),
        verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.cardSpacing),
    ) {
        TopAppBar(
            onBackButtonClick = eventHandler::onBackClicked,
            text = stringResource(StringRes.timeToSleepTitle),
        )

        // Horizontal padding is applied after verticalScroll, so it lies inside the scrolling
        // content.
        Column(
            modifier =
                Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = LocalSpacing.current.medium),
            verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.cardSpacing),
        ) {
            // The call order sets the card order on screen: delay, soundscape, then playback mode.
            SleepDelay(uiState, eventHandler)
            Soundscape(uiState, eventHandler)
            PlaybackMode(uiState, eventHandler)
            // Adds a bottom gap after the last card inside the scroll area, on top of the card
            // spacing.
            Spacer(Modifier.height(LocalSpacing.current.medium))
        }
    }
}
