// Stand-in for Firebase Cloud Firestore's WriteBatch (not served by Maven Central): writes kept in
// order and applied together to the in-memory FirebaseFirestore stand-in on commit.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {
    private val writes = mutableListOf<() -> Unit>()

    @JvmOverloads
    fun set(ref: DocumentReference, data: Any, options: SetOptions = SetOptions.OVERWRITE): WriteBatch = apply {
        val map = FieldValue.asMap(data)
        writes += { firestore.write(ref.path, map, options.merge) }
    }

    fun update(ref: DocumentReference, data: Map<String, Any?>): WriteBatch = apply {
        writes += { firestore.write(ref.path, data, merge = true) }
    }

    fun delete(ref: DocumentReference): WriteBatch = apply { writes += { firestore.write(ref.path, null, merge = false) } }

    fun commit(): Task<Void> {
        synchronized(firestore.documents) { writes.forEach { it() } }
        writes.clear()
        return Tasks.forResult(null)
    }
}
