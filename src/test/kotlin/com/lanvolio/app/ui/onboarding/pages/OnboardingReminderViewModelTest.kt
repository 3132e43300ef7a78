package com.lanvolio.app.ui.onboarding.pages

import app.reminders.ReminderStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalTime

/** The onboarding reminder page's view model, as Koin gives it to the page: setting the previewed reminder. */
@RunWith(RobolectricTestRunner::class)
class OnboardingReminderViewModelTest {
    @Test
    fun grantingThePermissionSavesThePreviewedReminderAndGoesOn() {
        val koin = GlobalContext.get()
        val store = koin.get<ReminderStore>()
        store.reminders = emptyList()
        val viewModel = koin.get<OnboardingReminderViewModel>()

        viewModel.requestPermission(OnboardingReminderViewModel.UserAction.SetReminder)
        viewModel.onPermissionResult(true)

        // The preview starts at 22:00 on every day (Monday = 1 up to Sunday = 64).
        val saved = store.reminders.single()
        assertEquals(LocalTime.of(22, 0), saved.time)
        assertEquals(127, saved.days)
        assertEquals(true, viewModel.uiState.isSaveEnabled)
        // The page's event channel keeps the latest event: the permission request is followed by going on.
        assertEquals(OnboardingNotificationEvent.GoToNext, viewModel.events.tryReceive().getOrNull())
    }
}
