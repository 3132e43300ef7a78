/*
 * Callbacks the discover UI raises for close, selections, views, retry and refresh; shop item
 * views include their index.
 */
package app.ui.discover

import app.shop.ShopItem

interface DiscoverListener {
    fun onClose()
    fun onGroupSelected(group: PostsGroup)
    fun onArticleSelected(item: PostItem)
    fun onItemViewed(item: ShopItem, index: Int)
    fun onGroupViewed(group: PostsGroup)
    fun onRetry()
    fun onRefresh()
}
