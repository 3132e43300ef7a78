// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics is not
// served by Maven Central). There is no crash backend: the custom keys are kept for this process.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    private val customKeys = LinkedHashMap<String, String>()

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    /** The user the crash reports are filed under: kept with the keys. */
    fun setUserId(identifier: String) {
        customKeys["userId"] = identifier
    }

    /** Breadcrumbs and handled exceptions go to the device log. */
    fun log(message: String) {
        android.util.Log.i("Crashlytics", message)
    }

    fun recordException(throwable: Throwable) {
        android.util.Log.w("Crashlytics", "Non-fatal (keys: $customKeys)", throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
