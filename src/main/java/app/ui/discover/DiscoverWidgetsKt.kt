/*
 * Compose renderers for one Discover group, both reading layout values from DiscoverWidgets.
 * PostGroup draws a header, then a card layout chosen by the group's style, then bottom spacing.
 * ShopItemsGroup draws shop cards only for the ShopItemScrollMedium style. It takes the shop items
 * as a separate list rather than from the group.
 */
package app.ui.discover

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.caltevex.compose2.spacerHeight
import app.shop.ShopItem
import com.lanvolio.app.ui.discover.DiscoverPostStyle

@Composable
internal fun PostGroup(
    onClick: (PostItem) -> Unit,
    onSeeAllClick: () -> Unit,
    group: PostsGroup,
    modifier: Modifier = Modifier,
) {
    val widgets = DiscoverWidgets
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        widgets.PostHeader(
            onSeeAllClick = onSeeAllClick,
            title = group.title,
            icon = group.icon,
            color = group.iconBackground,
            showSeeAll = group.style.expandable && group.items.size > widgets.visibleItemCount,
        )
        when (group.style) {
            DiscoverPostStyle.HorizontalLargeCards -> widgets.HorizontalLargeCards(onClick, group.items)
            // Medium-card groups are drawn with the small-card widget.
            DiscoverPostStyle.HorizontalMediumCards -> widgets.HorizontalSmallCards(onClick, group.items)
            DiscoverPostStyle.VerticalButtonCards -> widgets.VerticalCards(onClick, group.items)
            DiscoverPostStyle.VerticalPostSummaries -> widgets.VerticalPostSummaries(onClick, group.items)
            else -> Unit
        }
        spacerHeight(widgets.bottomPadding)
    }
}

@Composable
internal fun ShopItemsGroup(
    onClick: (ShopItem, Int) -> Unit,
    group: PostsGroup,
    shopItems: List<ShopItem>,
) {
    val widgets = DiscoverWidgets
    when (group.style) {
        DiscoverPostStyle.ShopItemScrollMedium -> widgets.HorizontalShopCards(onClick, shopItems)
        else -> Unit
    }
}
