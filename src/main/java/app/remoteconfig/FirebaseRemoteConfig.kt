/*
 * Wraps a Firebase Remote Config instance. Construction applies settings and the bundled XML
 * defaults. Callers either suspend on a forced fetch and activate, or start one that only logs its
 * outcome, and then read typed values. Until fetched values are activated, reads return the XML
 * defaults.
 */
package app.remoteconfig

import app.ext.await
import com.lanvolio.service.Logger
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.lanvolio.app.R

class FirebaseRemoteConfig(private val remoteConfig: com.google.firebase.remoteconfig.FirebaseRemoteConfig) {

    /**
     * Settings and defaults are set asynchronously and not awaited, so a read made right after
     * construction may not see them yet.
     */
    init {
        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings { }
        )

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        FirebaseInstallations.getInstance().getToken(true).addOnSuccessListener { token ->
            Logger.d("FirebaseInstallations token:${token.token}")
        }
    }

    /**
     * A zero minimum fetch interval makes the fetch skip the cache. The Boolean is activate's
     * result, and exceptions from either step end up in the Result instead of being thrown.
     */
    suspend fun awaitFetchActivate() =
        runCatching<Boolean> {
            remoteConfig.fetch(0).await()
            remoteConfig.activate().await()
        }

    fun observeFetchCompletion() {
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            if (it.isSuccessful) {
                val valueAdded = it.result
                Logger.d("Firebase remote config updated: $valueAdded")
            } else {
                Logger.e("Firebase remote config fetch failed")
            }
        }
    }

    /**
     * Copies every key, defaults included, into a new map as strings, so later activations do not
     * change the returned map.
     */
    fun getAllParameters(): Map<String, String> {
        val allParameters = remoteConfig.all
        val allParametersValues = mutableMapOf<String, String>()
        for ((key, value) in allParameters) {
            allParametersValues[key] = value.asString()
        }
        return allParametersValues
    }

    fun getBoolean(parameter: String) = remoteConfig.getBoolean(parameter)

    fun getLong(parameter: String) = remoteConfig.getLong(parameter)

    fun getLongOrNull(parameter: String) = getRemoteValue(remoteConfig, parameter)?.asLong()

    fun getString(parameter: String): String = remoteConfig.getString(parameter)

    private fun getRemoteValue(
        config: com.google.firebase.remoteconfig.FirebaseRemoteConfig,
        parameter: String
    ): FirebaseRemoteConfigValue? {
        // 0 means we don't know the parameter name, and so return null
        val remoteVal = config.getValue(parameter)
        // This lets getLongOrNull tell an unknown parameter (null) apart from one whose value is
        // 0.
        return if (remoteVal.source == 0) null else remoteVal
    }

    /**
     * Keys that exist only in the defaults count as present.
     */
    fun containsParameter(parameter: String): Boolean {
        val allParameters = remoteConfig.all
        return allParameters.containsKey(parameter)
    }

    fun isRemoteValue(parameter: String) = remoteConfig.getValue(parameter).source == 2
}
