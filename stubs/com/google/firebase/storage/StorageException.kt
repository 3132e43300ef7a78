// Stand-in for com.google.firebase.storage.StorageException (firebase-storage is not served by Maven Central).
package com.google.firebase.storage

import com.google.firebase.FirebaseException

class StorageException internal constructor(val errorCode: Int, message: String) : FirebaseException(message) {
    companion object {
        const val ERROR_RETRY_LIMIT_EXCEEDED = -13030
    }
}
