// Stand-in for Firebase Cloud Firestore's DocumentChange (not served by Maven Central): one
// document of a QuerySnapshot and how it changed.
package com.google.firebase.firestore

class DocumentChange internal constructor(val type: Type, val document: DocumentSnapshot) {
    enum class Type { ADDED, MODIFIED, REMOVED }
}
