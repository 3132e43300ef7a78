/*
 * Sends every link navigation in the web view through PostDetailEvents.handleUrl, which may
 * rewrite the URL or return null to cancel it. A URL with no host, or on the same host as the
 * current page, loads in the view. Any other URL goes to an external activity through a view
 * intent, and a failure to start it is logged, not thrown. The end of each page load is passed on
 * to the handler.
 */
package app.webview

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanvolio.app.util.UriIntents
import timber.log.Timber

class InsightsWebViewClient(val eventHandler: PostDetailEvents) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        eventHandler.onLoadingFinished()
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val src = request.url
        val dst = eventHandler.handleUrl(src)
        Timber.tag("InsightsWebViewClient").d("change:${src != dst} src:'$src', dst:'$dst'")
        if (dst == null) {
            // A null result cancels the navigation
            return true
        }
        // If the view has no current URL, baseHost is null, so only hostless destinations load in
        // the view.
        val baseUrl = view.url?.let { Uri.parse(it) }
        val baseHost = baseUrl?.host
        // Example: the page is on host a; a destination on host a, or a relative one with no host,
        // loads here, while one on host b opens externally.
        if (dst.host == null || dst.host == baseHost) {
            view.loadUrl(dst.toString())
        } else {
            runCatching {
                val externalLinkIntent = UriIntents.createViewIntentForUri(dst)
                view.context.startActivity(externalLinkIntent)
            }.onFailure { error ->
                Timber.tag("InsightsWebViewClient").e(error, "Failed to open external url: $dst")
            }
        }
        // True in every case, so the WebView never follows the original request itself; same-host
        // pages load through loadUrl with the possibly rewritten URL.
        return true
    }
}
