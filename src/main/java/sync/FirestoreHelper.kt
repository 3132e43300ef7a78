package sync

import cloud.FirestoreStore
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings

/**
 * Keeps the user's data in Firestore; initialize turns on its offline cache, so that writes made
 * without a connection are kept until it returns.
 */
class FirestoreHelper(private val firestore: FirebaseFirestore) : FirestoreStore {

    override fun initialize() {
        firestore.firestoreSettings = FirebaseFirestoreSettings.Builder()
            .setPersistenceEnabled(true)
            .build()
    }
}
