/*
 * Builds the Compose screen for adding or editing an alarm. AddAlarmScreen collects
 * AddAlarmUiState from AddAlarmViewModel, turns the view model's one-shot AlarmEffect events into
 * navigation or a toast, and passes the state plus the view model, as AddAlarmActions, to
 * AddAlarmContent. The content composables hold almost no state of their own. Each control reads a
 * field of AddAlarmUiState and reports input through an AddAlarmActions callback, so a change only
 * appears once the view model publishes a new state. The snooze dialog is the exception: it
 * appears while showSnoozeDuration is set and keeps its own highlighted choice locally.
 */
package alarm.ui

import android.widget.Toast

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.analytics.AnalyticsScreenName
import app.analytics.ScreenAnalytics

import app.theme2.AppTheme

import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.service.setting.AlarmSnooze
import com.lanvolio.app.service.setting.SoundSource
import com.lanvolio.app.service.setting.AlarmVolume
import com.lanvolio.app.ui.record.alarm.Day

import widget.SegmentedControlDefaults

import bm.Destination

import app.modifier.safeBottomContentPadding

import app.navigation.NavigationBarVisibilityEffect
import app.navigation.rememberNavController

import app.resources4.StringRes

import widget.SegmentedControl

import app.settings.SettingsDefaults

import sounds.SoundItem

import theme.LocalColors
import theme.LocalDimens
import theme.LocalTypography

import time.Time

import widget.TimePickerTemplate
import widget.rememberTimePickerConfig

import android.ext.is24HoursFormat

/**
 * Stateless body of the screen; everything shown comes from uiState and every user action goes to
 * eventHandler, which makes it usable with a fake handler in previews or tests.
 */
@Composable
internal fun AddAlarmContent(
    uiState: AddAlarmUiState,
    eventHandler: AddAlarmActions,
) {
    // Adapts the picker's Time callback to the handler, which takes only the Int held in
    // Time.time; AlarmTimePicker is fed that same field from uiState.time.time.
    val onTimeSelected: (Time) -> Unit = { eventHandler.onTimeChanged(it.time) }
    val onDaySelected = { day: Day -> eventHandler.onDayToggled(day) }

    // Hides the app's navigation bar for as long as this screen is composed.
    NavigationBarVisibilityEffect(visible = false)
    // The dialog exists only while the state flag is true. Dismissing calls onBackPressed and a
    // pick calls onSnoozeChanged, so the dialog closes only when the view model clears
    // showSnoozeDuration.
    if (uiState.showSnoozeDuration) {
        SnoozePickerDialog(
            onDismiss = { eventHandler.onBackPressed() },
            onConfirm = { eventHandler.onSnoozeChanged(it) },
            uiState = uiState,
        )
    }
    // Reports this screen to analytics under the fixed name add_alarm.
    AnalyticsScreenName(ScreenAnalytics("add_alarm"))

    // The outer column does not scroll, so the top bar stays fixed while only the inner column
    // scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .safeBottomContentPadding(),
        verticalArrangement = Arrangement.spacedBy(LocalDimens.current.sectionSpacing),
    ) {
        // Cancel is wired to onDismiss. Navigation itself happens only when the view model emits
        // AlarmEffect.Back, which AddAlarmScreen handles.
        AddAlarmTopBar(
            onBack = eventHandler::onDismiss,
            onSave = eventHandler::onSaveAlarm,
            title = stringResource(uiState.title),
        )

        // verticalScroll comes before padding, so the horizontal padding is part of the scrolled
        // content rather than around the viewport.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = LocalDimens.current.screenPadding),
            verticalArrangement = Arrangement.spacedBy(LocalDimens.current.sectionSpacing),
        ) {
            AlarmTimePicker(value = uiState.time.time, onValueChange = onTimeSelected)
            // All days are drawn, and membership in daysEnabled only decides the highlight. Adding
            // or removing a day is left to onDayToggled.
            DayPicker(days = uiState.daysEnabled, onDaySelected = onDaySelected)

            // Snooze section with switch
            SettingsDefaults.SettingsMenuSection {
                SettingsDefaults.SettingsDivider()
                SettingsDefaults.SettingsMenuItem(
                    text = stringResource(StringRes.snooze),
                    showChevron = false,
                ) {
                    // The switch shows isSnoozeEnabled as given and does not flip it locally; the
                    // handler must publish the new value.
                    Switch(
                        checked = uiState.isSnoozeEnabled,
                        onCheckedChange = eventHandler::onEnabledChanged,
                    )
                }

                // The duration row exists only while snooze is enabled. Tapping it calls onCancel,
                // and its trailing label stays empty when snoozeElementSelected is null.
                if (uiState.isSnoozeEnabled) {
                    SettingsDefaults.SettingsDivider()
                    SettingsDefaults.SettingsMenuItem(
                        text = stringResource(StringRes.snooze_duration),
                        onClick = eventHandler::onCancel,
                        showChevron = false,
                    ) {
                        uiState.snoozeElementSelected?.let {
                            Text(text = it.getLabel(LocalContext.current))
                        }
                    }
                }
            }
            AlarmSoundPicker(uiState = uiState, eventHandler = eventHandler)
            AudioVolumeSection(uiState = uiState, eventHandler = eventHandler)
            // Delete uses the surface colour for its fill and the same colour at 80% alpha for its
            // border.
            Button(
                onClick = eventHandler::onDeleteAlarm,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = LocalColors.current.surface),
                border = BorderStroke(
                    LocalDimens.current.borderWidth,
                    LocalColors.current.surface.copy(alpha = 0.8f),
                ),
            ) {
                Text(stringResource(StringRes.delete_alarm))
            }
            // Keeps the delete button from sitting flush against the bottom of the scrolled
            // content.
            Spacer(Modifier.height(LocalDimens.current.screenPadding))
        }
    }
}

