/*
 * Suspends a caller until the app's battery-optimisation exemption is known, and opens the system
 * settings when the app is not yet exempt. The pending continuation is kept in a field. The host
 * must call onResume when the screen returns, and onResume then resumes it with a fresh check. The
 * awaitingSettings flag links the two sides so that only one request is stored and resumed at a
 * time.
 */
package app.cyvorix

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.extensions.isBatteryOptimizationIgnored
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class BatteryOptimisationRequester(private val context: Context) {

    /**
     * Set only while the settings screen is open, and cleared in onResume once it has been
     * resumed.
     */
    private var continuation: CancellableContinuation<Boolean>? = null

    suspend fun requestIgnoreBatteryOptimisation(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            if (context.isBatteryOptimizationIgnored()) {
                // The app is already exempt, so this returns true at once without leaving the app.
                continuation.resume(true, onCancellation = { _, _, _ -> })
            } else {
                // A request is already waiting for the settings screen to return.
                if (awaitingSettings) {
                    return@suspendCancellableCoroutine
                }
                // Both are set before settings open, so the resume that follows finds a request to
                // complete.
                awaitingSettings = true
                this.continuation = continuation
                openBatterySettings()
            }
        }
    }

    // Called when the screen resumes after the battery settings were shown.
    fun onResume() {
        if (!awaitingSettings) return

        awaitingSettings = false
        // Reads the system state again instead of relying on the screen, so backing out without
        // granting gives false.
        val isIgnored = context.isBatteryOptimizationIgnored()
        continuation?.resume(isIgnored, onCancellation = { _, _, _ -> })
        continuation = null
    }

    private var awaitingSettings = false

    /**
     * Falls back to the general optimisation list if the per-app request screen cannot start.
     * FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an Activity.
     */
    private fun openBatterySettings() {
        try {
            val intent =
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                    data = Uri.parse("package:${context.packageName}")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            context.startActivity(intent)
        } catch (_: Throwable) {
            val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
