/*
 * Drives the Discover screen: it loads post groups, pushes each result into a ContentStateHolder,
 * and sends navigation through an event channel. Construction starts a load that uses the
 * repository's cached posts when they exist. Retry and refresh instead call getPosts with
 * preferCache false inside a coroutine. The groups field mirrors the last list shown, so closing a
 * single-group view can restore it. Shop items load only after posts, and only when some group
 * uses the ShopItemScrollMedium style.
 */
package app.ui.discover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannels
import logging.Logger2
import app.prefs.SettingsStore
import app.sessiondetail.model.NavigationTarget
import app.sessiondetail.model.toNavigationTarget
import app.shop.ShopItem
import app.ui.discover.ContentStateHolder.PostsUiState
import app.ui.discover.ContentStateHolder.PostsUiState.PostListState
import app.ui.discover.ContentStateHolder.PostsUiState.PostState
import app.ui.discover.ContentStateHolder.ShopUiState
import app.ui.discover.ContentStateHolder.ShopUiState.ShopItemsState
import com.lanvolio.app.repository.PostsRepository
import com.lanvolio.app.repository.ShopRepository
import com.lanvolio.app.ui.discover.DiscoverPostStyle
import com.lanvolio.app.ui.shop.ShopAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DiscoverViewModel(
    val postsRepository: PostsRepository,
    val shopRepository: ShopRepository,
    val settings: SettingsStore,
    val analytics: DiscoverAnalytics,
    val shopAnalytics: ShopAnalytics,
) : ViewModel(), DiscoverListener {

    /**
     * isEnabled is copied from settings.debug once, at construction, so later changes to that
     * setting are not seen here.
     */
    val contentState = ContentStateHolder().apply {
        isEnabled = settings.debug
    }

    val events = EventChannels.create<DiscoverDestination>()

    /**
     * Holds the last posts list shown as a list; onClose rebuilds PostListState from it, and the
     * shop-style check reads it.
     */
    private var groups = listOf<PostsGroup>()

    /**
     * Runs after the property initializers above, so contentState and events already exist when
     * load touches them.
     */
    init {
        // Load posts
        load(true)
    }

    override fun onRetry() {
        load(false)
    }

    override fun onRefresh() {
        // Every load(false) runs the coroutine path, whose finally block clears this flag on both
        // success and failure.
        contentState.setRefreshing(true)
        load(false)
    }

    override fun onClose() {
        setContent(PostListState(groups))
    }

    override fun onArticleSelected(item: PostItem) {
        // The second argument tells analytics whether the tap came from the single-group view
        // rather than the full list.
        analytics.onArticleTapped(item, contentState.getUiState() is PostState)
        val navigation = item.navigation
        if (navigation != null) {
            val target = navigation.toNavigationTarget(item.title, item.analyticsItemId)
            events.send(DiscoverDestination.Detail(item.displayDescription, target))
        } else {
            // Items without navigation are only logged, and no event is sent.
            Logger2.log("No navigation for item:$item")
        }
    }

    override fun onGroupViewed(group: PostsGroup) {
        analytics.onSeeAllTapped(group)
        setContent(PostState(group))
    }

    override fun onGroupSelected(group: PostsGroup) {
        // The group argument is not read, so every group routes to the same ShopItems destination.
        shopAnalytics.trackSeeAllTapped()
        events.send(DiscoverDestination.ShopItems)
    }

    override fun onItemViewed(item: ShopItem, index: Int) {
        // The item opens as an external target with an empty description, and its list index goes
        // only to analytics.
        shopAnalytics.trackItemSelected(item, index, ShopAnalytics.ItemScreen.DISCOVER.value)
        events.send(
            DiscoverDestination.Detail(
                "",
                NavigationTarget.External(item.url, item.analyticsItemId),
            ),
        )
    }

    private fun hasShopItemScrollStyle(content: List<PostsGroup>): Boolean {
        return when {
            // Returns true when at least one group has ShopItemScrollMedium, e.g.
            // [HorizontalLargeCards, ShopItemScrollMedium] gives true; an empty list gives false.
            content.isNullOrEmpty() -> false
            else -> !content.none { it.style == DiscoverPostStyle.ShopItemScrollMedium }
        }
    }

    private fun load(preferCache: Boolean) {
        // Load from cache if available
        if (preferCache) {
            val cache = postsRepository.cachedPosts
            // A cache hit returns without launching a coroutine, so this path never touches the
            // refreshing flag.
            if (cache != null) {
                groups = cache
                setContent(PostListState(cache))
                updateShopCacheItemsIfRequired()
                return
            }
        }
        // Launch async
        viewModelScope.launch(Dispatchers.Main) {
            // Start load time timer
            val timer = if (contentState.getUiState() is PostsUiState.Empty) {
                launch {
                    delay(1000)
                    setContent(PostsUiState.Loading)
                }
            } else {
                null
            }
            // Fetch posts
            @Suppress("TooGenericExceptionCaught")
            try {
                // From Error no timer runs, so a retry shows Loading at once.
                if (contentState.getUiState() is PostsUiState.Error) {
                    setContent(PostsUiState.Loading)
                }
                val posts = postsRepository.getPosts(preferCache = preferCache)
                timer?.cancel()
                // groups is kept in sync with the displayed list so onClose can restore it
                // later.
                groups = posts
                setContent(PostListState(posts))
                // Shop items load in the same coroutine after posts are shown; loadShopItems
                // catches its own errors, so a shop failure leaves the posts state untouched.
                if (hasShopItemScrollStyle(groups)) {
                    loadShopItems(preferCache)
                }
            } catch (t: Throwable) {
                timer?.cancel()
                Logger2.tag("DiscoverViewModel")
                    .logError(t, "load")
                setContent(PostsUiState.Error)
            } finally {
                // Runs on success and failure alike, clearing the flag set by onRefresh.
                contentState.setRefreshing(false)
            }
        }
    }

    private suspend fun loadShopItems(preferCache: Boolean) {
        @Suppress("TooGenericExceptionCaught")
        try {
            setShopContent(ShopUiState.Loading)
            val shopItems = shopRepository.getRemoteShopItems(preferCache)
            // A null result from the repository is shown as an empty list.
            setShopContent(ShopItemsState(shopItems ?: emptyList()))
        } catch (t: Throwable) {
            Logger2.tag("DiscoverViewModel")
                .logError(t, "load shop items")
            setShopContent(ShopUiState.Error)
        }
    }

    private fun setContent(content: PostsUiState) {
        contentState.setUiState(content)
    }

    private fun setShopContent(content: ShopUiState) {
        contentState.setShopState(content)
    }

    private fun updateShopCacheItemsIfRequired() {
        // Uses cached shop items when the cache is non-empty; otherwise it starts a fetch with
        // preferCache false. Loading is set first in both cases and is replaced at once on a cache
        // hit.
        if (hasShopItemScrollStyle(groups)) {
            val pair = shopRepository.getCachedShopItems() ?: emptyList()
            setShopContent(ShopUiState.Loading)
            if (pair.isEmpty()) {
                viewModelScope.launch(Dispatchers.Main) { loadShopItems(false) }
            } else {
                setShopContent(ShopItemsState(pair))
            }
        }
    }
}
