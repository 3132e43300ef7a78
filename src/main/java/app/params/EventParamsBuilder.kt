package app.params

import android.os.Bundle

/** Collects an analytics event's string parameters into the Bundle that [build] returns. */
class EventParamsBuilder {
    private val bundle = Bundle()

    fun param(key: String, value: String) = bundle.putString(key, value)

    fun build(): Bundle = bundle
}
