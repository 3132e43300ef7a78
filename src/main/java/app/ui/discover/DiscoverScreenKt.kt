/*
 * Renders the Discover tab from a ContentStateHolder, forwarding user actions to a
 * DiscoverListener. DiscoverScreen wraps everything in a pull-to-refresh box and cross-fades
 * between the empty, loading, error, post list and single category states. The post list
 * (Overview) also reads a separate shop state, which drives how the shop group is drawn. A debug
 * overlay sits on top and lets both states be forced from the screen itself.
 */
package app.ui.discover

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.R
import buttons.PrimaryButton
import com.lanvolio.app.ui.discover.DiscoverPostStyle
import com.caltevex.compose2.spacerHeight
import app.debug.ui.DebugColumn
import app.debug.ui.DebugButton as DebugToggle
import app.shop.compose.ShopItemTheme as CardStyle
import app.widget.ScreenModifiers
import app.ui.discover.ContentStateHolder.PostsUiState
import app.ui.discover.ContentStateHolder.ShopUiState
import analytics.LaunchedScreenAnalyticsEffect
import java.util.Locale
import app.modifier.fadingEdgeVertical as fadingEdge
import app.fixtures.DiscoverScope
import app.fixtures.ItemScope
import app.fixtures.overview as overviewSections
import app.fixtures.shopItems
import theme.LocalAppColors
import theme.LocalAppDimens
import theme.LocalAppTypography
import util.isNotLastIndex

/**
 * Full-screen view of one post group. The app bar's close action and the system back button both
 * call onClose, so leaving is handled the same way.
 */
@Composable
private fun CategorySection(category: PostsUiState.PostState, eventHandler: DiscoverListener) {
    // Registered while this section is composed, so back only closes the category when the
    // category view is showing.
    BackHandler { eventHandler.onClose() }
    Column(modifier = Modifier.fillMaxWidth()) {
        DiscoverWidgets.DiscoverTopAppBar(eventHandler::onClose, category.posts.title)
        // weight(1f) gives the list whatever height the top bar leaves, so the list scrolls
        // instead of pushing the bar off screen.
        LazyColumn(modifier = Modifier.weight(1f)) {
            val list = category.posts.items
            items(list.size) { index ->
                val item = list[index]
                DiscoverWidgets.LargeImageCard(eventHandler::onArticleSelected, item)
                // Dividers separate cards, and list.isNotLastIndex decides whether one follows
                // this card. The divider is inset by the same horizontal padding the cards use.
                if (list.isNotLastIndex(index)) {
                    HorizontalDivider(modifier = Modifier.padding(start = DiscoverWidgets.horizontalPadding))
                }
            }
        }
    }
}

/**
 * Debug controls that write directly into the state holder, so every branch of DiscoverScreen can
 * be viewed without a backend. They use fixture data from DiscoverScope and ItemScope.
 */
