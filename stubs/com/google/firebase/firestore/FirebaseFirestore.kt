// Stand-in for Firebase Cloud Firestore's FirebaseFirestore (not served by Maven Central): one
// instance per process, holding its settings and its documents in memory.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFirestore private constructor() {
    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    internal val documents = mutableMapOf<String, Map<String, Any?>>()
    internal val listeners = mutableMapOf<String, MutableList<EventListener<DocumentSnapshot>>>()
    internal val queryListeners = mutableMapOf<String, MutableList<() -> Unit>>()

    fun document(path: String): DocumentReference = DocumentReference(this, path.trim('/'))

    fun collection(path: String): CollectionReference = CollectionReference(this, path.trim('/'))

    fun batch(): WriteBatch = WriteBatch(this)

    /** Runs [function] on a transaction whose writes apply together once it returns. */
    fun <T> runTransaction(function: Transaction.Function<T>): Task<T> = try {
        val transaction = Transaction(this)
        val result = function.apply(transaction)
        transaction.batch.commit()
        Tasks.forResult(result)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    /** Writes apply at once in memory, so nothing is ever pending. */
    fun waitForPendingWrites(): Task<Void> = Tasks.forResult(null)

    /** Firestore raises snapshot events on the main thread, after the call that caused them (a write, a listen) returned. */
    internal fun post(event: () -> Unit) {
        Handler(Looper.getMainLooper()).post(event)
    }

    internal fun snapshot(path: String) = DocumentSnapshot(DocumentReference(this, path), synchronized(documents) { documents[path] })

    /** The stored documents directly under the collection [path], as a query answers them. */
    internal fun query(path: String) = QuerySnapshot(
        synchronized(documents) { documents.keys.filter { it.substringBeforeLast('/') == path }.sorted() }.map { snapshot(it) }
    )

    internal fun write(path: String, data: Map<String, Any?>?, merge: Boolean) {
        synchronized(documents) {
            if (data == null) documents.remove(path)
            else {
                val next = if (merge) documents[path].orEmpty().toMutableMap() else mutableMapOf()
                for ((k, v) in data) when (v) {
                    FieldValue.DELETE -> next.remove(k)
                    FieldValue.SERVER_TIMESTAMP -> next[k] = com.google.firebase.Timestamp.now()
                    else -> next[k] = v
                }
                documents[path] = next
            }
        }
        val snapshot = snapshot(path)
        synchronized(listeners) { listeners[path]?.toList() }?.forEach { it.onEvent(snapshot, null) }
        synchronized(queryListeners) { queryListeners[path.substringBeforeLast('/')]?.toList() }?.forEach { it() }
    }

    companion object {
        private val shared by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared
    }
}
