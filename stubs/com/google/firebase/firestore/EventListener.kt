// Stand-in for Firebase Cloud Firestore's EventListener (not served by Maven Central).
package com.google.firebase.firestore

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}
