// Stand-in for Firebase Cloud Firestore's Query (not served by Maven Central): the documents
// directly under a collection of the in-memory FirebaseFirestore stand-in that pass every filter.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

open class Query internal constructor(
    internal val store: FirebaseFirestore,
    val path: String,
    private val filters: List<(DocumentSnapshot) -> Boolean> = emptyList(),
) {
    fun whereGreaterThan(field: String, value: Any): Query =
        Query(store, path, filters + { doc -> order(doc.get(field), value)?.let { it > 0 } == true })

    fun whereNotEqualTo(field: String, value: Any?): Query =
        Query(store, path, filters + { doc -> doc.contains(field) && order(doc.get(field), value) != 0 })

    fun get(): Task<QuerySnapshot> = Tasks.forResult(snapshot())

    /** Calls [listener] on the main thread with the current result, then again after each write into the collection, until it is removed. */
    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val active = AtomicBoolean(true)
        val callback = { store.post { if (active.get()) listener.onEvent(snapshot(), null) } }
        synchronized(store.queryListeners) { store.queryListeners.getOrPut(path) { mutableListOf() }.add(callback) }
        callback()
        return ListenerRegistration { active.set(false); synchronized(store.queryListeners) { store.queryListeners[path]?.remove(callback) } }
    }

    private fun snapshot() = QuerySnapshot(store.query(path).documents.filter { doc -> filters.all { it(doc) } })

    /** Numbers compare by value, dates and timestamps by time; anything else only as equal or not. */
    private fun order(a: Any?, b: Any?): Int? = when {
        a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
        a.asTimestamp() != null && b.asTimestamp() != null -> a.asTimestamp()!!.compareTo(b.asTimestamp()!!)
        else -> if (a == b) 0 else null
    }

    private fun Any?.asTimestamp(): Timestamp? = when (this) {
        is Timestamp -> this
        is Date -> Timestamp(this)
        else -> null
    }
}
