/*
 * Drives the reminder onboarding page. onSkip and onFinish record a pending SetReminder or
 * MaybeLater action and ask for notification permission. On API 33 and later this goes through a
 * UI event whose result must come back via onPermissionResult; below that it is granted at once.
 * completeAction then stores the permission flag, saves and schedules the reminder only for a
 * granted SetReminder, logs the outcome and sends navigation. pendingAction carries the choice
 * across these calls, and each branch that acts on it clears it.
 */
package com.lanvolio.app.ui.onboarding.pages

import android.os.Build
import androidx.lifecycle.ViewModel
import com.lanvolio.app.ui.onboarding.OnboardingAnalytics
import com.lanvolio.app.ui.onboarding.OnboardingAnalytics.OnboardingReminderAction
import com.lanvolio.app.usecase.ScheduleReminderUseCase
import com.lanvolio.app.util.SettingsLauncher
import app.events.EventChannels
import app.extensions.daysSinceWeekStart
import app.ui.onboarding.OnboardingProfileStore
import app.reminders.ReminderStore
import time.Time

class OnboardingReminderViewModel(
  private val reminderPreferences: ReminderStore,
  private val scheduleReminderUseCase: ScheduleReminderUseCase,
  private val onboardingUserProfileUseCase: OnboardingProfileStore,
  private val intentHelper: SettingsLauncher,
  private val analytics: OnboardingAnalytics,
): ViewModel(), OnboardingNavigationCallbacks {

  val uiState = OnboardingReminderUiState()
  val events = EventChannels.create<OnboardingNotificationEvent>()

  private var pendingAction: UserAction? = null
  private var permissionGranted = false

  /**
   * Each position gets the weekday that daysSinceWeekStart returns for its index, so days, and the
   * dayEnabled flags paired with it, follow that order.
   */
  init {
    uiState.reminders = reminderPreferences.reminders
    uiState.days = List(OnboardingReminderUiState.Day.entries.size) { index ->
      OnboardingReminderUiState.Day.entries[index.daysSinceWeekStart()]
    }
  }

  override fun onBack() {
    uiState.isReminderEnabled = false
    intentHelper.openNotificationSettings()
  }

  /**
   * Forces a not-granted completion, so a pending SetReminder ends as denied and a pending
   * MaybeLater as declined.
   */
  override fun onNext() {
    uiState.isReminderEnabled = false
    permissionGranted = false
    completeAction()
  }

  override fun onFinish() {
    requestPermission(UserAction.MaybeLater)
  }

  override fun onReminderTimeSelected(time: Int) {
    uiState.hour = time
  }

  /**
   * Copies the list before toggling so that a new value is assigned to the state, which lets the
   * preview recompute.
   */
  override fun onPageSelected(index: Int) {
    val enabled = uiState.dayEnabled.toMutableList()
    enabled[index] = !enabled[index]
    uiState.dayEnabled = enabled
  }

  override fun onSkip() {
    requestPermission(UserAction.SetReminder)
  }

  enum class UserAction {
    SetReminder,
    MaybeLater,
  }

  fun requestPermission(action: UserAction) {
    pendingAction = action
    if (Build.VERSION.SDK_INT >= 33)
      events.send(OnboardingNotificationEvent.ShowSystemNotificationPermission)
    else
      onPermissionResult(true)
  }

  fun onPermissionResult(granted: Boolean) {
    // A denial completes only for MaybeLater. For SetReminder it leaves pendingAction set and
    // turns isReminderEnabled on, so a later onNext still completes it as denied.
    if (granted || pendingAction == UserAction.MaybeLater) {
      permissionGranted = granted
      completeAction()
    } else {
      uiState.isReminderEnabled = true
    }
  }

  fun completeAction() {
    onboardingUserProfileUseCase.setPermissions(permissionNotifications = permissionGranted)
    when (pendingAction) {
      // Guarded branches must stay ahead of the unguarded branch for the same action, or the
      // granted cases would never match. With no pending action nothing is logged or sent,
      // although the permission flag is still stored.
      UserAction.SetReminder if permissionGranted -> {
        pendingAction = null
        saveReminder()
        val selectedTimeHour = Time(uiState.hour).getHours()
        val allDays = uiState.days
        val selectedDays = uiState.dayEnabled
        // Pairs each day with its flag and keeps the analytics ids of the enabled ones. For
        // example, days MON..SUN with flags [true, false, …] give ["monday"].
        val days = buildList {
          allDays.zip(selectedDays).forEach { (day, enabled) ->
            add(day.takeIf { enabled })
          }
        }.mapNotNull { it?.analyticsId }
        analytics.logReminderSet(
          OnboardingReminderAction.SET_REMINDER_ACCEPTED,
          hourSet = selectedTimeHour,
          selectedDays = days
        )
        events.send(OnboardingNotificationEvent.GoToNext)
      }
      UserAction.SetReminder -> {
        pendingAction = null
        analytics.logReminderSet(OnboardingReminderAction.SET_REMINDER_DENIED)
        events.send(OnboardingNotificationEvent.Skip)
      }
      UserAction.MaybeLater if permissionGranted -> {
        pendingAction = null
        analytics.logReminderSet(OnboardingReminderAction.SKIP_ACCEPTED)
        events.send(OnboardingNotificationEvent.Skip)
      }
      UserAction.MaybeLater -> {
        pendingAction = null
        analytics.logReminderSet(OnboardingReminderAction.SKIP_DECLINED)
        events.send(OnboardingNotificationEvent.Skip)
      }
      else -> Unit
    }
  }

  // Stores and schedules the previewed reminder unless an identical one exists.
  fun saveReminder() {
    // Only the new preview is scheduled, not the whole list. Assigning uiState.reminders makes
    // isSaveEnabled true, so a second call adds no duplicate.
    if (!uiState.isSaveEnabled) {
      val reminders = uiState.reminders + uiState.reminderPreview
      reminderPreferences.reminders = reminders
      uiState.reminders = reminders
      scheduleReminderUseCase.scheduleReminders(listOf(uiState.reminderPreview))
    }
  }
}
