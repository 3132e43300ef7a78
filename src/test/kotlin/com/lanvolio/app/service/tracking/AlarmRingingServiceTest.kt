/*
 * Checks that AlarmRingingService runs in the foreground while AppEventBus holds an alarm uuid,
 * and stops itself once the uuid is cleared. The service is started through Robolectric after the
 * uuid is set. Its last foreground notification is then read for the full-screen intent, the Stop
 * and Snooze actions and the alarm category.
 */
package com.lanvolio.app.service.tracking

import android.app.Notification
import android.os.Looper
import com.lanvolio.app.service.AppEventBus
import modules.appModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmRingingServiceTest {
    @After
    fun tearDown() {
        // Stopping Koin after the test lets the next one start a graph of its own.
        stopKoin()
    }

    @Test
    fun ringsInTheForegroundWithStopAndSnoozeUntilTheAlarmIsSilenced() {
        val context = RuntimeEnvironment.getApplication()
        // The app's own graph, as the Application starts it.
        val koin = GlobalContext.getOrNull() ?: startKoin { androidContext(context); modules(appModule) }.koin
        val bus = koin.get<AppEventBus>()
        // The uuid is set before the service starts, and the notification's actions carry it.
        bus.setAlarmUuid("alarm-1")

        val service = Robolectric.buildService(AlarmRingingService::class.java).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idle()

        val shadow = shadowOf(service)
        // The alarm's foreground notification uses id 1003.
        assertEquals(1003, shadow.lastForegroundNotificationId)
        val notification = shadow.lastForegroundNotification
        assertNotNull(notification.fullScreenIntent)
        val actions = notification.actions.map { shadowOf(it.actionIntent).savedIntent }
        // The actions come in this order, Stop first and then Snooze.
        assertEquals(listOf("ACTION_NOTIFICATION_STOP", "ACTION_NOTIFICATION_SNOOZE"), actions.map { it.action })
        assertTrue(actions.all { it.getStringExtra("alarm_uuid") == "alarm-1" })
        assertFalse(shadow.isStoppedBySelf)

        // Clearing the uuid on the bus is what makes the service leave the foreground and stop
        // itself, once the looper has run.
        bus.setAlarmUuid(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadow.isStoppedBySelf)
        assertTrue(shadow.isForegroundStopped)
        // The category is read from the notification taken earlier, while the alarm was ringing.
        assertEquals(Notification.CATEGORY_ALARM, notification.category)
    }
}
