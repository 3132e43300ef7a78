/*
 * Defines a holder for a nullable SettingsEventHandler. The factory returns an implementation
 * backed by Compose state, so composables that read value recompose when it is set.
 */
package app.widget

import androidx.compose.runtime.mutableStateOf

interface SettingsViewModel {
    var value: SettingsEventHandler?

    companion object Factory {
        fun createState(): ValueHolderImpl {
            return ValueHolderImpl()
        }
    }

    class ValueHolderImpl : SettingsViewModel {
        private val valueState = mutableStateOf<SettingsEventHandler?>(null)

        override var value: SettingsEventHandler?
            get() = valueState.value
            set(value) {
                valueState.value = value
            }
    }
}
