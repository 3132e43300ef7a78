// Stand-in for com.google.firebase.remoteconfig.internal.DefaultsXmlParser (firebase-config is not
// served by Maven Central): reads a defaults XML resource of <entry><key/><value/></entry>.
package com.google.firebase.remoteconfig.internal

import android.content.Context
import android.content.res.XmlResourceParser

object DefaultsXmlParser {
    @JvmStatic
    fun getDefaultsFromXml(context: Context, resourceId: Int): Map<String, String> {
        val parser = context.resources.getXml(resourceId)
        val read = LinkedHashMap<String, String>()
        var tag: String? = null
        var key: String? = null
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlResourceParser.START_TAG -> {
                    tag = parser.name
                    // An empty <value/> is an empty string.
                    if (tag == "value") key?.let { read[it] = "" }
                }
                XmlResourceParser.END_TAG -> tag = null
                XmlResourceParser.TEXT -> when (tag) {
                    "key" -> key = parser.text
                    "value" -> key?.let { read[it] = parser.text }
                }
            }
        }
        parser.close()
        return read
    }
}
