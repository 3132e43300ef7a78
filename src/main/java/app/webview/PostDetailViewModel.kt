/*
 * Builds the screen state from the nav args and answers the screen's callbacks. Back clicks and
 * intercepted links become events on the channel the fragment collects, and load completion clears
 * the spinner.
 */
package app.webview

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.ui.discover.DiscoverAnalytics
import app.events.EventChannel
import app.events.EventChannels
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.net.PostUriUtil
import com.lanvolio.app.net.PostUrlProvider
import com.lanvolio.service.Logger

class PostDetailViewModel(
    private val args: AppNavToken.PostDetail,
    private val analytics: DiscoverAnalytics,
    private val postsUrlBuilder: PostUrlProvider,
) : ViewModel(), PostDetailEvents {

    /**
     * A null title shows as an empty string.
     */
    val uiState = PostDetailUiState(
        title = args.title ?: "",
        contentUrl = buildContentUrl(),
        analyticsArticleId = args.analyticsId ?: "InsightsDetail",
    )

    val events: EventChannel<PostDetailNavEvent> = EventChannels.create()

    /**
     * Runs after uiState is initialised and builds the URL a second time, only for the log line.
     */
    init {
        Logger.tag("PostDetailViewModel").log("Url:'${buildContentUrl()}'")
    }

    fun buildContentUrl(): String {
        return postsUrlBuilder.buildUrl(args.postId)
    }

    override fun onBackClicked() = events.send(PostDetailNavEvent.Back)

    override fun onLoadingFinished() {
        uiState.isLoading = false
    }

    /**
     * Links that PostUriUtil maps to a destination are reported to analytics and sent as
     * navigation; the null return tells the WebView not to load them. Any other link is returned
     * with the app's own parameters stripped, for the WebView to load.
     */
    override fun handleUrl(uri: Uri): Uri? {
        val ids = PostUriUtil.parseAnalyticsIds(uri)
        val navEvent = PostUriUtil.toNavigationEvent(uri, ids.itemAnalyticsId)

        return if (navEvent != null) {
            analytics.onArticleItemTapped(ids)
            events.send(PostDetailNavEvent.WebViewNavigation(navEvent))
            null // consumed
        } else {
            with(PostUriUtil) { uri.clearLanvolioParams() } // clean for WebView
        }
    }
}
