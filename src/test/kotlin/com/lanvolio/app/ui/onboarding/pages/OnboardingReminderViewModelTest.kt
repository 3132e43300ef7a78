package com.lanvolio.app.ui.onboarding.pages

import app.reminders.ReminderStore
import com.lanvolio.app.service.AppEventLogger
import com.lanvolio.app.ui.onboarding.OnboardingAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalTime

/** The onboarding reminder page's view model on the app's reminder store and scheduler: setting the previewed reminder. */
@RunWith(RobolectricTestRunner::class)
class OnboardingReminderViewModelTest {
    @Test
    fun grantingThePermissionSavesThePreviewedReminderAndGoesOn() {
        val koin = GlobalContext.get()
        val store = koin.get<ReminderStore>()
        store.reminders = emptyList()
        // The app's analytics tracker reads remote config, which needs a FirebaseApp (README), so the
        // page's analytics are built on the app's event logger here.
        val eventLogger = koin.get<AppEventLogger>()
        val analytics = object : OnboardingAnalytics { override val logger = eventLogger }
        val viewModel = OnboardingReminderViewModel(store, koin.get(), koin.get(), koin.get(), analytics)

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
