/*
 * Fetches one encrypted audio sample from Firebase Storage, decrypts it with the signed-in user's
 * id and writes it under the file collection root. It then saves the sample as locally available,
 * with all of the work on the IO dispatcher.
 */
package app.cloud.audio

import app.crypto.AesCrypto
import app.ext.await
import app.storage.AudioFileName
import app.storage.FileCollectionManager
import com.google.firebase.storage.FirebaseStorage
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.AudioSampleRepository
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.usecase.AsyncLaunchUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.koin.core.component.KoinComponent
import java.io.File
import kotlin.time.Duration.Companion.seconds

class AudioSampleDownloader(
    private val audioSampleRepository: AudioSampleRepository,
    private val signInStatus: AuthStateRepository,
    private val storage: FirebaseStorage,
    private val fileCollectionManager: FileCollectionManager
) : KoinComponent, AsyncLaunchUseCase {
    suspend fun downloadFile(session: Session2, sample: AudioSample): DownloadedFile = withContext(Dispatchers.IO) {
        val firebaseStorage = storage.reference

        val sdfCard = fileCollectionManager.collection.root
        val sessionName = session.sessionName
        // Throws before any network or disk work if no user id is available. The id both locates
        // the remote object and is passed to the decrypt call.
        val userId = signInStatus.refreshUser()?.userId
            ?: throw IllegalStateException("Attempting to download samples with no Firebase user id")
        // For user u1, session Morning and a start of 30 seconds, this gives
        // userData/u1/Morning/30.
        val path = "userData/$userId/$sessionName/${sample.startTimeSeconds}"
        val file = firebaseStorage.child(path)
        val audioFileName = AudioFileName.createWithExtension(session, sample, ".m4a")
        val directory = File(sdfCard, audioFileName.directory).apply { mkdirs() }
        val localFile = File(directory, audioFileName.longName)
        val maxAudioFileSizeInBytes = (512 * 1024).toLong() // 512 KB
        val timeout = 10.seconds
        // Cancels with a timeout exception after 10 seconds, and getBytes itself fails for objects
        // over 512 KB.
        val encryptedByteArray = withTimeout(timeout) {
            file.getBytes(maxAudioFileSizeInBytes).await()
        }
        val decryptedByteArray: ByteArray = AesCrypto.decrypt(encryptedByteArray, userId)
        localFile.writeBytes(decryptedByteArray)
        // The sample is updated and saved only after the file is written, so a failed download,
        // decrypt or write leaves the stored record unchanged.
        sample.audioPath = localFile.absolutePath
        sample.isAvailableLocally = true
        audioSampleRepository.save(sample)
        DownloadedFile(localFile, audioFileName)
    }
}
