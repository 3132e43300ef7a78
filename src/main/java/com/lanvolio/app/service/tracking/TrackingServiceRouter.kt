package com.lanvolio.app.service.tracking

import app.analytics.TrackingAnalytics
import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanvolio.app.audio.SnoreDetectionService
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import org.koin.java.KoinJavaComponent
import timber.log.Timber

object TrackingServiceRouter {
    /**
     * Resolved once, on first access, for this object's lifetime, and resolving also reports the
     * version. Later flag changes are not seen.
     */
    private val versionTwo: Boolean by lazy { resolveVersion() }

    /** V2 runs in flow mode: state comes through AppEventBus flows, not V1 broadcasts. */
    @JvmStatic
    fun isFlowMode(): Boolean = versionTwo

    /** V2's session store holds the session; V1 keeps it in the settings. */
    @JvmStatic
    fun isServiceEnabled(): Boolean = versionTwo

    /** Whether the V2 service, which keeps the alarm in AppEventBus, runs the tracking. */
    @JvmStatic
    fun isServiceRunning(): Boolean = versionTwo

    fun sendCommand(context: Context, command: String) {
        // The first call triggers resolution; it throws IllegalStateException once V2 is resolved.
        check(!versionTwo) { "V2 must not route via sendCommand; call TrackingEngine directly." }
        Timber.tag("TrackingServiceRouter").d("Routing to V1: %s", command)
        SnoreDetectionService.sendCommand(context, command)
    }

    /** Sets the Crashlytics version key and reports the resolved tracking service version to analytics. */
    fun reportVersion(v2: Boolean, flagWasReadable: Boolean) {
        val version = if (v2) "V2" else "V1"
        // Separate try blocks let a Crashlytics failure leave the analytics report intact.
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("tracking_service_version", version)
        } catch (t: Throwable) {
            Timber.tag("TrackingServiceRouter").e(t, "Failed to set Crashlytics version key")
        }
        try {
            val analytics: TrackingAnalytics = KoinJavaComponent.get(TrackingAnalytics::class.java)
            analytics.setUserProperty("tracking_service_version", version)
            analytics.trackServiceResolved(toAnalyticsVersion(v2), flagWasReadable)
        } catch (t: Throwable) {
            Timber.tag("TrackingServiceRouter").e(t, "Failed to report tracking service version")
        }
    }

    private fun resolveVersion(): Boolean {
        var v2 = false
        var flagWasReadable = false
        try {
            val repo: RemoteConfigRepository = KoinJavaComponent.get(RemoteConfigRepository::class.java)
            // Sent with the version, this tells an explicit flag apart from the V1 default.
            flagWasReadable = repo.hasTrackingServiceV2Enabled()
            v2 = repo.isTrackingServiceV2Enabled()
        } catch (e: Exception) {
            Timber.tag("TrackingServiceRouter").e(e, "Failed to read V2 flag, defaulting to V1")
        }
        Timber.tag("TrackingServiceRouter").i("Tracking service version resolved: %s", if (v2) "V2" else "V1")
        reportVersion(v2, flagWasReadable)
        return v2
    }
}
