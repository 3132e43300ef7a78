// Stand-in for Firebase Cloud Firestore's DocumentReference (not served by Maven Central): a path
// into the in-memory FirebaseFirestore stand-in.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Reads and writes one path of the in-memory store, and every Task it returns is already complete.
 */
class DocumentReference internal constructor(val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(firestore.snapshot(path))

    /**
     * Any data but a Map gives a failed task, while Firestore also stores an object's fields.
     */
    @JvmOverloads
    fun set(data: Any, options: SetOptions = SetOptions.OVERWRITE): Task<Void> =
        done { firestore.write(path, FieldValue.asMap(data), options.merge) }

    fun update(data: Map<String, Any?>): Task<Void> =
        if (!firestore.snapshot(path).exists()) Tasks.forException(FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND))
        else done { firestore.write(path, data, merge = true) }

    fun update(field: String, value: Any?): Task<Void> = update(mapOf(field to value))

    fun delete(): Task<Void> = done { firestore.write(path, null, merge = false) }

    /** Calls [listener] on the main thread with the current snapshot, then with each write's, until it is removed. */
    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        val active = AtomicBoolean(true)
        val delivery = EventListener<DocumentSnapshot> { value, error -> firestore.post { if (active.get()) listener.onEvent(value, error) } }
        synchronized(firestore.listeners) { firestore.listeners.getOrPut(path) { mutableListOf() }.add(delivery) }
        firestore.post { if (active.get()) listener.onEvent(firestore.snapshot(path), null) }
        return ListenerRegistration { active.set(false); synchronized(firestore.listeners) { firestore.listeners[path]?.remove(delivery) } }
    }

    private fun done(write: () -> Unit): Task<Void> = try {
        write(); Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }
}
