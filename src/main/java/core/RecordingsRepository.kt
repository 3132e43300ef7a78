package core

import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.repository.AudioSampleRepository
import com.lanvolio.app.usecase.DeleteAudioSampleUseCase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The recordings (audio samples) of all sessions or of one, whether one can be played, and their deletion (read and deleted off the main thread). */
class RecordingsRepository(
    private val audioSampleRepository: AudioSampleRepository,
    private val deleteAudioSampleUseCase: DeleteAudioSampleUseCase
) {
    suspend fun getRecordings(sessionId: Long?): List<AudioSample> = withContext(Dispatchers.IO) {
        if (sessionId == null) audioSampleRepository.getAll() else audioSampleRepository.getAllBySessionId(sessionId)
    }

    /** A recording plays when its audio file is on the device. */
    fun isPlayable(sample: AudioSample): Boolean = sample.audioPath?.let { File(it).exists() } ?: false

    suspend fun delete(samples: List<AudioSample>) = withContext(Dispatchers.IO) { deleteAudioSampleUseCase.delete(samples) }
}
