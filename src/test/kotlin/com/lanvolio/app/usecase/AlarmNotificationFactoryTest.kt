/*
 * Checks under Robolectric the two notices that AlarmNotificationFactory builds. Shadows read back
 * the Intent that each PendingIntent wraps, which shows where a tap leads.
 */
package com.lanvolio.app.usecase

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmNotificationFactoryTest {
    @Test
    fun resumeRecordingNoticeGoesToItsChannelAndOpensTheNightView() {
        val notification = AlarmNotificationFactory(RuntimeEnvironment.getApplication()).buildResumeRecordingNotification()
        assertEquals("resume_recording_channel", notification.channelId)
        // savedIntent is the Intent the PendingIntent was created with, so its component class
        // names the screen a tap opens.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.lanvolio.app.ui.record.nightview.NightViewActivity", opened.component?.className)
        // The full-screen intent is the very same PendingIntent as the tap intent.
        assertEquals(notification.contentIntent, notification.fullScreenIntent)
    }

    @Test
    fun recordingNoticeCarriesTheAlarmActionsOnlyWhileAnAlarmIsActive() {
        val factory = AlarmNotificationFactory(RuntimeEnvironment.getApplication())
        // Without an active alarm the actions array is null, not empty.
        assertEquals(null, factory.createNotification(false, "uuid-1").actions)
        val red = factory.createNotification(true, "uuid-1")
        assertEquals("channel_1", red.channelId)
        assertEquals(2, red.actions.size)
        // The second action's intent carries the uuid passed in under "alarm_uuid".
        assertEquals("uuid-1", shadowOf(red.actions[1].actionIntent).savedIntent.getStringExtra("alarm_uuid"))
    }
}
