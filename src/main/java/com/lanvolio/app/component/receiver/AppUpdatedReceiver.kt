/*
 * Reacts to the app's own package being replaced by offering to resume recording. The work runs
 * asynchronously, and goAsync holds the broadcast open until the returned coroutine Job completes.
 */
package com.lanvolio.app.component.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanvolio.app.service.tracking.ResumeRecordingNotifier
import kotlinx.coroutines.Job
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppUpdatedReceiver : BroadcastReceiver(), KoinComponent {

    private val resumeRecordingNotifier: ResumeRecordingNotifier by inject()

    // Keeps the broadcast alive until the started job has completed
    private fun runAsyncWork(work: () -> Job) {
        // goAsync is reached from within onReceive. invokeOnCompletion finishes the pending result
        // however the job ends, whether normally, by cancellation or by failure.
        val result = goAsync()
        work().invokeOnCompletion { finishPendingResult(result, it) }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (Intent.ACTION_MY_PACKAGE_REPLACED == action) {
            runAsyncWork {
                resumeRecordingNotifier.offerToResumeAfterUpdate()
            }
        }
    }

    companion object {
        private fun finishPendingResult(result: BroadcastReceiver.PendingResult, e: Throwable?) {
            result.finish()
        }
    }
}
