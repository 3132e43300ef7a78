/*
 * Renders the alarms list screen and builds the one-line summary under each alarm. AlarmsScreen
 * gets AlarmsViewModel from Koin, collects its alarms state and hands both to AlarmsContent.
 * AlarmsContent shows NoAlarmsContent for an empty list and Alarms otherwise. Each AlarmItem
 * reports clicks and toggles back to that same view model through AlarmScreenCallbacks. A separate
 * effect loop turns the view model's events into back and add-alarm navigation. alarmSummary
 * describes the active days, and only when no day count matches and the alarm is enabled does it
 * use nextAlarmTime to say today or tomorrow.
 */
package alarm.ui

import app.analytics.AnalyticsScreenName
import app.analytics.ScreenAnalytics
import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import buttons.PrimaryButton
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.settings.Alarm
import com.lanvolio.app.ui.record.alarm.Day
import common.ApplyScreenStyle
import app.navigation.currentNavController
import bm.Destination as AppImage
import java.time.LocalDateTime
import java.time.LocalTime
import app.modifier.safeBottomContentPadding
import org.koin.androidx.compose.koinViewModel
import app.settings.SettingsDefaults
import app.resources4.DrawableIds
import app.resources4.StringRes
import app.theme2.AppTheme
import theme.colorsLocal
import theme.spacingLocal
import theme.typographyLocal
import time.format

/**
 * Returns the alarm's time on now's date, or on the next date when that moment is already before
 * now and no active day is today's weekday. Example: at 09:00 a 07:30 alarm with no day for today
 * gives tomorrow 07:30, but with today's weekday active it stays at today 07:30 even though that
 * time has passed.
 */
fun nextAlarmTime(
    alarm: Alarm,
    now: LocalDateTime,
): LocalDateTime {
    // Only hours and minutes are copied, so seconds and nanos are zero; at 07:30:15 a 07:30 alarm
    // already counts as before now.
    val alarmTime =
        LocalTime.of(
            alarm.time.getHours(),
            alarm.time.getMinutes(),
        )

    // The date always comes from now, so the result is either now's date or the day after.
    var candidate = now.toLocalDate().atTime(alarmTime)

    // A time that has already passed today rolls over to the next day
    if (!alarm.isForToday && candidate.isBefore(now)) {
        candidate = candidate.plusDays(1)
    }

    return candidate
}

/** An alarm that repeats on today's weekday is for today: its next time stays today. */
private val Alarm.isForToday: Boolean
    get() = Day.entries.any { isActiveOn(it) && it.asDayOfWeek == java.time.LocalDate.now().dayOfWeek }

@Composable
fun AlarmItem(
    alarm: Alarm,
    eventHandler: AlarmScreenCallbacks,
) {
    // Background and clip share the card shape, so both the fill and the click ripple stay inside
    // the rounded corners. Padding comes after clickable, so the whole card, padding included, can
    // be tapped.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(
                    color = colorsLocal.current.surface,
                    shape = RoundedCornerShape(spacingLocal.current.cardCornerRadius),
                ).clip(RoundedCornerShape(spacingLocal.current.cardCornerRadius))
                .clickable { eventHandler.onAlarmClick(alarm) }
                .padding(spacingLocal.current.contentSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            Text(
                text = alarm.time.format(),
                style = typographyLocal.current.heading,
            )

            Spacer(modifier = Modifier.height(spacingLocal.current.textSpacing))

            // The summary is recomputed on recomposition and can read the current clock, so a
            // today or tomorrow label only updates when this item recomposes.
            Text(
                text = alarmSummary(alarm, LocalContext.current),
                style = typographyLocal.current.body,
            )
        }

        // The weighted spacer takes all leftover width, pushing the switch to the row's end.
        Spacer(modifier = Modifier.weight(1f))

        // The switch only reports the new value; its checked state comes from alarm.isEnabled, so
        // it changes on screen once the handler updates the state that supplies this alarm.
        Switch(
            checked = alarm.isEnabled,
            onCheckedChange = { eventHandler.setAlarmEnabled(alarm, it) },
        )
    }
}

/**
 * Overlays four pieces in one Box: back at the start, the title in the centre, add at the end and
 * a divider along the bottom edge.
 */
@Composable
fun AlarmTopBar(
    onBackClick: () -> Unit,
    onAddAlarmClick: () -> Unit,
    title: String,
    modifier: Modifier = Modifier
) {
    // Background comes before the top status-bar inset padding, so the bar colour also fills
    // behind the status bar. The minimum height is applied outside that padding, so it includes
    // the inset.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(SettingsDefaults.ReadonlySectionColor)
            .defaultMinSize(minHeight = AppTheme.dimensions.topBarHeight)
            .padding(WindowInsets.systemBars.only(WindowInsetsSides.Top).asPaddingValues()),
        contentAlignment = Alignment.Center
    ) {
        IconButton(
            onClick = onBackClick,
            modifier = Modifier.align(Alignment.CenterStart),
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
            )
        }

        // A long title is cut to one line, and its horizontal padding leaves room on both sides
        // for the icon buttons.
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = spacingLocal.current.titlePadding),
            maxLines = 1,
            style = typographyLocal.current.title,
        )

        IconButton(
            onClick = onAddAlarmClick,
            modifier = Modifier.align(Alignment.CenterEnd),
        ) {
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = null,
            )
        }

        HorizontalDivider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = colorsLocal.current.divider,
        )
    }
}

