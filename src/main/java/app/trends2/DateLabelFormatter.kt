package app.trends2

import java.util.Date

/** Turns a bar's date into its label on the trends chart's x axis. */
fun interface DateLabelFormatter {
    fun format(date: Date): String
}
