package analytics.policy

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent

interface FlushPolicy {
    fun schedule(analytics: Analytics) {
        // Does nothing by default
    }

    fun onEvent(event: BaseEvent) {
        // Does nothing by default
    }

    /**
     * The only required member; every other hook does nothing by default.
     */
    fun shouldFlush(): Boolean
    fun flush() {
        // Does nothing by default
    }

    fun reset() {
        // Does nothing by default
    }
}
