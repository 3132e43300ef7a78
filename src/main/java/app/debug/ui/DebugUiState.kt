/*
 * Defines a read-only debug state and an editable subtype whose create factory returns a private
 * implementation. Each property is held in Compose mutableStateOf, so writes recompose any
 * composable that reads it. isExpanded always starts false.
 */
package app.debug.ui

import androidx.compose.runtime.mutableStateOf

interface DebugUiState {
    val isEnabled: Boolean
    val isExpanded: Boolean

    interface EditableDebugUiState : DebugUiState {
        override var isEnabled: Boolean
        override var isExpanded: Boolean

        companion object {
            /**
             * With the default, the debug button stays hidden until isEnabled is set to true.
             */
            fun create(debugEnabled: Boolean = false): EditableDebugUiState {
                return DebugUiStateImpl(debugEnabled)
            }
        }
    }
}

private class DebugUiStateImpl(debugEnabled: Boolean) : DebugUiState.EditableDebugUiState {
    private val enabledState = mutableStateOf(debugEnabled)
    private val expandedState = mutableStateOf(false)

    override var isEnabled: Boolean
        get() = enabledState.value
        set(value) {
            enabledState.value = value
        }

    override var isExpanded: Boolean
        get() = expandedState.value
        set(value) {
            expandedState.value = value
        }
}
