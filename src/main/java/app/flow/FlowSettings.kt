/*
 * Lets a settings source publish change notifications as a flow, and turns any property derived
 * from those settings into a StateFlow.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

interface FlowSettings {
    fun flowChanges(emitOnStart: String? = null): Flow<String>

    /**
     * stateFlowOf reads the property once at call time to seed the StateFlow, re-reads it on each
     * change event, drops equal consecutive values, and collects only while subscribers exist.
     */
    companion object {
        // Re-reads the property on every settings change and exposes it as a StateFlow
        fun <R : FlowSettings, T> R.stateFlowOf(scope: CoroutineScope = MainScope(), property: R.(R) -> T): StateFlow<T> =
            flowChanges()
                .map { property(this, this) }
                .distinctUntilChanged()
                .stateIn(scope, SharingStarted.WhileSubscribed(), property(this, this))
    }
}
