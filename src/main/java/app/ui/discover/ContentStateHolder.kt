package app.ui.discover

import app.debug.ui.DebugUiState.EditableDebugUiState
import app.shop.ShopItem
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState

/**
 * create() is evaluated once for each holder, and the debug UI members are forwarded to that
 * result.
 */
class ContentStateHolder : EditableDebugUiState by EditableDebugUiState.create() {

    /**
     * The current posts on the screen
     */
    private val uiState = mutableStateOf<PostsUiState>(PostsUiState.Empty)

    /**
     * Kept apart from uiState, so loading, errors or items in the shop never change the posts
     * state.
     */
    private val shopState = mutableStateOf<ShopUiState>(ShopUiState.Empty)

    /**
     * Starts false and is independent of uiState, so posts can stay shown while a refresh runs.
     */
    private val refreshingState = mutableStateOf(false)

    val scrollState = LazyListState()

    /** The pull-to-refresh gesture, shared by the refresh box and its indicator. */
    @OptIn(ExperimentalMaterial3Api::class)
    private val pullToRefreshState = PullToRefreshState()

    @OptIn(ExperimentalMaterial3Api::class)
    fun getScrollState(): PullToRefreshState = pullToRefreshState

    var insetsState: PaddingValues = PaddingValues()

    /**
     * Possible states for the UI display of posts
     */
    sealed class PostsUiState {
        /**
         * The continual state where content is not available.
         */
        data object Empty : PostsUiState()

        /**
         * The state when the data source is loading posts.
         */
        data object Loading : PostsUiState()

        /**
         * The state where posts are ready to be displayed.
         */
        class PostListState(val posts: List<PostsGroup>) : PostsUiState()

        /**
         * The state of an erroneous data request.
         */
        data object Error : PostsUiState()

        /**
         * The state where a selected post is opened.
         */
        class PostState(val posts: PostsGroup) : PostsUiState()
    }

    /**
     * Possible states for the UI display of shop
     */
    sealed class ShopUiState {
        /**
         * The continual state where content is not available.
         */
        data object Empty : ShopUiState()

        /**
         * The state when the data source is loading shop items.
         */
        data object Loading : ShopUiState()

        /**
         * The state where shop items are ready to be displayed.
         */
        class ShopItemsState(val shopItems: List<ShopItem>) : ShopUiState()

        /**
         * The state of an erroneous data request.
         */
        data object Error : ShopUiState()
    }

    /**
     * Get/set the content to display.
     */
    fun getUiState(): PostsUiState {
        return uiState.value
    }
    /**
     * PostListState and PostState are plain classes compared by reference, so two states holding
     * equal posts are not equal.
     */
    fun setUiState(value: PostsUiState) {
        uiState.value = value
    }

    /**
     * Get/set the shop items to display.
     */
    fun getShopState(): ShopUiState {
        return shopState.value
    }
    fun setShopState(value: ShopUiState) {
        shopState.value = value
    }

    /**
     * Get/set the refreshing state.
     */
    fun isRefreshing(): Boolean {
        return refreshingState.value
    }
    fun setRefreshing(value: Boolean) {
        refreshingState.value = value
    }
}
