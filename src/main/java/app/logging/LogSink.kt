/*
 * Declares a destination for leveled log messages that can be flushed and closed.
 */
package app.logging

interface LogSink {
    fun log(level: Int, tag: String?, message: String?, t: Throwable?)
    fun flush()
    fun close()
}
