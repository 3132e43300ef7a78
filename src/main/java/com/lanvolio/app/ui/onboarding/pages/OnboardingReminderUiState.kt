/*
 * Holds the reminder page's Compose state: each public property reads and writes a mutableStateOf,
 * so composables that read it recompose when it changes. reminderPreview and isSaveEnabled are
 * derivedStateOf values recomputed from hour, dayEnabled and reminders, so callers set those
 * inputs and read the derived results.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanvolio.app.ui.reminders.Reminder
import app.resources4.StringRes
import time.Time
import app.time.zone.yearMonthOf
import util.toBitmask

class OnboardingReminderUiState {
  private var remindersState by mutableStateOf(emptyList<Reminder>())
  var reminders: List<Reminder>
    set(value) { remindersState = value }
    get() = remindersState

  private var hourState by mutableStateOf(Time(OnboardingLayoutDimens.scrollHeightPx))
  var hour: Int
    set(value) { hourState = Time(value) }
    get() = hourState.time

  private var daysState by mutableStateOf<List<Day>>(Day.entries)
  var days: List<Day>
    set(value) { daysState = value }
    get() = daysState

  /**
   * Seven flags, all on at start, paired by position with days. onPageSelected toggles one flag by
   * its index.
   */
  private var dayEnabledState by mutableStateOf(List(7) { true })
  var dayEnabled: List<Boolean>
    set(value) { dayEnabledState = value }
    get() = dayEnabledState

  private var reminderEnabledState by mutableStateOf(false)
  var isReminderEnabled: Boolean
    set(value) { reminderEnabledState = value }
    get() = reminderEnabledState

  private val reminderPreviewState = derivedStateOf { buildReminder(this) }
  val reminderPreview: Reminder get() = reminderPreviewState.value

  /**
   * True means the preview already matches a stored reminder, which is what makes saveReminder
   * skip storing it.
   */
  private val saveEnabledState = derivedStateOf { isReminderSaved(this) }
  val isSaveEnabled: Boolean get() = saveEnabledState.value

  enum class Day(
    val analyticsId: String,
    val textId: Int,
  ) {
    MON("monday", StringRes.day_monday),
    TUE("tuesday", StringRes.day_tuesday),
    WED("wednesday", StringRes.day_wednesday),
    THU("thursday", StringRes.day_thursday),
    FRI("friday", StringRes.day_friday),
    SAT("saturday", StringRes.day_saturday),
    SUN("sunday", StringRes.day_sunday),
  }
}

// True when a stored reminder already has the previewed time and days.
private fun isReminderSaved(reminderPreferences: OnboardingReminderUiState) =
  reminderPreferences.reminders.any { reminder ->
    reminderPreferences.reminderPreview.time == reminder.time &&
      reminderPreferences.reminderPreview.days == reminder.days
  }

/**
 * The enabled-day flags are packed into an int through toBitmask, and the preview is always marked
 * enabled.
 */
private fun buildReminder(reminderPreferences: OnboardingReminderUiState): Reminder = Reminder(
  time = reminderPreferences.hour.yearMonthOf(),
  days = reminderPreferences.dayEnabled.toBooleanArray().toBitmask().toInt(),
    enabled = true
)
