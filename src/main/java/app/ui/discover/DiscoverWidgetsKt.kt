package app.ui.discover

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.spacerHeight
import app.shop.ShopItem
import com.lanvolio.app.ui.discover.DiscoverPostStyle

@Composable
internal fun PostGroup(
    onClick: (PostItem) -> Unit,
    onSeeAllClick: () -> Unit,
    group: PostsGroup,
    modifier: Modifier = Modifier,
) {
    val widgets = DiscoverWidgets.Default
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        widgets.postHeader(
            onSeeAllClick = onSeeAllClick,
            title = group.title,
            icon = group.icon,
            iconBackground = group.iconBackground,
            seeAllVisible = group.style.expandable && group.items.size > widgets.visibleItemCount,
        )
        when (group.style) {
            DiscoverPostStyle.HorizontalLargeCards -> widgets.horizontalLargeCards(onClick, group.items)
            DiscoverPostStyle.HorizontalMediumCards -> widgets.horizontalSmallCards(onClick, group.items)
            DiscoverPostStyle.VerticalButtonCards -> widgets.verticalCards(onClick, group.items)
            DiscoverPostStyle.VerticalPostSummaries -> widgets.verticalPostSummaries(onClick, group.items)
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
    val widgets = DiscoverWidgets.Default
    // Shop cards come from shopItems, not group.items. Any other style renders nothing.
    when (group.style) {
        DiscoverPostStyle.ShopItemScrollMedium -> widgets.horizontalShopCards(onClick, shopItems)
        else -> Unit
    }
}
