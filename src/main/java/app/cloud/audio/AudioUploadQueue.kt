/*
 * Turns audio samples and deletion records into queue items pushed on a PublishSubject that the
 * processor consumes. enqueueSamples emits uploads grouped by session with a sync marker after
 * each session's run; enqueueDeletions emits one DELETE item per record and no marker. Both are
 * synchronized, so items from concurrent calls never interleave.
 */
package app.cloud.audio

import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.cloud.audio.AudioUploadOperationType
import com.lanvolio.app.service.SessionManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.koin.mp.KoinPlatformTools

/**
 * For queueing up Audio Sample uploads and deletions
 */
class AudioUploadQueue {

    /**
     * Resolved from Koin on first use, not at construction.
     */
    private val sessionManagerLazy: Lazy<SessionManager> = lazy {
        KoinPlatformTools.defaultContext().get().get<SessionManager>()
    }

    /**
     * A PublishSubject keeps no history, so items enqueued while nothing is subscribed are lost.
     */
    private val queueSubject: PublishSubject<AudioUploadQueueItem> = PublishSubject.create()

    private val sessionManager: SessionManager
        get() = sessionManagerLazy.value

    @Synchronized
    fun enqueueSamples(samples: List<AudioSample>) {
        if (samples.isNotEmpty()) {
            var session: Session2? = null
            var lastSessionId = 0L
            // Example: samples from sessions A, A, B emit upload A, upload A, marker, upload B,
            // then the final marker. Samples whose session is missing or unnamed emit nothing;
            // named ones without an audio path still count toward session changes.
            samples.forEach { sample ->
                val sessionId = session == null || session!!.id != sample.sessionId
                if (sessionId) session = sessionManager.getSessionById(sample.sessionId)
                if (session?.sessionName != null) {
                    if (lastSessionId != 0L && lastSessionId != session!!.id) {
                        queueSubject.onNext(AudioUploadQueueItem.empty())
                    }
                    lastSessionId = session!!.id!!
                    sample.audioPath?.let { path ->
                        queueSubject.onNext(
                            AudioUploadQueueItem(
                                timestamp = sample.startTimeSeconds,
                                path = path,
                                sessionId = sample.sessionId,
                                sessionUid = session!!.sessionName
                                    ?: throw IllegalArgumentException("Session doesn't have uniqueIdentifier"),
                                type = AudioUploadOperationType.UPLOAD
                            )
                        )
                    }
                }
            }
            queueSubject.onNext(AudioUploadQueueItem.empty())
        }
    }

    @Synchronized
    fun enqueueDeletions(deletions: List<AudioDeletionItem>) {
        if (deletions.isNotEmpty()) {
            deletions.forEach { deletion ->
                queueSubject.onNext(
                    AudioUploadQueueItem(
                        timestamp = deletion.timestamp,
                        path = "",
                        sessionId = 0,
                        sessionUid = deletion.sessionUid,
                        type = AudioUploadOperationType.DELETE
                    )
                )
            }
        }
    }

    val items: Observable<AudioUploadQueueItem>
        get() = queueSubject
}
