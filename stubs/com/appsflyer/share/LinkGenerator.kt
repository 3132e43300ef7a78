// Stand-in for com.appsflyer.share.LinkGenerator (the AppsFlyer SDK is not served by Maven Central).
// It gathers the link's parameters; the short link comes from the OneLink server, which this build
// has not, so generateLink answers with an error.
package com.appsflyer.share

import android.content.Context

class LinkGenerator internal constructor() {
    interface ResponseListener {
        fun onResponse(link: String?)
        fun onResponseError(error: String?)
    }

    private val parameters = LinkedHashMap<String, String>()

    fun setCampaign(campaign: String) = apply { parameters["af_campaign"] = campaign }

    fun setReferrerUID(uid: String) = apply { parameters["af_referrer_uid"] = uid }

    fun setReferrerCustomerId(customerId: String) = apply { parameters["af_referrer_customer_id"] = customerId }

    fun addParameter(key: String, value: String) = apply { parameters[key] = value }

    fun generateLink(context: Context, listener: ResponseListener) {
        listener.onResponseError("No OneLink server to shorten the link with $parameters")
    }
}
