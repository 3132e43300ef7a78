/*
 * Prints each log message to standard output with a Segment prefix.
 */
package app.analytics.logging

class ConsoleLogSink : LogSink {
    override fun write(log: LogMessage) {
        println("[Segment ${log.kind} ${log.message}")
    }
}
