/*
 * Sends a "Deep Link Opened" analytics event whose properties combine the referrer, the link's
 * non-blank query parameters and the full URL.
 */
package app.tracking2

import android.content.Intent
import android.net.Uri
import com.segment.analytics.kotlin.core.Analytics
import json.buildJsonObject
import json.put
import kotlinx.serialization.json.JsonObject

/**
 * Tracks deep link opens with their referral source and query parameters.
 */
class DeepLinkTracker(private val analytics: Analytics) {

    fun trackDeepLink(
        referrer: String?,
        intent: Intent?,
    ) {
        // Returns without tracking when the intent or its data is null.
        val uri = intent?.data ?: return
        val properties = buildReferrerProperties(referrer, uri)
        analytics.track("Deep Link Opened", properties)
    }

    fun buildReferrerProperties(
        referrer: String?,
        uri: Uri?,
    ): kotlinx.serialization.json.JsonObject {
        return buildJsonObject {
            referrer?.let { put("referrer", it) }
            uri?.let { u ->
                if (u.isHierarchical) {
                    for (param in u.queryParameterNames) {
                        val value = u.getQueryParameter(param)
                        if (!value.isNullOrBlank()) {
                            put(param, value)
                        }
                    }
                }
                put("url", u.toString())
            }
        }
    }
}
