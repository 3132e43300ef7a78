/*
 * Wraps a URI or URL string in an ACTION_VIEW intent, with static forms for Java.
 */
package com.lanvolio.app.util

import android.content.Intent
import android.net.Uri

object UriIntents {
    
    @JvmStatic
    fun createViewIntentForUri(uri: Uri) = Intent(Intent.ACTION_VIEW, uri)

    @JvmStatic
    fun createViewIntentForUrl(url: String) = createViewIntentForUri(Uri.parse(url))
}