@Composable
private fun DiscoverDebugOverlay(uiState: ContentStateHolder, modifier: Modifier = Modifier) {
    // The toggle is shifted right by spacingLarge and placed outside DebugColumn, so it is drawn
    // separately from the column's buttons.
    DebugToggle(uiState, Modifier.offset(x = LocalAppDimens.current.spacingLarge))
    DebugColumn(uiState, modifier) {
        Button(onClick = { uiState.setUiState(PostsUiState.Empty) }) {
            Text(text = "Empty")
        }
        Button(onClick = { uiState.setUiState(PostsUiState.Loading) }) {
            Text(text = "Loading")
        }
        Button(onClick = { uiState.setUiState(PostsUiState.Error) }) {
            Text(text = "Error")
        }
        Button(onClick = { uiState.setUiState(PostsUiState.PostListState(DiscoverScope.overviewSections())) }) {
            Text(text = "Posts")
        }
        // Shop buttons change only the shop state, so they show an effect only while the post list
        // with a ShopItemScrollMedium group is displayed.
        Button(onClick = { uiState.setShopState(ShopUiState.ShopItemsState(ItemScope.shopItems())) }) {
            Text(text = "Shop items")
        }
        Button(onClick = { uiState.setShopState(ShopUiState.Empty) }) {
            Text(text = "Shop empty")
        }
        // locales[0] is the configuration's primary locale, which is what resource lookup prefers.
        val locale = LocalContext.current.resources.configuration.locales[0]
        // Lowercasing with Locale.ROOT keeps the printed codes independent of the device's own
        // case rules.
        Text(text = "locale:'${locale.language.lowercase(Locale.ROOT)}'")
        Text(text = "region:'${locale.country.lowercase(Locale.ROOT)}'")
        Text(text = "script:'${locale.script.lowercase(Locale.ROOT)}'")
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DiscoverScreen(uiState: ContentStateHolder, eventHandler: DiscoverListener) {
    // The effect is keyed on the state's class, not the state value. Two states of the same kind,
    // such as two different PostListState values, give the same key.
    LaunchedScreenAnalyticsEffect<DiscoverAnalytics>(uiState.getUiState()::class) {
        trackPostsContent(uiState.getUiState())
    }
    // The box and its indicator read the same isRefreshing flag and pull state, so the spinner
    // matches the refresh in progress. Pulling calls onRefresh.
    PullToRefreshBox(
        isRefreshing = uiState.isRefreshing(),
        onRefresh = eventHandler::onRefresh,
        state = uiState.getScrollState(),
        modifier = ScreenModifiers.screenContent(
            Modifier
                .fillMaxSize()
                .background(LocalAppColors.current.background)
                .statusBarsPadding()
        ),
        indicator = {
            PullToRefreshDefaults.Indicator(
                modifier = Modifier.align(Alignment.TopCenter),
                isRefreshing = uiState.isRefreshing(),
                state = uiState.getScrollState(),
                color = LocalAppColors.current.primary
            )
        }
    ) {
        // Each change of the posts state runs the transition from ContentTransitions. The lambda's
        // content parameter is the state being drawn, which can be the outgoing one during the
        // animation. That is why the branches use it rather than reading the holder again.
        AnimatedContent(
            targetState = uiState.getUiState(),
            transitionSpec = ContentTransitions.transitionProvider,
            modifier = Modifier.fillMaxSize(),
            label = "DiscoverScreen"
        ) { content ->
            when (content) {
                // With the default empty slot, the Empty state shows only the Discover title.
                PostsUiState.Empty -> NoContentTemplate()
                PostsUiState.Loading -> NoContentTemplate(content = { CircularProgressIndicator() })
                // The retry button inside calls eventHandler.onRetry.
                PostsUiState.Error -> Error(eventHandler)
                is PostsUiState.PostListState -> Overview(content, uiState.getShopState(), uiState.scrollState, eventHandler)
                is PostsUiState.PostState -> CategorySection(content, eventHandler)
            }
        }
        // Composed after AnimatedContent in the same box, so it is drawn above the content.
        DiscoverDebugOverlay(uiState, Modifier.fillMaxSize())
    }
}

/**
 * Error page built on NoContentTemplate: a centered icon, title, message and a retry button.
 */
@Composable
private fun Error(eventHandler: DiscoverListener) {
    NoContentTemplate(content = {
        Column(
            verticalArrangement = Arrangement.spacedBy(LocalAppDimens.current.spacingLarge, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_discover_error),
                contentDescription = null,
                modifier = Modifier.size(DiscoverDefaults.errorIconSize)
            )
            // This spacer is a child of the spaced column, so its height adds to the spacingLarge
            // gap already placed between items.
            spacerHeight(LocalAppDimens.current.spacingLarge)
            Text(
                text = stringResource(R.string.discover_error_title),
                textAlign = TextAlign.Center,
                style = LocalAppTypography.current.titleMedium
            )
            Text(
                text = stringResource(R.string.discover_error_message),
                textAlign = TextAlign.Center,
                style = LocalAppTypography.current.bodyMedium
            )
            spacerHeight(LocalAppDimens.current.spacingExtraLarge)
            PrimaryButton(eventHandler::onRetry, stringResource(R.string.retry))
        }
    })
}

/**
 * Shared frame for the non-list states: the Discover headline at the top and a slot centered in
 * the remaining height.
 */
@Composable
private fun NoContentTemplate(modifier: Modifier = Modifier, content: @Composable () -> Unit = {}) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = LocalAppDimens.current.contentVerticalPadding)
            .padding(horizontal = DiscoverWidgets.horizontalPadding)
    ) {
        Text(
            text = stringResource(R.string.discover_title),
            modifier = Modifier.fillMaxWidth(),
            style = LocalAppTypography.current.headlineMedium
        )
        // weight(1f) makes the box fill the space below the title, so Alignment.Center centers the
        // content within that area.
        Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
            content()
        }
    }
}

