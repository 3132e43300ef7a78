/*
 * Holds a lazily created value that is dropped when its lifecycle is destroyed, so the next read
 * builds it again. Reading or setting a value registers a destroy observer, and reset clears the
 * value and unregisters that observer.
 */
package app.startup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LifecycleLazy<T>(
    private val lifecycleProvider: () -> Lifecycle, private val initializer: () -> T
) : Lazy<T>, ReadWriteProperty<Any, T> {
    private var _value: Any? = UNINITIALIZED
    private var isObserving: Boolean = false
    private val observer = object : DefaultLifecycleObserver { override fun onDestroy(owner: LifecycleOwner) = reset() }
    override val value: T
        get() {
            // If the lifecycle is already destroyed, the result is returned without being stored,
            // so every read runs the initializer again.
            if (_value === UNINITIALIZED) {
                val provider = lifecycleProvider()
                if (provider.currentState == Lifecycle.State.DESTROYED) {
                    return initializer()
                }
                provider.addObserver(observer)
                isObserving = true
                _value = initializer()
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    // Runs the initializer when no value is held yet.
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        return value
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        val provider = lifecycleProvider()
        // The isObserving flag keeps repeated sets from adding the same observer again.
        if (!isObserving && provider.currentState != Lifecycle.State.DESTROYED) {
            provider.addObserver(observer)
            isObserving = true
        }
        _value = value
    }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED

    fun reset() {
        _value = UNINITIALIZED
        // Removing the observer lets the next read or set register it again.
        lifecycleProvider().removeObserver(observer)
        isObserving = false
    }

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    companion object {
        /**
         * A private sentinel object lets a stored null count as initialized.
         */
        private val UNINITIALIZED: Any = Any()
    }
}
