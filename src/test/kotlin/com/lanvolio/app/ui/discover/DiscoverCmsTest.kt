package com.lanvolio.app.ui.discover

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.prefs.SettingsStore
import app.ui.discover.ContentStateHolder.PostsUiState.PostListState
import app.ui.discover.DiscoverViewModel
import com.lanvolio.app.navigation.AppNavToken
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.lanvolio.app.ui.onboarding.ScreenTaps.allNodes
import com.lanvolio.app.ui.onboarding.ScreenTaps.click
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.openMainTabs
import com.lanvolio.app.ui.onboarding.ScreenTaps.shows
import com.lanvolio.app.usecase.SiteUrlProvider
import design.Ink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.URL

/** The Discover tab shows the posts and shop items of the CMS (answered by the stand-in in stubs/cms); a post opens its page. */
@RunWith(RobolectricTestRunner::class)
class DiscoverCmsTest {

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the Shop section's header shows above the tab bar
    fun discoverShowsTheCmsPostsAndAPostOpensItsPage() {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        val main = openMainTabs()

        click("Discover")
        idleUntil { shows("SLEEPING ON YOUR SIDE") && shows("Anti-snore mouth tape") }
        for (text in listOf("SLEEPING ON YOUR SIDE", "BREATHING THROUGH YOUR NOSE", "Shop", "Anti-snore mouth tape")) {
            assertTrue(text, shows(text))
        }
        // The Shop section's "See all" reads on the page's background.
        assertTrue(Ink.reads("See all"))
        // The page (its vertical list) ends above the tab bar, so its last card can be scrolled clear of the bar.
        val bar = allNodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Tab }.minOf { it.boundsInWindow.top }
        val page = generateSequence(allNodes().first { "SLEEPING ON YOUR SIDE" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }) { it.parent }
            .first { SemanticsProperties.VerticalScrollAxisRange in it.config }
        assertTrue("${page.boundsInWindow} ends below the tab bar at $bar", page.boundsInWindow.bottom <= bar)

        // The post opens its page from the CMS in a web view, under the post's title.
        click("SLEEPING ON YOUR SIDE")
        idleUntil { views(main.window.decorView).any { it is WebView } }
        assertTrue(main.navController.currentDestination!!.route!!.startsWith(AppNavToken.PostDetail::class.qualifiedName!!))
        assertTrue(shows("Sleeping on your side"))
        val webView = views(main.window.decorView).filterIsInstance<WebView>().single()
        val url = shadowOf(webView).lastLoadedUrl
        val cms = GlobalContext.get().get<SiteUrlProvider>().getBaseUrl()
        assertTrue(url, url.startsWith("$cms/posts/sleeping-on-your-side?"))
        assertTrue(URL(url).readText().contains("Sleeping on your side keeps it open."))

        // Android's web view loads the page and tells its client when it is done; Robolectric's loads nothing.
        webView.webViewClient.onPageFinished(webView, url)
        val detail = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<app.webview.PostDetailFragment>().single()
        idleUntil { !detail.viewModel.uiState.isLoading }
        assertEquals(false, detail.viewModel.uiState.isLoading)
    }

    /** Pulling to refresh fetches the posts again under the refreshing indicator; closing a group only puts the list back. */
    @Test
    fun pullToRefreshFetchesAgainAndClosingAGroupRestoresTheList() {
        val viewModel = GlobalContext.get().get<DiscoverViewModel>()
        idleUntil { viewModel.contentState.getUiState() is PostListState }
        viewModel.onRefresh()
        assertTrue(viewModel.contentState.isRefreshing())
        idleUntil { !viewModel.contentState.isRefreshing() }

        viewModel.onGroupViewed((viewModel.contentState.getUiState() as PostListState).posts.first())
        viewModel.onClose()
        assertTrue(viewModel.contentState.getUiState() is PostListState)
        assertEquals(false, viewModel.contentState.isRefreshing())
    }
}
