// Stand-in for Firebase Cloud Firestore's FirebaseFirestoreSettings (not served by Maven Central):
// the settings that its Builder sets, read back through isPersistenceEnabled.
package com.google.firebase.firestore

class FirebaseFirestoreSettings private constructor(private val persistenceEnabled: Boolean) {

    fun isPersistenceEnabled(): Boolean = persistenceEnabled

    class Builder {
        private var persistenceEnabled = true

        fun setPersistenceEnabled(value: Boolean): Builder = apply { persistenceEnabled = value }

        fun build(): FirebaseFirestoreSettings = FirebaseFirestoreSettings(persistenceEnabled)
    }
}
