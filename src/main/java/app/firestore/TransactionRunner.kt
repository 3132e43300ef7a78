package app.firestore

import app.ext.await
import app.prefs.UserProfileStore
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.WriteBatch
import com.lanvolio.app.repository.AuthStateRepository

interface TransactionRunner : FirestoreProvider {
    override val firestore: FirebaseFirestore

    val signInStatus: AuthStateRepository

    val sessionLimit: Long
        get() = userDataSharedPrefs.sender

    val userDataSharedPrefs: UserProfileStore

    /**
     * Merges the sender value into the sender document, lets [block] add its writes
     * to the same batch and commits it. Does nothing without a signed-in user.
     */
    suspend fun withBatch(block: suspend (WriteBatch) -> Unit) {
        val userId = signInStatus.refreshUser().userId ?: return
        val batch = firestore.batch()

        // A merge keeps every other field of the sender document.
        batch.set(
            senderDocument(userId),
            mapOf("sender" to userDataSharedPrefs.sender),
            SetOptions.merge()
        )

        // If block throws, commit is never reached and no write is applied, including the sender
        // write.
        block(batch)

        batch.commit().await()
    }
}
