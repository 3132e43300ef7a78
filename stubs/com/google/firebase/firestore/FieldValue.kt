// Stand-in for Firebase Cloud Firestore's FieldValue (not served by Maven Central): the sentinels a
// write puts in place of a value (delete the field, or the write's time).
package com.google.firebase.firestore

class FieldValue private constructor() {
    companion object {
        internal val DELETE = FieldValue()
        internal val SERVER_TIMESTAMP = FieldValue()

        @JvmStatic
        fun delete(): FieldValue = DELETE

        @JvmStatic
        fun serverTimestamp(): FieldValue = SERVER_TIMESTAMP

        @Suppress("UNCHECKED_CAST")
        internal fun asMap(data: Any): Map<String, Any?> =
            data as? Map<String, Any?> ?: throw IllegalArgumentException("Only maps can be stored: ${data.javaClass.name}")
    }
}
