package alarm.ui

import android.Manifest
import androidx.compose.ui.semantics.SemanticsProperties
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.repository.AlarmRepository
import com.lanvolio.app.service.setting.AlarmSnooze
import com.lanvolio.app.ui.Screens
import com.lanvolio.app.ui.Screens.tap
import com.lanvolio.app.ui.record.alarm.Day
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J05: the alarm list's "Add new alarm" opens the editor (its time picker included), whose Save stores the alarm. */
@RunWith(RobolectricTestRunner::class)
class AlarmListTest {

    @Test
    fun anAlarmIsAddedFromTheList() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val alarms = GlobalContext.get().get<AlarmRepository>()
        // The alarm list as its deep link opens it (home's alarm pill names a route the graph lacks: AppNavToken.SetAlarm).
        val main = Screens.openHome()
        main.navController.navigate(AppNavToken.Alarm)

        tap("Add new alarm")
        // Fridays, with snooze switched on (the editor's only switch).
        tap(app.getString(Day.FRI.singleLetterTextId))
        Screens.click(Screens.windows().flatMap { Screens.nodes(it) }.first { SemanticsProperties.ToggleableState in it.config })
        tap("Save")
        Screens.idleUntil { alarms.alarms.isNotEmpty() }

        val saved = alarms.alarms.single()
        assertEquals(setOf(Day.FRI), saved.days)
        assertEquals(AlarmSnooze.MIN_5, saved.snooze)
    }
}
