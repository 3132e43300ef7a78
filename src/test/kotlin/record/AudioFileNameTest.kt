/*
 * Checks AudioFileName.createForSample, which names a sample's audio file from its session and its
 * own start time. The folder comes from the session start, the file name from the sample start,
 * and the extension from the audio state. A path already stored on the sample replaces the folder
 * and base name.
 */
package record

import app.storage.AudioFileName
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.TimeZone

/** Where a night's recorded samples are filed: the session's start names the folder, the sample's start the file. */
@RunWith(RobolectricTestRunner::class)
class AudioFileNameTest {
    /**
     * A fixed-offset zone keeps the calendar fields set below, and so the expected names,
     * independent of the machine's zone.
     */
    private val zone = TimeZone.getTimeZone("GMT+02:00")
    private val session = Session(Entity.DataSource.DATA).apply {
        sessionId = 7L
        setStartTime(Calendar.getInstance(zone).apply { set(2020, Calendar.MARCH, 29, 20, 40, 29) })
    }

    private fun sample(state: AudioSample.AudioState, path: String? = null) = AudioSample(Entity.DataSource.DATA).apply {
        sessionId = 7L
        // startTimeSeconds holds whole seconds since the epoch, so the calendar's milliseconds are
        // divided by 1000.
        startTimeSeconds = Calendar.getInstance(zone).apply { set(2020, Calendar.MARCH, 29, 22, 52, 25) }.timeInMillis / 1000
        startTimeTzOffset = zone.rawOffset
        audioState = state
        audioPath = path
    }

    @Test
    fun samplesAreFiledUnderTheSessionStartByTheirState() {
        val m4a = AudioFileName.createForSample(session, sample(AudioSample.AudioState.COMPRESSED_M4A), false)!!
        assertEquals("20200329_204029", m4a.directory)
        assertEquals("225225.m4a", m4a.name)
        assertEquals("20200329_225225.m4a", m4a.longName)
        assertEquals(".wav", AudioFileName.createForSample(session, sample(AudioSample.AudioState.QUEUED), false)!!.extension)
        // With the flag set, a NONE sample still gets a .csv name. Without the flag it gets no
        // name at all.
        assertEquals("225225.csv", AudioFileName.createForSample(session, sample(AudioSample.AudioState.NONE), true)!!.name)
        assertNull(AudioFileName.createForSample(session, sample(AudioSample.AudioState.NONE), false))
    }

    @Test
    fun aStoredPathKeepsItsFolderAndName() {
        // The stored folder and base name are kept, but the extension follows the state:
        // COMPRESSED gives .aac even though the stored path ends in .m4a.
        val name = AudioFileName.createForSample(session, sample(AudioSample.AudioState.COMPRESSED, "/sessions/20200101_010101/20200101_020202.m4a"), false)!!
        assertEquals("20200101_010101", name.directory)
        assertEquals("20200101_020202.aac", name.name)
    }
}
