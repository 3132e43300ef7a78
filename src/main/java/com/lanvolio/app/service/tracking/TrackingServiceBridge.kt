package com.lanvolio.app.service.tracking

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/** Runs the V2 tracking foreground service (TrackingService) while tracking is on. */
class TrackingServiceBridge(private val context: Context) : TrackingListener {
    override fun onTrackingStarted() {
        ContextCompat.startForegroundService(context, Intent(context, TrackingService::class.java))
    }

    override fun onTrackingStopped() {
        context.stopService(Intent(context, TrackingService::class.java))
    }
}
