// Stand-in for Firebase Cloud Firestore's Transaction (not served by Maven Central): reads the
// in-memory FirebaseFirestore stand-in and gathers writes that apply when the function returns.
package com.google.firebase.firestore

class Transaction internal constructor(private val firestore: FirebaseFirestore) {
    internal val batch = WriteBatch(firestore)

    fun get(ref: DocumentReference): DocumentSnapshot = firestore.snapshot(ref.path)

    @JvmOverloads
    fun set(ref: DocumentReference, data: Any, options: SetOptions = SetOptions.OVERWRITE): Transaction =
        apply { batch.set(ref, data, options) }

    fun update(ref: DocumentReference, data: Map<String, Any?>): Transaction = apply { batch.update(ref, data) }

    fun delete(ref: DocumentReference): Transaction = apply { batch.delete(ref) }

    fun interface Function<T> {
        fun apply(transaction: Transaction): T
    }
}
