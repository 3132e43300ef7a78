/*
 * Destination for LogMessage entries; each implementation decides where they go.
 */
package app.analytics.logging

interface LogSink {
    fun write(log: LogMessage)
}
