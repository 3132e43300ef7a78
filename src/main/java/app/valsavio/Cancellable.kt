/*
 * One-way cancel flag: cancel() sets it, isCancelled() reads it, and nothing resets it.
 */
package app.valsavio

abstract class Cancellable {
    private var cancelled = false
    fun cancel() {
        this.cancelled = true
    }

    fun isCancelled(): Boolean {
        return this.cancelled
    }
}
