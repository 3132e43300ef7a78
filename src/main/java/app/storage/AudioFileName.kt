package app.storage

import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.Session
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Represents a unique file name for the non-session specific data recorded within a session.
 *
 * File name format is convention based:
 * [directory]/[name]
 *
 * directory: the name of the folder within the session folder, e.g. "20200329_204029"
 * name: the name of the file within that session, e.g. "20200329_225225.csv" or "225732.aac"
 */
class AudioFileName(
    val directory: String,
    val name: String,
    val longName: String?,
    val extension: String,
    val sessionId: Long,
    val audioSampleTimestamp: Long
) {
    companion object AudioFileNameFactory {
        /**
         * Create an [AudioFileName] based on the [session] and [audioSample]. You can specify
         * an extension or call another create method for smarter extension selection.
         */
        @JvmStatic
        fun createWithExtension(session: Session, audioSample: AudioSample, ext: String) = buildFileName(session, audioSample, ext)

        /**
         * Depending on [sample]-data creates an [AudioFileName] or null if there's none for this audio state.
         * You can limit to file name to non-audio (.csv) files by setting [points].
         */
        @JvmStatic
        fun createForSample(session: Session, sample: AudioSample, points: Boolean): AudioFileName? = forSample(session, sample, points)

        private fun Calendar.formatCalendar(format: String): String {
            // Locale.US keeps ASCII digits on any device locale; the calendar's zone, not the
            // default, sets the printed time.
            val dateFormat: DateFormat = SimpleDateFormat(format, Locale.US)
            dateFormat.timeZone = this.timeZone
            return dateFormat.format(time)
        }

        /**
         * Format the time of [cal] using pattern: "yyyyMMdd_HHmmss".
         */
        @JvmStatic
        fun formatTimestamp(cal: Calendar): String {
            // Example: 29 Mar 2020 20:40:29 gives "20200329_204029".
            return dateFormatFor(cal).format(cal.time)
        }

        @JvmStatic
        fun dateFormatFor(date: Calendar): SimpleDateFormat {
            // A new formatter on each call, set to the calendar's zone.
            val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
            dateFormat.timeZone = date.timeZone
            return dateFormat
        }

        private fun buildFileName(session: Session, audioSample: AudioSample, ext: String): AudioFileName {
            //directory is /sessions/20200329_204029/20200329_225225.aac
            // name should be 20200329_225225.aac
            val sessionStart = session.startCalendar
            val sampleStart = audioSample.startCalendar

            // When audioPath has both '/' and '.', name and directory come from the path, not from
            // the times.
            audioSample.audioPath?.let { path ->
                val extensionStartIndex = path.lastIndexOf('/')
                val extensionEndIndex = path.lastIndexOf('.')
                if (extensionStartIndex >= 0 && extensionEndIndex >= 0) {
                    // Example: "/sessions/20200329_204029/20200329_225225.aac" with ".csv" gives
                    // name "20200329_225225.csv".
                    val name = path.substring(extensionStartIndex + 1, extensionEndIndex) + ext

                    val directory = path.substring(0, extensionStartIndex)
                    val parentFolderStartIndex = directory.lastIndexOf("/")
                    // With no second '/', as in "a/b.aac", the directory falls back to the session
                    // start.
                    val dir = if (parentFolderStartIndex >= 0) {
                        path.substring(parentFolderStartIndex + 1, extensionStartIndex)
                    } else {
                        sessionStart.formatCalendar("yyyyMMdd_HHmmss")
                    }
                    // longName always comes from the sample start, even when name comes from the
                    // path.
                    return AudioFileName(dir, name, "${sampleStart.formatCalendar("yyyyMMdd_HHmmss")}${ext}", ext,
                        session.id, audioSample.startTimeSeconds)
                }
            }

            // Example: a sample at 20200329 22:57:32 with ".aac" gives "225732.aac" and
            // "20200329_225732.aac".
            val date1 = sampleStart.formatCalendar("HHmmss") + ext
            val date2 = sampleStart.formatCalendar("yyyyMMdd_HHmmss") + ext
            return AudioFileName(sessionStart.formatCalendar("yyyyMMdd_HHmmss"), date1, date2, ext,
                session.id, audioSample.startTimeSeconds)
        }

        private fun forSample(session: Session, sample: AudioSample, points: Boolean): AudioFileName? {
            // points forces ".csv" whatever the audio state.
            if (points) {
                return buildFileName(session, sample, ".csv")
            }
            val state = sample.audioState
            if (state == AudioSample.AudioState.QUEUED || state == AudioSample.AudioState.SKIPPED) {
                return buildFileName(session, sample, ".wav")
            } else if (state == AudioSample.AudioState.COMPRESSED) {
                return buildFileName(session, sample, ".aac")
            } else if (state == AudioSample.AudioState.COMPRESSED_M4A) {
                return buildFileName(session, sample, ".m4a")
            }

            // Any other audio state has no file, so the caller gets null.
            return null
        }

    }
}
