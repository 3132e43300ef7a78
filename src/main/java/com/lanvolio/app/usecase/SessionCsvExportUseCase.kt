/*
 * Builds two CSV texts from all stored sessions: one row per session, and a summary that averages
 * score, snoring ratio and volume over groups of sessions sharing the same remedies, the same
 * factors, or both. invoke loads sessions, factors and remedies on the IO dispatcher and wraps
 * them in ExportInput, which turns influence id sets into sorted title labels. Both builders then
 * read that same input. Each starts with a title, timestamp and device header and writes rows
 * through appendCsvRow, which quotes every cell via quoteCsvField. CsvGrouper keeps running means
 * per label key and returns its groups ordered by descending score.
 */
package com.lanvolio.app.usecase

import android.content.Context
import android.os.Build
import app.resources4.StringRes
import com.lanvolio.app.data.Session
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.repository.SleepInfluenceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SessionCsvExportUseCase(
    private val context: Context,
    private val sleepInfluenceRepository: SleepInfluenceRepository,
    private val sessionRepository: SessionRepository
) {
    /**
     * The fixed US locale keeps digits and the pattern the same on every device. It formats
     * session timestamps and the export time in each header.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    /**
     * One aggregated summary row. remedies and factors hold the labels that formed its key, and
     * score, snoringPercentage and volume are running means over count sessions.
     */
    class GroupStats(
        var remedies: String? = null,
        var factors: String? = null,
        var score: Float = 0f,
        var snoringPercentage: Float = 0f,
        var volume: Float = 0f,
        var count: Int = 0
    )

    private class ExportInput(
        val sessions: List<Session>,
        private val factors: List<SleepInfluence>,
        private val remedies: List<SleepInfluence>,
        private val labelNone: String,
    ) {
        // Factors are added first, so when a remedy shares an id with a factor, the remedy entry
        // replaces it. Null ids all map to the empty key.
        private val idToInfluence: Map<String, SleepInfluence> =
            (factors.associateBy { it.id.orEmpty() }) + (remedies.associateBy { it.id.orEmpty() })

        // Falls back to the raw id when no influence has that id or its title is null.
        fun lookupLabel(id: String): String = idToInfluence[id]?.title ?: id

        // Null or empty input yields the localized none label, so sessions without any ids form
        // their own group in the summaries.
        fun formatIds(ids: Collection<String>?): String {
            if (ids.isNullOrEmpty()) return labelNone
            // Sorting by id before mapping gives the same string for the same set in any order,
            // e.g. ["b","a"] becomes "TitleA,TitleB". Labels follow id order, not title order.
            return ids.sorted().joinToString(",") { id -> lookupLabel(id) }
        }
    }

    // Returns CSV strings for sessions and remedies
    suspend operator fun invoke(): ExportResult = withContext(Dispatchers.IO) {
        // Session rows are written in the order the repository returns them.
        val allSessions = sessionRepository.getAllSessionsDesc()
        val factors = sleepInfluenceRepository.getFactors()
        val remedies = sleepInfluenceRepository.getRemedies()

        val label = context.getString(StringRes.none_label)
        val exportInput = ExportInput(
            sessions = allSessions,
            factors = factors,
            remedies = remedies,
            labelNone = label,
        )

        val sessionsCsv = buildSessionsCsv(exportInput)
        val remediesCsv = buildRemediesCsv(exportInput)

        ExportResult(sessionCsv = sessionsCsv, remediesCsv = remediesCsv)
    }

    private fun buildSessionsCsv(input: ExportInput): String {
        val csv = StringBuilder()

        appendHeader(csv, context.getString(StringRes.sessions_export_title))

        // Session header row
        appendCsvRow(
            csv,
            "Start time",
            "Monitoring Start Time",
            "End Time",
            "Time Monitoring",
            "Time Snoring",
            "Snoring Percentage",
            "Mild Snoring Percentage",
            "Loud Snoring Percentage",
            "Epic Snoring Percentage",
            "Snore Score",
            "Volume",
            "Remedies",
            "Factors",
            "Notes"
        )

        // Session rows
        for (session in input.sessions) {
            // A session with no end date is exported with the current time as its end.
            val end = session.endDate ?: Date()
            val startTime = dateFormat.format(session.startDate)
            val monitoringTime = dateFormat.format(session.monitoringStartDate)
            val endTime = dateFormat.format(end)
            // toInt drops any fractional seconds before formatting.
            val timeMonitoring = formatDuration(session.sessionDuration.toInt())
            val timeSnoring = formatDuration(session.snoringDuration.toInt())
            // This is a 0–1 ratio, not a percent: 1800 s snoring over 7200 s gives "0.25".
            // Durations under 0.01 give 0 instead of dividing by a near-zero value. Locale.ENGLISH
            // keeps a dot decimal separator, so numbers never add commas to a row.
            val snoringPercentage = String.format(
                Locale.ENGLISH,
                "%.2f",
                if (session.sessionDuration < 0.01) 0.0f else session.snoringDuration / session.sessionDuration
            )
            val mildSnoringPercentage = String.format(Locale.ENGLISH, "%.2f", session.mildPercent)
            val loudSnoringPercentage = String.format(Locale.ENGLISH, "%.2f", session.loudPercent)
            val epicSnoringPercentage = String.format(Locale.ENGLISH, "%.2f", session.epicPercent)
            val snoreScore = String.format(Locale.ENGLISH, "%.2f", session.detectionScore)
            val volume = String.format(Locale.ENGLISH, "%.2f", session.averageVolume)

            val remedies = input.formatIds(session.remedyIds)
            val factors = input.formatIds(session.factorIds)
            val notes = session.notes ?: ""

            appendCsvRow(
                csv,
                startTime,
                monitoringTime,
                endTime,
                timeMonitoring,
                timeSnoring,
                snoringPercentage,
                mildSnoringPercentage,
                loudSnoringPercentage,
                epicSnoringPercentage,
                snoreScore,
                volume,
                remedies,
                factors,
                notes
            )
        }

        return csv.toString()
    }

    private fun buildRemediesCsv(input: ExportInput): String {
        val sessions = input.sessions
        val csv = StringBuilder()

        appendHeader(csv, context.getString(StringRes.remedies_export_title))

        // Group sessions by their set of remedies
        val perSession = CsvGrouper()
        for (session in sessions) {
            // The empty factors argument makes the group key just the remedy label.
            perSession.add(input.formatIds(session.remedyIds), "", session)
        }
        // Section titles go in as single quoted lines, preceded by a blank line, rather than as
        // data rows.
        csv.append('\n').append(quoteCsvField(context.getString(StringRes.remedies_section_title))).append('\n')
        appendCsvRow(csv, "Remedy", "Snore Score", "Snoring Percentage", "Volume", "Count")
        for (r in perSession.getSortedRows()) {
            val score = String.format(Locale.ENGLISH, "%.2f", r.score)
            val snoring = String.format(Locale.ENGLISH, "%.2f", r.snoringPercentage)
            val vol = String.format(Locale.ENGLISH, "%.2f", r.volume)
            val cnt = String.format(Locale.ENGLISH, "%d", r.count)
            appendCsvRow(csv, r.remedies, score, snoring, vol, cnt)
        }

        csv.append('\n').append(quoteCsvField(context.getString(StringRes.factors_section_title))).append('\n')
        appendCsvRow(csv, "Factor", "Snore Score", "Snoring Percentage", "Volume", "Count")
        val perFactor = CsvGrouper()
        for (session in sessions) {
            perFactor.add("", input.formatIds(session.factorIds), session)
        }
        for (r in perFactor.getSortedRows()) {
            val score = String.format(Locale.ENGLISH, "%.2f", r.score)
            val snoring = String.format(Locale.ENGLISH, "%.2f", r.snoringPercentage)
            val vol = String.format(Locale.ENGLISH, "%.2f", r.volume)
            val cnt = String.format(Locale.ENGLISH, "%d", r.count)
            appendCsvRow(csv, r.factors, score,  snoring, vol, cnt)
        }

        csv.append('\n').append(quoteCsvField(context.getString(StringRes.factors_and_remedies_section_title))).append('\n')
        appendCsvRow(csv, "Factors", "Remedies", "Snore Score", "Snoring Percentage", "Volume", "Count")
        val combined = CsvGrouper()
        for (session in sessions) {
            // Grouping takes remedies then factors, while the row below writes factors before
            // remedies.
            combined.add(input.formatIds(session.remedyIds), input.formatIds(session.factorIds), session)
        }
        for (r in combined.getSortedRows()) {
            val score = String.format(Locale.ENGLISH, "%.2f", r.score)
            val snoring = String.format(Locale.ENGLISH, "%.2f", r.snoringPercentage)
            val vol = String.format(Locale.ENGLISH, "%.2f", r.volume)
            val cnt = String.format(Locale.ENGLISH, "%d", r.count)
            appendCsvRow(csv, r.factors, r.remedies, score, snoring, vol, cnt)
        }

        return csv.toString()
    }

    private class CsvGrouper {
        private val rowsByKey = LinkedHashMap<String, GroupStats>()

        fun add(remedies: String, factors: String, session: Session) {
            // The key is the two labels joined with no separator, and insertion order is kept for
            // the sort below.
            val compositeKey = remedies + factors
            // Same zero-duration guard as the per-session ratio, so group averages use the same
            // 0–1 scale.
            val snoringLevel = if (session.sessionDuration < 0.01) 0.0f else session.snoringDuration / session.sessionDuration
            val existing = rowsByKey[compositeKey]
            if (existing != null) {
                val count = existing.count
                // Incremental mean (old*n + new)/(n+1): an average of 2.0 over one session plus a
                // new 4.0 gives (2*1+4)/2 = 3.0 with count 2. count must be updated last, because
                // the three averages read the old value.
                existing.score = (existing.score * count + session.detectionScore) / (count + 1)
                existing.snoringPercentage = (existing.snoringPercentage * count + snoringLevel) / (count + 1)
                existing.volume = (existing.volume * count + session.averageVolume) / (count + 1)
                existing.count = count + 1
            } else {
                rowsByKey[compositeKey] = GroupStats(remedies, factors, session.detectionScore, snoringLevel, session.averageVolume, 1)
            }
        }

        fun getSortedRows(): List<GroupStats> {
            val rows = rowsByKey.values.toMutableList()
            // Highest score comes first. The sort is stable, so groups with equal scores keep
            // their first-seen order.
            rows.sortWith { a, b -> compareValues(b.score, a.score) }
            return rows
        }
    }

    /**
     * Hours are not capped at 24: 3725 gives "01:02:05" and 100000 gives "27:46:40".
     */
    private fun formatDuration(totalSeconds: Int): String {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return hours.toString().padStart(2, '0') + ":" +
                minutes.toString().padStart(2, '0') + ":" +
                seconds.toString().padStart(2, '0')
    }

    private fun appendHeader(
        sb: StringBuilder,
        title: String,
    ) {
        // Writes three single-cell lines: the title, the export time, and the device manufacturer
        // and model from Build.
        val headerValues = listOf(
            title,
            dateFormat.format(Date()),
            "${Build.MANUFACTURER} ${Build.MODEL}",
        )
        for (header in headerValues) {
            sb.append(quoteCsvField(header)).append('\n')
        }
    }

    /**
     * Appends the row with a newline and also returns it without the newline.
     */
    fun appendCsvRow(sb: StringBuilder, vararg values: String?): String {
        val row = values.joinToString(",") { quoteCsvCell(it) }
        sb.append(row).append('\n')
        return row
    }

    private fun quoteCsvCell(value: String?): CharSequence = quoteCsvField(value)

    /**
     * Null becomes an empty cell, while an empty string becomes a pair of quotes, so the two stay
     * distinct. With the default wrapToQuotes every value is quoted and inner quotes are doubled,
     * e.g. say "hi" becomes "say ""hi""". With false, only values containing a comma are quoted.
     */
    fun quoteCsvField(value: String?, wrapToQuotes: Boolean = true): String {
        if (value == null) return ""
        if (value.isEmpty()) return "\"\""
        val needsQuote = wrapToQuotes || value.contains(",")
        if (needsQuote) {
            if (value.contains("\"")) {
                val escaped = value.replace("\"", "\"\"")
                return "\"$escaped\""
            }
            return "\"$value\""
        }
        return value
    }

    /**
     * Carries the per-session CSV and the grouped summary CSV from one invoke call.
     */
    class ExportResult(val sessionCsv: String, val remediesCsv: String)

    companion object
}
