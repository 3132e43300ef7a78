package app.logging

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's log file (cache/app.log): lines are kept in memory and appended to the file on flush,
 * which the support archive and the crash handler call before the file is read.
 */
class FileLogSink(context: Context) : LogSink {
    private val file = File(context.cacheDir, "app.log")
    private val pending = mutableListOf<String>()
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    @Synchronized
    override fun log(level: Int, tag: String?, message: String?, t: Throwable?) {
        val line = StringBuilder()
            .append(timeFormat.format(Date())).append(' ')
            .append(levelName(level)).append('/').append(tag ?: "-").append(": ").append(message ?: "")
        if (t != null) line.append('\n').append(Log.getStackTraceString(t))
        pending.add(line.toString())
    }

    @Synchronized
    override fun flush() {
        if (pending.isEmpty()) return
        FileWriter(file, true).use { writer -> pending.forEach { writer.append(it).append('\n') } }
        pending.clear()
    }

    override fun close() = flush()

    private fun levelName(level: Int) = when (level) {
        Log.VERBOSE -> "V"
        Log.DEBUG -> "D"
        Log.INFO -> "I"
        Log.WARN -> "W"
        Log.ERROR -> "E"
        else -> "A"
    }
}
