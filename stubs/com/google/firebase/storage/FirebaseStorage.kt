// Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage is not served by Maven
// Central).
package com.google.firebase.storage

class FirebaseStorage private constructor() {
    val reference = StorageReference("/")

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }
}