/**
 * Scrollable column of alarm cards followed by a hint row with an icon and caption.
 */
@Composable
fun Alarms(
    uiState: AlarmsUiState,
    eventHandler: AlarmScreenCallbacks,
) {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = spacingLocal.current.contentSpacing),
    ) {
        uiState.alarms.forEach { alarm ->
            AlarmItem(
                alarm = alarm,
                eventHandler = eventHandler,
            )
            // Every card, the last one included, is followed by contentSpacing, which also
            // separates the last card from the hint.
            Spacer(modifier = Modifier.height(spacingLocal.current.contentSpacing))
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(DrawableIds.alarms_hint),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = stringResource(StringRes.alarms_hint),
                style = typographyLocal.current.caption,
            )
        }
    }
}

/**
 * Calls ApplyScreenStyle and AnalyticsScreenName before laying out the top bar and body, with
 * sectionSpacing between them.
 */
@Composable
fun AlarmsContent(
    uiState: AlarmsUiState,
    eventHandler: AlarmScreenCallbacks,
) {
    ApplyScreenStyle(false)
    AnalyticsScreenName(ScreenAnalytics("alarms_list"))

    Column(
        modifier = Modifier.fillMaxSize().safeBottomContentPadding(),
        verticalArrangement = Arrangement.spacedBy(spacingLocal.current.sectionSpacing),
    ) {
        AlarmTopBar(
            onBackClick = eventHandler::onBack,
            onAddAlarmClick = eventHandler::onAddAlarmClick,
            title = stringResource(StringRes.alarms_title),
        )

        // Only the list's emptiness is checked, so any state with no alarms shows the empty-state
        // content.
        if (uiState.alarms.isEmpty()) {
            NoAlarmsContent(uiState, eventHandler)
        } else {
            Alarms(uiState, eventHandler)
        }
    }
}

@Composable
fun AlarmsScreen() {
    val viewModel = koinViewModel<AlarmsViewModel>()
    // collectAsState makes this screen recompose whenever the view model's alarms state changes.
    val uiState by viewModel.alarms.collectAsState()

    val navController = currentNavController()
    val activity = LocalActivity.current

    // Handles one-off navigation events sent by the view model
    LaunchedEffect(navController, viewModel, activity) {
        for (event in viewModel.events) {
            when (event) {
                // Back pops one entry; AddAlarm navigates to the add-alarm destination carrying
                // the event's id.
                AddAlarmRoute.Back -> navController.popBackStack()
                is AddAlarmRoute.AddAlarm -> navController.navigate(AppNavToken.AddAlarm(event.id))
            }
        }
    }
    // The view model itself is passed as the callbacks, so every click in the tree reaches it
    // directly.
    AlarmsContent(uiState, viewModel)
}

/**
 * Empty state: an illustration, a message and a button that fires the same onAddAlarmClick as the
 * top bar's add icon.
 */
@Composable
fun NoAlarmsContent(
    uiState: AlarmsUiState,
    eventHandler: AlarmScreenCallbacks,
) {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = spacingLocal.current.contentSpacing),
        verticalArrangement = Arrangement.Center,
    ) {
        // The image fills the width and scales to it, so its height follows the image's aspect
        // ratio.
        Image(
            painter = AppImage.Resource(DrawableIds.no_alarms).painter(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )

        Spacer(modifier = Modifier.height(spacingLocal.current.sectionSpacing))

        Text(
            text = stringResource(StringRes.no_alarms),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = typographyLocal.current.title,
        )

        Spacer(modifier = Modifier.height(spacingLocal.current.sectionSpacing))

        PrimaryButton(
            onClick = eventHandler::onAddAlarmClick,
            text = stringResource(StringRes.add_new_alarm),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Chooses the first matching label: every day, one full day name, two to six short names, then a
 * default or a today or tomorrow label based on the next firing time.
 */
fun alarmSummary(
    alarm: Alarm,
    context: Context,
): String {
    // Days keep Day.entries order, so the joined names follow that order no matter how they were
    // set.
    val days = Day.entries.filter { alarm.isActiveOn(it) }

    if (days.size == Day.entries.size) {
        return context.getString(StringRes.every_day)
    }

    if (days.size == 1) {
        return context.getString(days.first().fullTextId)
    }

    // For example, two active days give their two short names joined by a comma and a space.
    if (days.size in 2..6) {
        return days.joinToString(", ") { context.getString(it.shortTextId) }
    }

    // Only reached when no day count above matched; a disabled alarm then gets the default
    // summary.
    if (!alarm.isEnabled) {
        return context.getString(StringRes.alarm_default_summary)
    }

    // Example: an enabled alarm at 07:30 with no active days, checked at 22:00. No day is today's
    // weekday, so isForToday is false. Today's 07:30 is before now, so the next firing is tomorrow
    // and the label is tomorrow; checked at 06:00 it stays today.
    val now = LocalDateTime.now()
    val nextFire = nextAlarmTime(alarm, now)

    val today = now.toLocalDate()
    val runDay = nextFire.toLocalDate()

    // Dates are compared without times, so any firing time on the same calendar date counts as
    // today.
    return when (runDay) {
        today -> {
            context.getString(StringRes.today)
        }

        today.plusDays(1) -> {
            context.getString(StringRes.tomorrow)
        }

        else -> {
            context.getString(StringRes.alarm_default_summary)
        }
    }
}
