package com.lanvolio.app.ui.record.cyvorix

import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.usecase.NotificationStatusUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The pre-sleep checklist's "Next" goes on to the night; its back arrow leaves it. */
@RunWith(RobolectricTestRunner::class)
class PreSleepChecklistViewModelTest {

    @Test
    fun nextCompletesAndBackExits() {
        val settings = GlobalContext.get().get<AppSettings>()
        // The placement page shows, so nothing completes on its own.
        settings.setShowPlacementFragment(true)
        val checklist = PreSleepChecklistViewModel(GlobalContext.get().get<NotificationStatusUseCase>(), settings)
        checklist.onContinue()
        assertEquals(PreSleepChecklistAction.Complete, checklist.actions.tryReceive().getOrNull())
        checklist.onBack()
        assertEquals(PreSleepChecklistAction.Back, checklist.actions.tryReceive().getOrNull())
    }
}