/**
 * Connects the view model to the stateless content: state goes down, one-shot effects are handled
 * here, and the view model itself serves as the action handler.
 */
@Composable
internal fun AddAlarmScreen(viewModel: AddAlarmViewModel) {
    // With collectAsStateWithLifecycle, collection pauses while the lifecycle is below STARTED,
    // and the last value is kept meanwhile.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val navController = rememberNavController()
    val activity = LocalActivity.current
    val context = LocalContext.current
    // The loop runs in the effect's coroutine and suspends between events. It is cancelled and
    // restarted when any of the three keys changes, and cancelled for good when the screen leaves
    // composition.
    LaunchedEffect(navController, viewModel, activity) {
        for (event in viewModel.events) {
            when (event) {
                AlarmEffect.Back -> navController.navigateUp()
                // A download failure is reported only as a long toast; the state is not changed
                // here.
                AlarmEffect.ShowDownloadError ->
                    Toast.makeText(context, StringRes.sound_download_failed, Toast.LENGTH_LONG).show()
                // Opens the audio settings destination on top of this screen, so navigating up
                // from there returns here.
                AlarmEffect.PlaybackOptions ->
                    navController.navigate(AppNavToken.AudioSettings)
            }
        }
    }

    // Stops a sound preview when the screen stops, for example when the app goes to the
    // background, so the preview does not keep playing unseen.
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        viewModel.stopPreviewIfPlaying()
    }

    val unwrappedUiState = uiState
    AddAlarmContent(uiState = unwrappedUiState, eventHandler = viewModel)
}

/**
 * Horizontal row of selectable alarm sounds inside a rounded surface card.
 */
