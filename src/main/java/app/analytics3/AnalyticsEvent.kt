package app.analytics3

import android.os.Bundle
import androidx.core.os.bundleOf

// Utility class to handle different naming of events, or filtering of parameters between Firebase and AppsFlyer
data class AnalyticsEvent(
    val firebaseName: String,
    val appsflyerName: String = firebaseName,
    val firebaseParams: Bundle? = null,
    val appsflyerParams: Map<String, Any?>? = null,
) {
    /**
     * Uses one name for both services. The map is converted to a Bundle for Firebase and passed as
     * is to AppsFlyer.
     */
    constructor(
        name: String,
        params: Map<String, Any?>,
    ) : this(name, name, bundleOf(*params.toList().toTypedArray()), params)
}
