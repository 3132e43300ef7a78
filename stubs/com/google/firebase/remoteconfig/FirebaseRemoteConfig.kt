// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config is not served
// by Maven Central). The config server's answer to a fetch is the file stubs/remoteconfig/fetch.json (the
// working directory is the project's root, as for the CMS stand-in's data), in the fetch response's form
// ({"entries": {key: value}, ...}): a fetch reads it into new fetched configs, activate makes them the active ones
// (true when this call did; false when a previous one already had), and fetchAndActivate does both on a background
// thread with no other caller's activate between them. Values come from
// the active config, then the in-app defaults (an XML resource of <entry><key/><value/></entry>), then read as
// the static defaults.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {
    private val defaults = LinkedHashMap<String, String>()
    @Volatile private var fetched = ConcurrentHashMap<String, String>()
    @Volatile private var active = fetched
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = (defaults.keys + active.keys).associateWith { getValue(it) }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val read = DefaultsXmlParser.getDefaultsFromXml(FirebaseApp.getInstance().applicationContext, resourceId)
        defaults.putAll(read)
        return Tasks.forResult(null)
    }

    @Synchronized
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> {
        val answer = File("stubs/remoteconfig/fetch.json").takeIf { it.isFile }
            ?: return Tasks.forException(FirebaseException("No answer from the remote config server (timeout ${settings.fetchTimeoutInSeconds} s)"))
        val entries = JSONObject(answer.readText()).getJSONObject("entries")
        fetched = ConcurrentHashMap<String, String>().apply { entries.keys().forEach { put(it, entries.getString(it)) } }
        return Tasks.forResult(null)
    }

    /** True when this call activated the last fetch's configs; false when a previous call already had. */
    @Synchronized
    fun activate(): Task<Boolean> {
        val fresh = fetched !== active
        active = fetched
        return Tasks.forResult(fresh)
    }

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(Unit).continueWithTask(background) {
        synchronized(this) { fetch(settings.minimumFetchIntervalInSeconds).onSuccessTask(Runnable::run) { activate() } }
    }

    fun getValue(key: String): FirebaseRemoteConfigValue = active[key]
        ?.let { FirebaseRemoteConfigValue(it, FirebaseRemoteConfigValue.VALUE_SOURCE_REMOTE) }
        ?: defaults[key]
        ?.let { FirebaseRemoteConfigValue(it, FirebaseRemoteConfigValue.VALUE_SOURCE_DEFAULT) }
        ?: FirebaseRemoteConfigValue("", FirebaseRemoteConfigValue.VALUE_SOURCE_STATIC)

    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()

    fun getLong(key: String): Long = getValue(key).asLong()

    fun getDouble(key: String): Double = getValue(key).asDouble()

    fun getString(key: String): String = getValue(key).asString()

    companion object {
        private val instance = FirebaseRemoteConfig()
        private val background = Executors.newSingleThreadExecutor { Thread(it, "remote-config").apply { isDaemon = true } }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
