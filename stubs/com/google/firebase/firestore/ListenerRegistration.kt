// Stand-in for Firebase Cloud Firestore's ListenerRegistration (not served by Maven Central).
package com.google.firebase.firestore

fun interface ListenerRegistration {
    fun remove()
}
