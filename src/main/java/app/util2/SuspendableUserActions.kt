package app.util2

import androidx.lifecycle.w0_2
import androidx.lifecycle.x0_2
import k40.CoroutineScope
import k40.Dispatchers
import k40.Job
import k40.launch

class SuspendableUserActions {

    private val actions = mutableMapOf<Any, Job?>()

    fun w0_2.restart(key: Any, action: suspend CoroutineScope.() -> Unit) {
        checkOnMainThread()
        cancel(key)
        start(key, action)
    }

    fun w0_2.tryStart(key: Any, action: suspend CoroutineScope.() -> Unit): Boolean {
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

    private fun w0_2.start(key: Any, action: suspend CoroutineScope.() -> Unit) {
        var job: Job? = null
        job = x0_2.a(this).launch(Dispatchers.Main) {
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

    fun w0_2.cancel(key: Any) {
        checkOnMainThread()

        // The entry is removed before cancelling, so the job's finally block finds nothing left to
        // remove.
        actions.remove(key)?.cancel()
    }
}
