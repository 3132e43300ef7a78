/*
 * Checks that AlarmRepository keeps its alarms in SettingsStore: adding, enabling, editing and
 * removing by uuid, and reading the snooze setting. The repository and a second one built over the
 * same store are compared, which shows that the changes reach the stored list and not only the
 * repository's memory.
 */
package com.lanvolio.app.repository

import android.content.Context
import app.prefs.SettingsStore
import app.serialization.JsonProvider
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.setting.AlarmSnooze
import com.lanvolio.app.settings.Alarm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlarmRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The store is backed by a preferences file named "settings", and the repository reads and
     * writes all its alarms through it.
     */
    private val store = SettingsStore(
        context.getSharedPreferences("settings", Context.MODE_PRIVATE), JsonProvider(), AppSettings(context, JsonProvider()),
    )
    private val repository = AlarmRepository(store)

    @Test
    fun alarmsAreStoredEditedAndRemovedByUuid() {
        val wake = Alarm(timeValue = 700, snooze = AlarmSnooze.MIN_9)
        val nap = Alarm(timeValue = 1400)
        repository.addAlarm(wake)
        repository.addAlarm(nap)

        repository.setAlarmEnabled(wake.uuid, false)
        // An alarm that is not stored is dropped by updateAlarm, and an unknown uuid removes nothing.
        repository.updateAlarm(Alarm(timeValue = 900))
        repository.removeAlarm("unknown")
        // A new repository over the same store sees the edit, in the order the alarms were added.
        assertEquals(listOf(wake.copy(enabled = false), nap), AlarmRepository(store).alarms)
        assertEquals(listOf(wake.copy(enabled = false), nap), repository.observeAlarms().value)

        // wake has a nine-minute snooze and nap keeps the default, and an unknown uuid gives false
        // rather than an error.
        assertTrue(repository.isSnoozeOn(wake.uuid))
        assertFalse(repository.isSnoozeOn(nap.uuid))
        assertFalse(repository.isSnoozeOn("unknown"))

        repository.removeAlarm(wake.uuid)
        assertEquals(listOf(nap), repository.alarms)
    }
}
