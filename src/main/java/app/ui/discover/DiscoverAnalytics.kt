/*
 * Builds analytics events for the discover screen as default interface methods. Each public
 * tracker fills a Bundle through one of the private helpers and logs it under a fixed event name.
 * The two article-tap methods also forward an id to onPostTapped with an origin specific to that
 * tap. trackPostsContent turns the current posts UI state into a screen name and logs it.
 */
package app.ui.discover

import android.os.Bundle
import app.analytics.ScreenAnalytics
import com.lanvolio.app.analytics.AnalyticsTracker
import com.lanvolio.app.analytics.EliLillyAnalytics
import com.lanvolio.app.net.PostAnalyticsIds
import com.lanvolio.app.ui.discover.DiscoverPostStyle

interface DiscoverAnalytics : AnalyticsTracker, EliLillyAnalytics {

    /**
     * Category events share the view_type key with article events, so the layout style is reported
     * under the same name for both.
     */
    private fun addCategoryParams(group: PostsGroup, bundle: Bundle) {
        with(bundle) {
            putString("category_id", group.analyticsItemId)
            putString("view_type", group.analyticsStyleId)
        }
    }

    /**
     * When shownInSeeAllList is true, view_type holds the vertical post summaries id instead of
     * the item's own style id.
     */
    private fun addArticleParams(item: PostItem, shownInSeeAllList: Boolean, bundle: Bundle) {
        with(bundle) {
            putString("article_id", item.analyticsItemId)
            if (shownInSeeAllList) {
                putString("view_type", DiscoverPostStyle.VerticalPostSummaries.analyticsId)
            } else {
                putString("view_type", item.analyticsStyleId)
            }
        }
    }

    private fun addArticleIdParams(ids: PostAnalyticsIds, bundle: Bundle) {
        with(bundle) {
            putString("item", ids.itemAnalyticsId)
            putString("article_id", ids.articleAnalyticsId)
            // destination_id is written only when present, so a null destination leaves the key
            // absent instead of storing null.
            if (ids.destinationAnalyticsId != null) {
                putString("destination_id", ids.destinationAnalyticsId)
            }
        }
    }

    fun onArticleTapped(item: PostItem, shownInSeeAllList: Boolean) {
        logger.logEventWithBundle("discover_article_tapped") {
            addArticleParams(item, shownInSeeAllList, this)
        }

        // The bundle event above is always logged, but onPostTapped runs only when analyticsItemId
        // is non-null.
        item.analyticsItemId?.let {
            onPostTapped(it, EliLillyAnalytics.Origin.DISCOVER_ARTICLE_TAPPED)
        }
    }

    fun onSeeAllTapped(name: PostsGroup) {
        logger.logEventWithBundle("discover_see_all_tapped") {
            addCategoryParams(name, this)
        }
    }

    fun onArticleItemTapped(ids: PostAnalyticsIds) {
        logger.logEventWithBundle("discover_article_item_tapped") {
            addArticleIdParams(ids, this)
        }

        // As in onArticleTapped, a null itemAnalyticsId still logs the bundle event but skips
        // onPostTapped.
        ids.itemAnalyticsId?.let {
            onPostTapped(it, EliLillyAnalytics.Origin.DISCOVER_ARTICLE_ITEM_TAPPED)
        }
    }

    /**
     * The when is used as a value, so it has to cover every state: a new PostsUiState needs a
     * branch here. For example, PostListState logs discover_root and PostState logs
     * discover_article_list.
     */
    fun trackPostsContent(postsContent: ContentStateHolder.PostsUiState) {
        val screenAnalytics = when (postsContent) {
            is ContentStateHolder.PostsUiState.PostListState -> {
                ScreenAnalytics("discover_root")
            }

            is ContentStateHolder.PostsUiState.PostState -> {
                ScreenAnalytics("discover_article_list")
            }

            ContentStateHolder.PostsUiState.Error -> {
                ScreenAnalytics("discover_error")
            }

            ContentStateHolder.PostsUiState.Loading -> {
                ScreenAnalytics("discover_loading")
            }

            // No screen is logged for the empty state
            ContentStateHolder.PostsUiState.Empty -> {
                null
            }
        }
        screenAnalytics?.let { screen ->
            logger.logScreen(screen)
        }
    }
}