/**
 * Main feed. The first lazy item is the title, so post group i is list item i + 1. The
 * LazyListState is passed in, so scroll position is kept by the state holder rather than by this
 * composable.
 */
@Composable
private fun Overview(
    content: PostsUiState.PostListState,
    shopState: ShopUiState,
    insets: LazyListState,
    eventHandler: DiscoverListener
) {
    val contentPadding = PaddingValues(vertical = LocalAppDimens.current.contentVerticalPadding)
    LazyColumn(
        modifier = Modifier.fillMaxSize().fadingEdge(LocalAppDimens.current.spacingLarge),
        state = insets,
        contentPadding = contentPadding
    ) {
        item {
            Text(
                text = stringResource(R.string.discover_title),
                modifier = Modifier.padding(horizontal = DiscoverWidgets.horizontalPadding),
                style = LocalAppTypography.current.headlineMedium
            )
        }
        items(content.posts.size) { index ->
            val group = content.posts[index]
            // Only the ShopItemScrollMedium style depends on shopState. Every other style is drawn
            // by PostGroup.
            when (group.style) {
                DiscoverPostStyle.ShopItemScrollMedium -> {
                    val isShopItemsState = shopState is ShopUiState.ShopItemsState
                    // The shop section is hidden only when the shop has loaded without any items.
                    if (isShopItemsState && (shopState as ShopUiState.ShopItemsState).shopItems.isNotEmpty() || !isShopItemsState) {
                        Column {
                            // The last argument tells the header whether shop items are loaded.
                            // Tapping the header opens the group through onGroupSelected.
                            DiscoverWidgets.PostHeader(
                                { eventHandler.onGroupSelected(group) },
                                group.title,
                                group.icon,
                                group.iconBackground,
                                isShopItemsState
                            )
                            when (shopState) {
                                // Empty and Error both show the same error card, so the header
                                // stays with a message under it instead of leaving a bare title.
                                ShopUiState.Empty -> ShopItemsError()
                                ShopUiState.Error -> ShopItemsError()
                                ShopUiState.Loading -> CircularProgressIndicator()
                                is ShopUiState.ShopItemsState -> ShopItemsGroup(
                                    { item, position -> eventHandler.onItemViewed(item, position) },
                                    group,
                                    shopState.shopItems
                                )
                            }
                            spacerHeight(DiscoverWidgets.bottomPadding)
                        }
                    }
                }
                else -> {
                    // The first callback opens an article. The second reports that the whole group
                    // was viewed.
                    PostGroup(
                        { eventHandler.onArticleSelected(it) },
                        { eventHandler.onGroupViewed(group) },
                        group,
                        Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}

/**
 * Card shown under the shop header when the shop state is Empty or Error.
 */
@Composable
private fun ShopItemsError() {
    // Modifier order matters: the first two paddings form an outer margin, clip and background
    // then round and fill the card, and cardPadding is applied inside the colored area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = LocalAppDimens.current.spacingMedium)
            .padding(bottom = LocalAppDimens.current.spacingMedium)
            .clip(CardStyle.itemShape)
            .background(CardStyle.backgroundColor)
            .padding(LocalAppDimens.current.cardPadding),
        verticalArrangement = Arrangement.spacedBy(LocalAppDimens.current.spacingSmall, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.shop_error),
            contentDescription = null,
            modifier = Modifier.width(DiscoverDefaults.shopErrorImageSize),
            contentScale = ContentScale.Fit
        )
        Text(
            text = stringResource(R.string.shop_error_title),
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.titleSmall
        )
        // The message uses the secondary text color to rank below the title.
        Text(
            text = stringResource(R.string.shop_error_message),
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.bodySmall.copy(color = LocalAppColors.current.textSecondary)
        )
    }
}
