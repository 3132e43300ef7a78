// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (firebase-config is not
// served by Maven Central). Source: 0 static default, 1 in-app default, 2 fetched from the server and activated.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue internal constructor(private val value: String, val source: Int) {
    fun asString(): String = value

    fun asLong(): Long = if (source == VALUE_SOURCE_STATIC) 0L else value.trim().toLong()

    fun asDouble(): Double = if (source == VALUE_SOURCE_STATIC) 0.0 else value.trim().toDouble()

    fun asBoolean(): Boolean = when {
        source == VALUE_SOURCE_STATIC -> false
        value.trim().lowercase() in setOf("1", "true", "t", "yes", "y", "on") -> true
        value.trim().lowercase() in setOf("0", "false", "f", "no", "n", "off", "") -> false
        else -> throw IllegalArgumentException("[Value: $value] cannot be converted to a boolean.")
    }

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2
    }
}
