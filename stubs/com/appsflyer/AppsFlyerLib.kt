// Stand-in for com.appsflyer.AppsFlyerLib (the AppsFlyer SDK is not served by Maven Central). There
// is no attribution server: events go to the log, and the install id is made and kept on the device
// as the SDK does.
package com.appsflyer

import android.content.Context
import android.util.Log
import kotlin.random.Random

class AppsFlyerLib private constructor() {
    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any?>?) {
        Log.d("AppsFlyer", "$eventName $eventValues uid=${getAppsFlyerUID(context)}")
    }

    @Synchronized
    fun getAppsFlyerUID(context: Context): String? {
        val prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE)
        return prefs.getString("AF_INSTALLATION", null)
            ?: "${System.currentTimeMillis()}-${Random.nextLong(Long.MAX_VALUE)}".also {
                prefs.edit().putString("AF_INSTALLATION", it).apply()
            }
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
