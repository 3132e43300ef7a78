/*
 * Holds two flags, visibility and expansion, that Compose can observe. The factory returns an
 * implementation backed by mutableStateOf, so composables that read a flag recompose when it is
 * set.
 */
package app.widget

import androidx.compose.runtime.mutableStateOf

interface BooleanState {
    var isVisible: Boolean
    var isExpanded: Boolean

    /**
     * Restores the same values the implementation starts with: visible and collapsed.
     */
    fun reset() {
        isVisible = true
        isExpanded = false
    }

    companion object Factory {
        fun createState(): BooleanState = BooleanStateImpl()
    }

    class BooleanStateImpl: BooleanState {

        private val visibleState = mutableStateOf(true)
        private val expandedState = mutableStateOf(false)

        override var isExpanded: Boolean
            get() = expandedState.value
            set(value) { expandedState.value = value}

        override var isVisible: Boolean
            get() = visibleState.value
            set(value) { visibleState.value = value}
    }
}
