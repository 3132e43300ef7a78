// Stand-in for Firebase Cloud Firestore's FirebaseFirestore (not served by Maven Central): one
// instance per process, holding its settings in memory.
package com.google.firebase.firestore

class FirebaseFirestore private constructor() {
    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    companion object {
        private val shared by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared
    }
}
