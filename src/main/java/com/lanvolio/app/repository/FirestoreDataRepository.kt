/*
 * Writes one session document for the signed-in user through a batched write, merging the data
 * from deletionData(sessionLimit) into it. The document is chosen by the user id and the given
 * unique id.
 */
package com.lanvolio.app.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import app.firestore.mapping.UserProfileMapper
import app.prefs.UserProfileStore
import app.firestore.FirestoreProvider
import app.firestore.TransactionRunner

class FirestoreDataRepository (
    override val firestore: FirebaseFirestore,
    override val signInStatus: AuthStateRepository,
    override val userDataSharedPrefs: UserProfileStore,

) : FirestoreProvider, TransactionRunner, UserProfileMapper, UniqueIdentifierRepository {


    override suspend fun saveUniqueIdentifier(uniqueId: String) {
        // The user id comes from refreshUser inside the batch block. When it is null, the block
        // returns early and nothing is added to the batch.
        withBatch { batch ->
            val userId = signInStatus.refreshUser().userId ?: return@withBatch

            val docRef = sessionDocument(userId, uniqueId)
            // SetOptions.merge keeps any existing fields that the written data does not mention.
            batch.set(docRef, deletionData(sessionLimit), SetOptions.merge())
        }
    }
}
