package app.util2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SuspendableUserActions {

    private val actions = mutableMapOf<Any, Job?>()

    fun ViewModel.restart(key: Any, action: suspend CoroutineScope.() -> Unit) {
        checkOnMainThread()
        cancel(key)
        start(key, action)
    }

    fun ViewModel.tryStart(key: Any, action: suspend CoroutineScope.() -> Unit): Boolean {
        checkOnMainThread()

        when {
            // A key that is still running is left alone, and false is returned.
            key in actions -> return false
            else -> {
                start(key, action)
                return true
            }
        }
    }

    /** The same as ViewModel.tryStart, for callers that pass the view model as the first argument. */
    @JvmName("tryStartFor")
    fun tryStart(scope: ViewModel, key: Any, block: suspend CoroutineScope.() -> Unit): Boolean =
        scope.tryStart(key, block)

    /** Starts the action under key in the view model's scope, for callers that pass the view model as the first argument. */
    @JvmName("startFor")
    fun start(scope: ViewModel, key: Any, action: suspend CoroutineScope.() -> Unit) = scope.start(key, action)

    private fun ViewModel.start(key: Any, action: suspend CoroutineScope.() -> Unit) {
        var job: Job? = null
        job = viewModelScope.launch(Dispatchers.Main) {
            try {
                action()
            } finally {
                // The two-argument remove drops the entry only if it still maps to this job, so a
                // newer job under the same key is kept.
                actions.remove(key, job)
            }
        }

        actions[key] = job
    }

    fun ViewModel.cancel(key: Any) {
        checkOnMainThread()

        // The entry is removed before cancelling, so the job's finally block finds nothing left to
        // remove.
        actions.remove(key)?.cancel()
    }
}
