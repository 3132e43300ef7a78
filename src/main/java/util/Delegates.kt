package util

import flow.MutableStateFlow
import flow.StateFlow
import reflect.KProperty

/**
 * Lets a StateFlow back a delegated property that reads its current value.
 */
internal operator fun <T> StateFlow<T>.getValue(thisRef: Any?, property: KProperty<*>): T = value

internal operator fun <T> MutableStateFlow<T>.setValue(thisRef: Any?, property: KProperty<*>, value: T) {
    this.value = value
}
