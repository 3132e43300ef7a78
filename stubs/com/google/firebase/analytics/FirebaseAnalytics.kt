// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics is not served by
// Maven Central). There is no analytics backend: events go to the log with the user id and the user
// properties set so far.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    private var userId: String? = null
    private val userProperties = LinkedHashMap<String, String?>()

    fun logEvent(name: String, params: Bundle?) {
        Log.d("FirebaseAnalytics", "$name ${params?.keySet()?.associateWith { params.get(it) }} user=$userId $userProperties")
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    fun setUserId(id: String?) {
        userId = id
    }

    object Event {
        const val SCREEN_VIEW = "screen_view"
        const val SELECT_ITEM = "select_item"
    }

    object Param {
        const val AFFILIATION = "affiliation"
        const val INDEX = "index"
        const val ITEMS = "items"
        const val ITEM_CATEGORY = "item_category"
        const val ITEM_ID = "item_id"
        const val ITEM_LIST_NAME = "item_list_name"
        const val ITEM_NAME = "item_name"
        const val PRICE = "price"
        const val SCREEN_CLASS = "screen_class"
        const val SCREEN_NAME = "screen_name"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
