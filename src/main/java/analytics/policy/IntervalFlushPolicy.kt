/*
 * Runs a repeating flush on the analytics coroutine scope. schedule starts one job that calls
 * analytics.flush and then waits the interval, and flush cancels that job. The scheduled flag
 * keeps repeated schedule calls from launching duplicate jobs.
 */
package analytics.policy

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class IntervalFlushPolicy(val flushIntervalInMillis: Long) : FlushPolicy {
    private var scheduled: Boolean = false
    private var flushJob: Job? = null
    override fun schedule(analytics: Analytics) {
        if (!scheduled) {
            scheduled = true

            flushJob = analytics.scope.launch(analytics.dispatcher) {
                // A zero or negative interval ends the job at once, so no flush ever runs.
                if (flushIntervalInMillis <= 0)
                    return@launch
                while (this.isActive) {
                    // Flushes before the first delay, so one flush happens as soon as the job
                    // starts.
                    analytics.flush()
                    delay(flushIntervalInMillis)
                }

            }
        }

    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
    }

    override fun shouldFlush(): Boolean {
        return false
    }

    override fun flush() {
        if (scheduled) {
            scheduled = false
            flushJob?.cancel()
        }
    }

    override fun reset() {
        super.reset()
    }
}
