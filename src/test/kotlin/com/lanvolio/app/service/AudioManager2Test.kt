/*
 * Checks that AudioManager2 keeps trying to save later samples after one save has failed. The real
 * FileCollectionManager's store is wrapped so that every save and delete reports failure and each
 * save is counted. The test then calls saveSampleAsync every 50 ms until a second save has been
 * tried or five seconds have passed.
 */
package com.lanvolio.app.service

import android.media.AudioFormat
import app.storage.AudioFileName
import app.storage.Callback
import app.storage.FileCollectionManager
import app.storage.FileStore
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class AudioManager2Test {

    @Test
    fun aFailedSaveDoesNotDropTheSamplesAfterIt() {
        val app = RuntimeEnvironment.getApplication()
        val settings = GlobalContext.get().get<AppSettings>()
        // The real manager is built first, then its collection is swapped, so AudioManager2 sees
        // the failing store through it.
        val files = FileCollectionManager(app, settings)
        val saves = AtomicInteger()
        // A full disk: every file save and every clean-up fails.
        files.collection = object : FileStore<File> by files.collection {
            override fun save(id: AudioFileName, data: InputStream?, completion: Callback<Boolean>) {
                saves.incrementAndGet()
                // The completion is called straight away with false and an IOException, as a full
                // disk would answer.
                completion.onResult(false, IOException("disk full"))
            }

            override fun delete(id: AudioFileName, completion: Callback<Boolean>) =
                completion.onResult(false, IOException("disk full"))
        }
        // The second argument is resolved from Koin with the type AudioManager2's constructor asks
        // for.
        val manager = AudioManager2(app, GlobalContext.get().get(), settings, files)
        // The session and the sample share session id 7, which ties the sample to this session.
        val session = Session(Entity.DataSource.DATA).apply {
            sessionId = 7L
            setStartTime(Calendar.getInstance())
        }
        val sample = AudioSample(Entity.DataSource.DATA).apply {
            sessionId = 7L
            startTimeSeconds = System.currentTimeMillis() / 1000
            startTimeTzOffset = 0
        }
        // Once the first save has failed, a later sample is tried again rather than skipped as if a save still ran.
        val deadline = System.currentTimeMillis() + 5_000
        while (saves.get() < 2 && System.currentTimeMillis() < deadline) {
            // Each call sends an empty buffer at 16,000 Hz, 16-bit PCM. Only the number of saves
            // tried matters here, not the audio.
            manager.saveSampleAsync(session, sample, emptyList(), ByteArray(0), 16000, AudioFormat.ENCODING_PCM_16BIT)
            Thread.sleep(50)
        }
        // Two or more saves show the second sample was tried after the first had failed.
        assertTrue("saves tried: " + saves.get(), saves.get() >= 2)
    }
}
