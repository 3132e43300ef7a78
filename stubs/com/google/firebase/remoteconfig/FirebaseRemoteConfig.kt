// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config is not served
// by Maven Central). There is no config server: fetches fail, and values come from the in-app
// defaults (an XML resource of <entry><key/><value/></entry>) or read as the static defaults.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser

class FirebaseRemoteConfig private constructor() {
    private val defaults = LinkedHashMap<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = defaults.mapValues { FirebaseRemoteConfigValue(it.value, FirebaseRemoteConfigValue.VALUE_SOURCE_DEFAULT) }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val read = DefaultsXmlParser.getDefaultsFromXml(FirebaseApp.getInstance().applicationContext, resourceId)
        defaults.putAll(read)
        return Tasks.forResult(null)
    }

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> =
        Tasks.forException(FirebaseException("No remote config server to fetch from (timeout ${settings.fetchTimeoutInSeconds} s)"))

    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun fetchAndActivate(): Task<Boolean> = fetch(settings.minimumFetchIntervalInSeconds).continueWithTask { activate() }

    fun getValue(key: String): FirebaseRemoteConfigValue = defaults[key]
        ?.let { FirebaseRemoteConfigValue(it, FirebaseRemoteConfigValue.VALUE_SOURCE_DEFAULT) }
        ?: FirebaseRemoteConfigValue("", FirebaseRemoteConfigValue.VALUE_SOURCE_STATIC)

    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()

    fun getLong(key: String): Long = getValue(key).asLong()

    fun getDouble(key: String): Double = getValue(key).asDouble()

    fun getString(key: String): String = getValue(key).asString()

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
