// Stand-in for Firebase Cloud Firestore's SetOptions (not served by Maven Central): whether a set
// merges into the stored fields or replaces them.
package com.google.firebase.firestore

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        internal val OVERWRITE = SetOptions(false)
        private val MERGE = SetOptions(true)

        @JvmStatic
        fun merge(): SetOptions = MERGE
    }
}
