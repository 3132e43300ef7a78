// Stand-in for Firebase Cloud Firestore's FirebaseFirestoreException (not served by Maven Central).
package com.google.firebase.firestore

import com.google.firebase.FirebaseException

class FirebaseFirestoreException(message: String, val code: Code) : FirebaseException(message) {
    enum class Code { OK, CANCELLED, UNKNOWN, NOT_FOUND, ALREADY_EXISTS, PERMISSION_DENIED, UNAVAILABLE, UNAUTHENTICATED }
}
