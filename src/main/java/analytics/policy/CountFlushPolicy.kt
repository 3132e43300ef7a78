/*
 * Counts events passed to onEvent, and shouldFlush turns true once the count reaches the
 * threshold; reset zeroes the count.
 */
package analytics.policy

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent

class CountFlushPolicy(flushAt: Int) : FlushPolicy {
    private var eventCount: Int = 0
    /**
     * Values below 1 fall back to 20; for example, flushAt 0 yields 20.
     */
    private var flushAt: Int = if (flushAt < 1) 20 else flushAt
    override fun onEvent(event: BaseEvent) {
        // track event count
        eventCount += 1
    }

    override fun schedule(analytics: Analytics) {
        super.schedule(analytics)
    }

    override fun shouldFlush(): Boolean {
        return eventCount >= flushAt
    }

    override fun flush() {
        super.flush()
    }

    override fun reset() {
        eventCount = 0
    }
}
