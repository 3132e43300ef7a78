// Stand-in for Firebase Cloud Firestore's CollectionReference (not served by Maven Central): a
// collection path in the in-memory FirebaseFirestore stand-in.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class CollectionReference internal constructor(val firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    val id: String get() = path.substringAfterLast('/')

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/$documentPath")

    /** A new document with a random id, as Firestore gives one. */
    fun document(): DocumentReference = document(UUID.randomUUID().toString().replace("-", "").take(20))

}
