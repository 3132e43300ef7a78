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
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.lanvolio.app.ui.record.nightview.NightViewActivity", opened.component?.className)
        assertEquals(notification.contentIntent, notification.fullScreenIntent)
    }
}
