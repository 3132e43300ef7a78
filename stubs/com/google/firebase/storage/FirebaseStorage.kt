// Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage is not served by Maven
// Central): one bucket a process, holding the uploaded objects' bytes in memory by path.
package com.google.firebase.storage

class FirebaseStorage private constructor() {
    internal val objects = mutableMapOf<String, ByteArray>()

    val reference = StorageReference(this, "/")

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }
}
