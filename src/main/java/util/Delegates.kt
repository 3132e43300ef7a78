/*
 * Lets a StateFlow back a read-only property, and a MutableStateFlow a writable one, through `by`;
 * reads and writes go to the flow's current value.
 */
package util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KProperty

internal operator fun <T> StateFlow<T>.getValue(thisRef: Any?, property: KProperty<*>): T = value

internal operator fun <T> MutableStateFlow<T>.setValue(thisRef: Any?, property: KProperty<*>, value: T) {
    this.value = value
}
