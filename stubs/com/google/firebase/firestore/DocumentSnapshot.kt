// Stand-in for Firebase Cloud Firestore's DocumentSnapshot (not served by Maven Central): the
// fields of one document of the in-memory FirebaseFirestore stand-in, or none when it is missing.
package com.google.firebase.firestore

import com.google.firebase.Timestamp

class DocumentSnapshot internal constructor(val id: String, private val fields: Map<String, Any?>?) {
    fun exists(): Boolean = fields != null

    fun getData(): Map<String, Any?>? = fields

    fun contains(field: String): Boolean = fields?.containsKey(field) == true

    fun get(field: String): Any? = fields?.get(field)

    fun getString(field: String): String? = get(field) as String?

    fun getLong(field: String): Long? = (get(field) as Number?)?.toLong()

    fun getDouble(field: String): Double? = (get(field) as Number?)?.toDouble()

    fun getBoolean(field: String): Boolean? = get(field) as Boolean?

    fun getTimestamp(field: String): Timestamp? = get(field) as Timestamp?
}
