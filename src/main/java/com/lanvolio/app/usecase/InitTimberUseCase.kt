package com.lanvolio.app.usecase

import android.util.Log
import com.lanvolio.app.AppConfig
import com.lanvolio.app.analytics.AnalyticsTracker
import app.logging.LogSink
import app.prefs.SettingsStore
import app.util2.checkOnMainThread
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Plants the Timber trees at app start and installs a handler that logs
 * uncaught exceptions before passing them on.
 */
class InitTimberUseCase(private val fileLog: LogSink, private val appSettings: SettingsStore, private val analytics: AnalyticsTracker) {

    /**
     * Plants a debug tree in debug setups and the tree that forwards to the
     * file log and analytics, then installs the crash handler.
     */
    fun installLoggers() {
        // Installation is required to happen on the main thread.
        checkOnMainThread()

        val trees = mutableListOf<Timber.Tree>()
        if (appSettings.debug || AppConfig.isDevBuild()) {
            trees += Timber.DebugTree()
        }
        trees += timberTree
        // All trees are planted in one call, with the debug tree first when present.
        Timber.plant(*trees.toTypedArray())

        installCrashHandler()
    }

    private val timberTree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            writeLog(tag, message, priority, t)
        }
    }

    private fun installCrashHandler() {
        // The earlier handler is kept so the usual crash handling still runs after logging.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // While one crash is being logged, a second one skips logging and goes straight to the
        // earlier handler.
        val crashing = AtomicBoolean(false)
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            if (crashing.compareAndSet(false, true)) {
                // runCatching keeps a failure in logging or flushing from stopping the hand-off
                // below.
                runCatching {
                    logUncaught(thread, throwable)
                    // Short pause before flushing the file log
                    Thread.sleep(100)
                    fileLog.flush()
                }
                crashing.set(false)
            }
            // This is reached on every uncaught exception, whether or not logging ran.
            previous?.uncaughtException(thread, throwable)
        }
    }

    private fun logUncaught(thread: Thread, throwable: Throwable) {
        writeLog("UncaughtException", "Thread:'${thread.name}' ${throwable.message}", Log.ERROR, throwable)
        writeLog("UncaughtException", "---- KILLING THE APP  ----", Log.VERBOSE, null)
    }

    private fun writeLog(tag: String?, message: String, priority: Int, throwable: Throwable?) {
        try {
            if (throwable != null) {
                // Only entries carrying a throwable are sent to analytics, as warnings.
                analytics.logWarning(message, throwable)
            }
            fileLog.log(priority, tag, message, throwable)
        } catch (t: Throwable) {
            Log.d(tag, message)
            Log.e(TAG, "Unable to write log via Timber")
        }
    }

    companion object {
        const val TAG = "InitTimberUseCase"
    }
}
