/*
 * Gives the app one static logging entry point, with several methods marked @JvmStatic for Java
 * callers. Most methods write a line to Logger under the given tag and forward the same happening
 * to AppEventLogger. The analytics side stays inactive until install supplies the event logger and
 * FirebaseAnalytics. Before that, forwarded calls are skipped by the null-safe eventLogger.
 * logNarrowLevel is the exception, writing straight to FirebaseAnalytics.
 */
package com.lanvolio.app.service

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanvolio.service.Logger

object AppLogger {
    private var eventLogger: AppEventLogger? = null
    /**
     * Declared lateinit rather than nullable, so reading it before install throws
     * UninitializedPropertyAccessException; only logNarrowLevel reads it.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    @JvmStatic
    fun logEventDetectionEnded(tag: String, processingTimeMs: Long, totalDurationMs: Long) {
        Logger.at(tag).i("Event detection ended")
        eventLogger?.logNightFinished(processingTimeMs, totalDurationMs)
    }

    @JvmStatic
    fun logNarrowLevel(tag: String, score: String, level: String) {
        Logger.at(tag).i("Event narrowLevel completed. Score: $score, narrowLevel number: $level")
        Logger.at(tag).i("Firebase not null Event narrowLevel completed. Score: $score, narrowLevel number: $level")

        // Unlike the other methods, this bypasses AppEventLogger and logs level_up directly, with
        // score and level as strings.
        firebaseAnalytics.logEvent(
            "level_up",
            Bundle().apply {
                putString("score", score)
                putString("level", level)
            },
        )
    }

    @JvmStatic
    fun logErrorWithMessage(tag: String, message: String, throwable: Throwable) {
        Logger.at(tag).d(throwable, message)
        eventLogger?.logError(message, throwable)
    }

    @JvmStatic
    fun logException(tag: String, throwable: Throwable) {
        // A throwable without a message is logged with an empty message instead of null.
        logErrorWithMessage(tag, throwable.message ?: "", throwable)
    }

    @JvmStatic
    fun logThrowable(throwable: Throwable) {
        // Uses the fixed tag Logger for callers that have no tag of their own.
        logException("Logger", throwable)
    }

    /**
     * Must run before logNarrowLevel. Calling it again replaces both sinks for all later calls.
     */
    internal fun install(eventLogger: AppEventLogger, firebaseAnalytics: FirebaseAnalytics) {
        this.eventLogger = eventLogger
        this.firebaseAnalytics = firebaseAnalytics
    }

    fun logSampleUploadFailure(tag: String, error: String) {
        Logger.at(tag).i("Sample Upload failed: $error")
        eventLogger?.logSampleUploadFailure(error)
    }

    @JvmStatic
    fun logBreadcrumb(tag: String, message: String) {
        Logger.at(tag).i("Breadcrumb: $message")
        eventLogger?.logBreadcrumb(message)
    }

    fun logBatteryOptimisationBroken() {
        eventLogger?.logBrokenSessionBatteryOptimisation()
    }

    fun logBatteryOptimisationPromptShown() {
        eventLogger?.logBatteryOptimisationPromptShown()
    }

    fun logBatteryOptimisationTapped() {
        eventLogger?.logBatteryOptimisationTapped()
    }

    fun logProductsPageOpened() {
        eventLogger?.logProductsPageOpened()
    }

    fun logReminderAppOpen() {
        eventLogger?.logReminderAppOpen()
    }

    fun logReminderNotification() {
        eventLogger?.logReminderNotification()
    }

    fun logReminderSet() {
        eventLogger?.logReminderSet()
    }

    @JvmStatic
    fun logSessionSampleGain(tag: String, gain: Float) {
        Logger.at(tag).i("Session Sample Gain - $gain")
        eventLogger?.logSessionSampleGain(gain)
    }

    fun logGalvoniaBannerDownloadTapped() {
        eventLogger?.logGalvoniaBannerDownloadTapped()
    }

    fun logViewFaqContent(question: String) {
        eventLogger?.logViewFaqContent(question)
    }

    fun logViewRecordingsList(type: String) {
        eventLogger?.logViewRecordingsList(type)
    }

    @JvmStatic
    fun logTagDetail(type: String, name: String) {
        eventLogger?.logTagDetail(type, name)
    }
}
