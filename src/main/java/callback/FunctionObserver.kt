/*
 * Adapts a plain function to a LiveData Observer, taking equality and hash code from the wrapped
 * function so wrappers of equal functions match.
 */
package callback

import androidx.lifecycle.Observer

internal class FunctionObserver<T>(
    private val function: (value: T) -> Unit,
) : Observer<T> {
    override fun onChanged(value: T) = function(value)

    override fun equals(other: Any?): Boolean {
        return if (other is FunctionObserver<*>) {
            function == other.function
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
