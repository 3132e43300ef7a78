/*
 * Builds Firestore references to one user's data by putting the user id into fixed path templates,
 * and turns a document listener into a flow. Implementers supply only the firestore instance, and
 * every other member is a default built on it. sessionDocument is derived from sessionsCollection,
 * so both share one base path.
 */
package app.firestore

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

interface FirestoreProvider {
    val firestore: FirebaseFirestore

    fun senderDocument(userId: String): DocumentReference =
        firestore.document("userData/users/$userId/senderData/senderCollection/senderDocument")

    /**
     * This path has five segments, so it names a collection, while the document paths here use an
     * even segment count.
     */
    fun sessionsCollection(userId: String): CollectionReference =
        firestore.collection("userData/users/$userId/appData/sessions")

    fun sessionDocument(userId: String, uniqueIdentifier: String): DocumentReference =
        sessionsCollection(userId).document(uniqueIdentifier)

    fun profileDocument(userId: String): DocumentReference =
        firestore.document("userData/users/$userId/profile")

    /**
     * Unlike profileDocument, this sits in the top-level userProfiles collection keyed by user id,
     * not under userData.
     */
    fun userDocument(userId: String): DocumentReference =
        firestore.collection("userProfiles").document(userId)

    fun receiptDocument(userId: String): DocumentReference =
        firestore.document("receiptLinkAndroid/$userId")

    fun deletionTriggerDocument(userId: String): DocumentReference =
        firestore.collection("deletionTrigger").document(userId)

    /**
     * Emits every snapshot of this document as a success and listener errors as failures;
     * the listener is removed when the flow is closed.
     */
    fun DocumentReference.snapshots(): Flow<Result<DocumentSnapshot>> = callbackFlow {
        // The snapshot is checked before the error, so a callback carrying neither sends nothing.
        val registration = this@snapshots.addSnapshotListener { value, error ->
            if (value != null) {
                // trySend never suspends inside the listener, and its result is ignored, so a
                // value is dropped if the channel cannot take it.
                trySend(Result.success(value))
            } else if (error != null) {
                val exception =
                    IllegalStateException("Firestore snapshot error", error)
                trySend(Result.failure(exception))
            }
        }
        // awaitClose keeps the producer open until the collector stops, because callbackFlow
        // throws if its block returns without it.
        awaitClose { registration.remove() }
    }
}
