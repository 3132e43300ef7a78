/*
 * Lays out a top app bar above a WebView that fills the remaining height, with a spinner over it
 * while the page loads. The screen only reads uiState and forwards back clicks and web events to
 * eventHandler.
 */
package app.webview

import android.webkit.WebSettings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.analytics.AnalyticsScreenName
import app.analytics.ScreenAnalytics
import app.theme4.spacingLocal
import app.ui.discover.DiscoverWidgets
import androidx.compose.foundation.layout.systemBarsPadding
import ui.widget.WebView

/* =========================================================================================
 * Screen – PostDetailScreen(uiState, eventHandler)
 * 
 * Rules:
 *   - No ViewModel instantiation (provided by Fragment)
 * ========================================================================================= */

@Composable
fun PostDetailScreen(
    uiState: PostDetailUiState,
    eventHandler: PostDetailEvents
) {
    // The analytics screen name is the article id, which the ViewModel defaults to
    // "InsightsDetail" when the args carry none.
    AnalyticsScreenName(ScreenAnalytics(screenName = uiState.analyticsArticleId, className = "DiscoverArticleView"))
    Column(
        modifier = Modifier.fillMaxSize().systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
    ) {
        DiscoverWidgets.DiscoverTopAppBar(
            onBackClick = eventHandler::onBackClicked,
            title = uiState.title,
            modifier = Modifier.fillMaxWidth(),
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(spacingLocal.current.background),
        ) {
            // Keyed on eventHandler, the client survives recomposition and is rebuilt only when a
            // different handler is passed in.
            val webViewClient = remember(eventHandler) { InsightsWebViewClient(eventHandler) }

            WebView(
                url = uiState.contentUrl,
                webViewClient = webViewClient,
                modifier = Modifier.fillMaxSize(),
                onSettings = ::configureWebSettings,
            )

            // Drawn after the WebView in the Box, the indicator stacks on top of it. Because
            // isLoading is Compose state, setting it to false recomposes and removes the spinner.
            if (uiState.isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * Loaded pages get JavaScript and DOM storage enabled.
 */
private fun configureWebSettings(settings: WebSettings) {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
}
