// Stand-in for Firebase Cloud Firestore's DocumentSnapshot (not served by Maven Central): the
// fields of one document of the in-memory FirebaseFirestore stand-in, or none when it is missing.
package com.google.firebase.firestore

import com.google.firebase.Timestamp

class DocumentSnapshot internal constructor(val reference: DocumentReference, private val fields: Map<String, Any?>?) {
    val id: String get() = reference.id

    fun exists(): Boolean = fields != null

    fun getData(): Map<String, Any?>? = fields

    fun contains(field: String): Boolean = fields?.containsKey(field) == true

    fun get(field: String): Any? = fields?.get(field)

    fun getString(field: String): String? = get(field) as String?

    fun getLong(field: String): Long? = (get(field) as Number?)?.toLong()

    fun getDouble(field: String): Double? = (get(field) as Number?)?.toDouble()

    fun getBoolean(field: String): Boolean? = get(field) as Boolean?

    fun getTimestamp(field: String): Timestamp? = get(field) as Timestamp?

    /** A new [valueType] whose public fields named like this document's fields take their values. */
    fun <T> toObject(valueType: Class<T>): T? {
        val data = fields ?: return null
        val value = valueType.getDeclaredConstructor().newInstance()
        for (field in valueType.fields) {
            if (!data.containsKey(field.name) || java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
            val v = data[field.name]
            field.set(value, if (v is Number) number(v, field.type) else v)
        }
        return value
    }

    private fun number(v: Number, type: Class<*>): Any = when (type) {
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> v.toInt()
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> v.toLong()
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> v.toFloat()
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> v.toDouble()
        else -> v
    }
}
