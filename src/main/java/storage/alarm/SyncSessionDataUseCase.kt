/*
 * Reconciles a user's Firestore session documents with the local session store, either as a full
 * download or from incremental snapshot changes. The full pass fetches the whole sessions
 * collection and skips records that carry a deletionDate. It then resets the download progress
 * counters in settings and hands the import use case every session that is missing locally or
 * newer than its local copy. The incremental pass turns each document change into a Delete or
 * Update operation, removes local sessions first and then imports the updates. The launch helpers
 * run either pass in the app-wide scope on the given dispatcher, then invoke the callback on the
 * main thread.
 */
package storage.alarm

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.lanvolio.app.data.Session2
import app.ext.await
import logging.Logger2
import com.lanvolio.app.performance.PerformanceTraceName
import app.perf.performanceTracking
import com.lanvolio.app.repository.SessionRepository
import app.scope.AppScope
import com.lanvolio.app.service.AppSettings
import app.session.SessionRecord
import app.firestore.FirestoreProvider
import com.lanvolio.app.usecase.DeleteLocalSessionUseCase
import app.valsavio.ImportSessionDataFromCloudUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SyncSessionDataUseCase(
    override val firestore: FirebaseFirestore,
    private val sessionsRepository: SessionRepository,
    private val importSessionDataFromCloudUseCase: ImportSessionDataFromCloudUseCase,
    private val deleteLocalSession: DeleteLocalSessionUseCase,
    private val settings: AppSettings,
) : FirestoreProvider {

    /**
     * Result of one document change: Delete holds the existing local session to remove, while
     * Update pairs the cloud record with its local counterpart, which is null when the session is
     * not stored locally yet.
     */
    sealed class SyncOperation {
        data class Delete(val session: Session2) : SyncOperation()
        data class Update(val firestoreSession: SessionRecord, val localSession: Session2?) : SyncOperation()
    }

    private suspend fun convertToSyncOperationOrNull(documentChange: DocumentChange): SyncOperation? {
        // A document that cannot be mapped to SessionRecord is logged and yields null, so one
        // malformed change does not stop the rest of the batch.
        val firestoreSession = runCatching {
            documentChange.document.toObject(SessionRecord::class.java)
        }.onFailure {
            Logger2.tagged("SyncSessionDataUC").error(it, "Unable to convert documentChange to FirestoreSession")
        }.getOrNull() ?: return null

        val sessionId = documentChange.document.id
        // The local counterpart is found by the Firestore document id, treated as the session's
        // unique identifier.
        val localSession: Session2? = sessionsRepository.getSessionByUniqueIdentifierOrNull(sessionId)

        if (firestoreSession.deletionDate == null) {
            return when (documentChange.type) {
                DocumentChange.Type.ADDED,
                DocumentChange.Type.MODIFIED -> SyncOperation.Update(firestoreSession, localSession)

                // A hard removal in Firestore leaves the local session untouched; only a set
                // deletionDate leads to a local delete.
                DocumentChange.Type.REMOVED -> {
                    Logger2.tagged("SyncSessionDataUC")
                        .info("Session removed from FB, localSessionId:${localSession?.id}, uniqueIdentifier:${firestoreSession.uniqueIdentifier} ")
                    null
                }
            }
        } else {
            // Session was deleted in the cloud: remove the local copy if there is one
            val localSessionToDelete =
                sessionsRepository.getSessionByUniqueIdentifierOrNull(sessionId)

            // A cloud tombstone with no local copy yields null, so nothing is done for it.
            return localSessionToDelete?.let {
                SyncOperation.Delete(it)
            }
        }
    }

    suspend fun downloadAll(userId: String): Result<Unit> {
        return try {
            val syncItems = getSyncItems(userId)
            Logger2.tagged("SyncSessionDataUC").info("DownloadAll, syncItems:${syncItems.size}")
            // Counters are reset before the import starts, e.g. 12 sync items set
            // sessionDownloadCount to 0 and initialSessionDownloadSize to 12.
            settings.sessionDownloadCount = 0
            settings.initialSessionDownloadSize = syncItems.size
            importSessionDataFromCloudUseCase(userId, syncItems)
            Result.success(Unit)
        } catch (e: Throwable) {
            Logger2.tagged("SyncSessionDataUC").error(e, "downloadAll")
            Result.failure(e)
        }
    }

    // Cloud sessions that are missing locally or newer than their local copy
    suspend fun getSyncItems(firebaseUserId: String): List<ImportSessionDataFromCloudUseCase.ImportSessionItem> =
        performanceTracking(PerformanceTraceName.DownloadSessionData) { metric ->
            val result = sessionsCollection(firebaseUserId).get().await()
            // The metric counts every fetched document, including ones that later fail to parse.
            metric.recordMetric("session_count", result.size().toLong())

            val firestoreSessions = result.mapNotNull { documentSnapshot ->
                runCatching {
                    documentSnapshot.toObject(SessionRecord::class.java)
                }.onFailure {
                    Logger2.tagged("SyncSessionDataUC")
                        .error(it, "Unable to convert Doc -> FirestoreSession, id:'${documentSnapshot.reference.id}'")
                }.getOrNull()
            }

            // With no parsable cloud sessions the local store is not queried at all.
            if (firestoreSessions.isEmpty()) {
                return@performanceTracking listOf()
            }

            val localSessions = sessionsRepository.getAllSessions()
            // Local sessions are keyed by sessionName and matched against the cloud
            // uniqueIdentifier; if two local sessions share a name, the later one in the list
            // wins.
            val localSessionsMap = localSessions.associateBy { it.sessionName }

            val itemsToDownload = firestoreSessions.mapNotNull { firestoreSession ->
                if (firestoreSession.deletionDate != null) {
                    return@mapNotNull null
                }

                //find local session counterpart
                val localSession = localSessionsMap[firestoreSession.uniqueIdentifier]

                // Example: a cloud modification time of 2000 ms against a local 1500 ms produces
                // an import item, while equal times or a newer local copy skip the session.
                val needsUpdate = localSession == null ||
                    (firestoreSession.lastModifiedDateEpochMillis() > localSession.lastModificationDate)

                if (needsUpdate) {
                    ImportSessionDataFromCloudUseCase.ImportSessionItem(localSession, firestoreSession)
                } else {
                    null
                }
            }
            itemsToDownload
        }

    fun launchDownloadAll(
        userId: String,
        dispatcher: CoroutineDispatcher,
        onCompleted: Runnable,
    ): Job {
        return AppScope.scope.launch(
            dispatcher
        ) {
            // The Result is not inspected, so onCompleted runs on the main thread after both
            // success and failure.
            downloadAll(userId)

            withContext(Dispatchers.Main) {
                onCompleted.run()
            }
        }
    }

    fun launchOnDocumentChange(
        userId: String,
        documentSnapshots: QuerySnapshot,
        dispatcher: CoroutineDispatcher,
        onCompleted: Runnable,
    ): Job {
        return AppScope.scope.launch(
            dispatcher
        ) {
            // An exception thrown from onDocumentChange ends the coroutine before onCompleted is
            // reached.
            onDocumentChange(userId, documentSnapshots)

            withContext(Dispatchers.Main) {
                onCompleted.run()
            }
        }
    }

    suspend fun onDocumentChange(userId: String, documentSnapshots: QuerySnapshot) {

        val syncOperations = documentSnapshots.documentChanges.mapNotNull { documentChange ->
            convertToSyncOperationOrNull(documentChange)
        }
        // Deletions are applied before imports, and each step runs only when it has operations.
        val deleteActions: List<SyncOperation.Delete> = syncOperations.filterIsInstance<SyncOperation.Delete>()
        if (deleteActions.isNotEmpty()) {
            Logger2.tagged("SyncSessionDataUC").info("onDocumentChange, deleteOps:${deleteActions.size}")
            deleteLocalSession.deleteSessions(deleteActions.map { it.session })
        }

        val importItems = syncOperations.filterIsInstance<SyncOperation.Update>()
            .map {
                // Unlike getSyncItems, no timestamp comparison is made here, so every ADDED or
                // MODIFIED change is imported even when the local copy is newer.
                ImportSessionDataFromCloudUseCase.ImportSessionItem(it.localSession, it.firestoreSession)
            }

        if (importItems.isNotEmpty()) {
            Logger2.tagged("SyncSessionDataUC").info("onDocumentChange, updateOps:${importItems.size}")
            importSessionDataFromCloudUseCase(
                userId,
                importItems
            )
        }
    }

    companion object {
        private const val BATCH_SIZE = 8
    }
}
