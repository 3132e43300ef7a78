// Stand-in for Firebase Cloud Firestore's QuerySnapshot (not served by Maven Central): the
// documents a query of the in-memory FirebaseFirestore stand-in found, each one a change added.
package com.google.firebase.firestore

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) : Iterable<DocumentSnapshot> {
    /** A first snapshot reports every document it holds as added, as Firestore does. */
    val documentChanges: List<DocumentChange> get() = documents.map { DocumentChange(DocumentChange.Type.ADDED, it) }

    fun size(): Int = documents.size

    fun isEmpty(): Boolean = documents.isEmpty()

    override fun iterator(): Iterator<DocumentSnapshot> = documents.iterator()
}