@Composable
private fun AlarmSoundPicker(
    uiState: AddAlarmUiState,
    eventHandler: AddAlarmActions,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                LocalColors.current.surface,
                RoundedCornerShape(LocalDimens.current.cornerRadius),
            )
            .padding(LocalDimens.current.cardPadding),
    ) {
        Title(stringResource(StringRes.alarm_sound))
        Spacer(Modifier.height(LocalDimens.current.titleSpacing))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(LocalDimens.current.itemSpacing)) {
            // Each sound's flags come from set and equality checks against uiState; a sound
            // missing from every set renders as not selected, not downloaded and not downloading.
            items(uiState.sounds) { sound ->
                val title = stringResource(sound.titleId)
                val isSelected = uiState.selectedSound == sound
                val isDownloaded = uiState.downloadedSounds.contains(sound)
                val isDownloading = uiState.downloadingSounds.contains(sound)
                // soundIsPlaying is one flag for the whole screen, so every item in the row
                // receives the same isPlaying value.
                val isPlaying = uiState.soundIsPlaying
                // Local sounds can be used without a download
                val isAvailable = sound.source is SoundSource.BundledSound || isDownloaded

                SoundItem(
                    title = title,
                    image = Destination.Resource(sound.imageId),
                    isSelected = isSelected,
                    isAvailable = isAvailable,
                    isPlaying = isPlaying,
                    onClick = { eventHandler.onSoundChanged(sound) },
                    isLocked = false,
                    isDownloading = isDownloading,
                )
            }
        }
    }
}

/**
 * Wheel-style time picker that follows the device's 12/24-hour setting.
 */
@Composable
private fun AlarmTimePicker(
    value: Int,
    onValueChange: (Time) -> Unit,
) {
    val context = LocalContext.current
    // The format is read from the context on each recomposition, so it follows the system setting
    // whenever the picker recomposes.
    val is24hFormat = context.is24HoursFormat()
    val config = rememberTimePickerConfig(textStyle = LocalTypography.current.display)
    TimePickerTemplate(
        onValueChange = onValueChange,
        value = value,
        modifier = Modifier
            .height(AddAlarmDefaults.timePickerHeight)
            .padding(horizontal = LocalDimens.current.horizontalPadding),
        config = config,
        is24hFormat = is24hFormat,
        visibleItemsCount = 5,
    )
}

/**
 * Custom top bar: Cancel on the left, the title centred, Save on the right and a divider along the
 * bottom.
 */
@Composable
private fun AddAlarmTopBar(
    onBack: () -> Unit,
    onSave: () -> Unit,
    title: String,
    modifier: Modifier = Modifier,
) {
    // The padding is applied inside defaultMinSize, so the minimum height includes the status-bar
    // inset instead of being added on top of it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(SettingsDefaults.ReadonlySectionColor)
            .defaultMinSize(minHeight = AppTheme.dimensions.topBarHeight)
            .padding(WindowInsets.statusBars.only(WindowInsetsSides.Top).asPaddingValues()),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(StringRes.cancel),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clickable(onClick = onBack)
                .padding(
                    horizontal = LocalDimens.current.screenPadding,
                    vertical = LocalDimens.current.itemSpacing,
                ),
            color = LocalColors.current.textPrimary,
            textAlign = TextAlign.Center,
            style = LocalTypography.current.body,
        )

        // The title is centred across the full width of the bar, independent of how wide the
        // Cancel and Save labels are.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = LocalDimens.current.horizontalPadding),
            maxLines = 1,
            style = LocalTypography.current.title,
        )

        Text(
            text = stringResource(StringRes.save),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clickable(onClick = onSave)
                .padding(
                    horizontal = LocalDimens.current.screenPadding,
                    vertical = LocalDimens.current.itemSpacing,
                ),
            color = LocalColors.current.textPrimary,
            textAlign = TextAlign.Center,
            style = LocalTypography.current.body,
        )

        HorizontalDivider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = LocalColors.current.divider,
        )
    }
}

/**
 * Volume choice rendered as a segmented control with one segment per AlarmVolume entry.
 */
