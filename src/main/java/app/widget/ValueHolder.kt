package app.widget

import androidx.compose.runtime.mutableStateOf

interface ValueHolder {
    var value: AlertDialog2?

    companion object Factory {
        fun create(): ValueHolder = ValueHolderImpl()
    }

    class ValueHolderImpl : ValueHolder {
        /**
         * The dialog to show is held in Compose state, so composables reading value recompose
         * when it changes. It starts as null: no dialog.
         */
        private val valueState = mutableStateOf<AlertDialog2?>(null)

        override var value: AlertDialog2?
            get() = valueState.value
            set(value) {
                valueState.value = value
            }
    }
}
