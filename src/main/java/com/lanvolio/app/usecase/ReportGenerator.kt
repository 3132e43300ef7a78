package com.lanvolio.app.usecase

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * The app the user picked in the share chooser: the chooser sends the broadcast named by
 * getResultAction with the chosen component, and awaitPickedApp waits for it.
 */
class ReportGenerator(private val context: Context) {

    fun getResultAction(): String = "${context.packageName}.SHARE_APP_PICKED"

    /** The package of the picked app, or null when none is picked within [PICK_TIMEOUT_MS]. */
    suspend fun awaitPickedApp(): String? = withTimeoutOrNull(PICK_TIMEOUT_MS) {
        suspendCancellableCoroutine { cont ->
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(receiverContext: Context, intent: Intent) {
                    context.unregisterReceiver(this)
                    val component = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT)
                    }
                    if (cont.isActive) cont.resume(component?.packageName)
                }
            }
            ContextCompat.registerReceiver(context, receiver, IntentFilter(getResultAction()), ContextCompat.RECEIVER_NOT_EXPORTED)
            cont.invokeOnCancellation { runCatching { context.unregisterReceiver(receiver) } }
        }
    }

    private companion object {
        const val PICK_TIMEOUT_MS = 60_000L
    }
}