@Composable
private fun AudioVolumeSection(
    uiState: AddAlarmUiState,
    eventHandler: AddAlarmActions,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                LocalColors.current.surface,
                RoundedCornerShape(LocalDimens.current.cornerRadius),
            )
            .padding(LocalDimens.current.cardPadding),
        verticalArrangement = Arrangement.spacedBy(LocalDimens.current.contentSpacing),
    ) {
        Title(stringResource(StringRes.alarm_volume))
        val context = LocalResources.current
        // remember has no keys, so the labels are built once and kept for as long as this section
        // stays composed.
        val options =
            remember {
                AlarmVolume.entries.map { volume ->
                    context.getString(volume.title)
                }
            }
        // Index and enum are linked through entries order: selectedIndex is the ordinal, and
        // onSelected maps back with entries[index]. For example, tapping segment 1 sends
        // AlarmVolume.entries[1]. This holds because options were built from entries in that same
        // order.
        SegmentedControl(
            items = options,
            selectedIndex = uiState.selectedVolume.ordinal,
            colors = SegmentedControlDefaults.colors(),
            modifier = SegmentedControlDefaults.modifier(Modifier.fillMaxWidth()),
            onSelected = { index -> eventHandler.onVolumeChanged(AlarmVolume.entries[index]) },
        )
    }
}

/**
 * Row of one-letter day cards in Day.entries order; it scrolls sideways when the cards do not fit.
 */
@Composable
private fun DayPicker(
    days: Set<Day>,
    onDaySelected: (Day) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Center,
    ) {
        Day.entries.forEach { day ->
            val isSelected = days.contains(day)
            val text = stringResource(day.singleLetterTextId)
            // clip comes before clickable, so the ripple is clipped to the rounded card shape.
            Card(
                modifier = Modifier
                    .width(AddAlarmDefaults.dayItemWidth)
                    .clip(RoundedCornerShape(LocalDimens.current.cornerRadius))
                    .clickable { onDaySelected(day) },
                shape = RoundedCornerShape(LocalDimens.current.cornerRadius),
                colors = CardDefaults.cardColors(
                    containerColor = if (isSelected) LocalColors.current.primary else LocalColors.current.surface,
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = LocalDimens.current.cardElevation),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(LocalDimens.current.itemSpacing),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = text,
                        style = if (isSelected) LocalTypography.current.bodyBold else LocalTypography.current.body,
                        color = if (isSelected) LocalColors.current.textPrimary else LocalColors.current.textSecondary,
                    )
                }
            }
            // A spacer follows every card, including the last one, which leaves a small trailing
            // gap.
            Spacer(Modifier.width(LocalDimens.current.smallSpacing))
        }
    }
}

/**
 * Radio list of snooze durations taken from uiState.snoozeElements.
 */
@Composable
internal fun SnoozePickerDialog(uiState: AddAlarmUiState, onDismiss: () -> Unit, onConfirm: (AlarmSnooze) -> Unit) {
    val context = LocalContext.current
    // The remembered choice is seeded from snoozeElementSelected only when the dialog first enters
    // composition. Later state changes do not reset it, but a tap updates it at once so the radio
    // moves without waiting for the view model.
    var selectedSnooze by remember { mutableStateOf(uiState.snoozeElementSelected) }
    Dialog(onDismissRequest = onDismiss) {
        Surface(color = LocalColors.current.surface) {
            Column(modifier = Modifier.padding(LocalDimens.current.screenPadding)) {
                Text(
                    text = stringResource(StringRes.snooze_duration),
                    style = MaterialTheme.typography.titleMedium,
                )
                Spacer(Modifier.height(LocalDimens.current.itemSpacing))
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    // The row and its radio button run the same two steps, local selection and
                    // then onConfirm. Picking a value does not close the dialog by itself.
                    for (snooze in uiState.snoozeElements) {
                        Row(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        selectedSnooze = snooze
                                        onConfirm(snooze)
                                    },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(
                                selected = snooze == selectedSnooze,
                                onClick = {
                                    selectedSnooze = snooze
                                    onConfirm(snooze)
                                },
                            )
                            Spacer(Modifier.width(LocalDimens.current.smallSpacing))
                            Text(
                                text = snooze.getLabel(context),
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    // Close only calls onDismiss; the dialog goes away once the state stops
                    // requesting it.
                    TextButton(onClick = { onDismiss() }) {
                        Text(stringResource(StringRes.close))
                    }
                }
            }
        }
    }
}

/**
 * Section heading used by the sound and volume cards.
 */
@Composable
private fun Title(title: String) {
    Text(
        text = title,
        style = LocalTypography.current.bodyBold,
    )
}
