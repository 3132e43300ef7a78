package com.lanvolio.app.service.tracking

import android.content.Intent
import android.content.pm.ServiceInfo
import androidx.core.app.ServiceCompat
import androidx.lifecycle.LifecycleService
import com.lanvolio.app.usecase.AlarmNotificationFactory
import org.koin.android.ext.android.inject

/**
 * Foreground service that keeps a V2 tracking session recording while the app is in the
 * background. TrackingServiceBridge starts it when tracking starts and stops it when tracking
 * stops; each promotion to the foreground is reported to the engine.
 */
class TrackingService : LifecycleService() {
    private val engine: TrackingEngine by inject()

    /** Builds the recording notification (the one SnoreDetectionService shows). */
    private val notificationFactory: AlarmNotificationFactory by inject()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Android refuses the promotion in some states (from the background, without the
        // microphone permission); the engine hears of it either way.
        val promoted = runCatching {
            ServiceCompat.startForeground(
                this,
                AlarmNotificationFactory.NOTIFICATION_ID,
                notificationFactory.createNotification(false, null),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE,
            )
        }.isSuccess
        engine.recordPromotion(promoted)
        if (!promoted) stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }
}
