/*
 * Provides the Compose building blocks of the Discover screens: horizontal pagers of large, small
 * and shop cards, vertical stacks of post summaries, section headers and a top bar. Every widget
 * is a method on DiscoverWidgets, and the companion object is the instance callers reach, so all
 * widgets read the same spacing, shape and color fields. The pager methods keep the latest item
 * list in a remembered state that their page-count lambda reads, and each page draws one of the
 * card methods below. The vertical lists cut their input to a fixed count before drawing
 * summaries.
 */
package app.ui.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.ButtonDefaults
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.shop.compose.ShopItemCard
import com.caltevex.compose2.spacerWidth
import bm.Destination
import ui.widget.ShimmerImage
import app.shop.ShopItem
import app.theme4.colorsLocal
import app.theme4.spacingLocal
import app.theme4.typographyLocal
import buttons.CloseButton
import app.ui.modifier.clickableWithRipple
import util.isNotLastIndex

/**
 * Reusable UI components for the Discover feature: post cards, section headers
 * and horizontal carousels.
 */
open class DiscoverWidgets private constructor() {
    private val accentColor = Color(0xFF3C3D41)
    private val cardShape = RoundedCornerShape(12.dp)
    /**
     * Public, and used both as outer padding and halved (10dp) for tighter insets such as
     * postPadding and the vertical padding of PostSummaryItem.
     */
    val horizontalPadding = 20.dp
    private val itemSpacing = 12.dp
    private val smallSpacing = 4.dp
    private val largeSpacing = 24.dp
    val bottomPadding = 10.dp
    /**
     * The bottom value reuses bottomPadding, so changing that public field also changes the space
     * under every PostHeader.
     */
    private val headerPadding = PaddingValues(top = 16.dp, bottom = bottomPadding)
    private val cardHeight = 80.dp
    private val buttonSize = 42.dp
    private val gap = 4.dp
    /**
     * Width-to-height ratio of the LargeImageCard image: a 300dp wide card gets a 120dp tall
     * image.
     */
    private val aspectRatio = 2.5f
    val visibleItemCount = 3
    private val backgroundColor = Color.White
    /**
     * Fraction of the available width given to each fixed-size pager page: with a 360dp maxWidth
     * each page is 216dp wide.
     */
    private val imageWidthFraction = 0.6f
    private val lineHeightScale = 1.44f
    private val shopCardLimit = 5
    /**
     * Horizontal is horizontalPadding / 2 = 10dp, used as the inner padding of the "See all"
     * button in PostHeader.
     */
    private val postPadding = PaddingValues(horizontal = horizontalPadding / 2, vertical = 8.dp)

    /**
     * Horizontally scrolling pager of large image cards.
     */
    @Composable
    fun HorizontalLargeCards(
        onClick: (PostItem) -> Unit,
        items: List<PostItem>,
        modifier: Modifier = Modifier,
    ) {
        // rememberUpdatedState keeps the newest list in one State object, so the pageCount lambda
        // and the page content always read the current items even though the pager state below is
        // remembered only once.
        val itemsPagerState = rememberUpdatedState(newValue = items)
        val itemSize: () -> Int = {
            itemsPagerState.value.count()
        }
        // The pager state survives recomposition, and its page count comes from the lambda rather
        // than a fixed number, so it follows the list as it grows or shrinks; an empty list yields
        // zero pages.
        val pagerState = rememberPagerState(initialPage = 0, pageCount = itemSize)

        // PageSize.Fill makes each page as wide as the viewport minus the 20dp content padding on
        // each side, so one card is fully visible at a time.
        HorizontalPager(
            state = pagerState,
            modifier = modifier.wrapContentHeight(),
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            pageSize = PageSize.Fill,
            pageSpacing = itemSpacing,
            verticalAlignment = Alignment.Top
        ) { page ->
            LargeImageCard(
                onClick = onClick,
                item = itemsPagerState.value[page],
            )
        }
    }

    /**
     * Horizontally scrolling pager of shop item cards, limited to [shopCardLimit] items.
     */
    @Composable
    fun HorizontalShopCards(
        onItemClick: (ShopItem, Int) -> Unit,
        items: List<ShopItem>,
        modifier: Modifier = Modifier,
    ) {
        // Only the first shopCardLimit (5) items are kept; a shorter list is used as is, and take
        // makes a new list on every recomposition.
        val itemsPagerState = rememberUpdatedState(newValue = items.take(shopCardLimit))

        val itemSize: () -> Int = {
            itemsPagerState.value.count()
        }
        val pagerState = rememberPagerState(
            initialPage = 0,
            pageCount = itemSize,
        )
        // BoxWithConstraints supplies maxWidth, which sizes each page to imageWidthFraction of the
        // available width, so part of the next card shows beside the current one.
        BoxWithConstraints(modifier) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier,
                contentPadding = PaddingValues(horizontal = horizontalPadding),
                pageSize = PageSize.Fixed(maxWidth * imageWidthFraction),
                pageSpacing = itemSpacing,
                snapPosition = SnapPosition.Start,
            ) { page ->
                val item = itemsPagerState.value[page]
                // The page index is passed back with the item, so the caller learns the item's
                // position within the truncated list.
                ShopItemCard(
                    onClick = { onItemClick(item, page) },
                    item = item,
                    modifier = Modifier.height(IntrinsicSize.Max),
                )
            }
        }
    }

    /**
     * Creates horizontally scrolling small image cards.
     */
    @Composable
    fun HorizontalSmallCards(
        onClick: (PostItem) -> Unit,
        items: List<PostItem>,
        modifier: Modifier = Modifier,
    ) {
        val itemsPagerState = rememberUpdatedState(newValue = items)
        val itemSize: () -> Int = {
            itemsPagerState.value.count()
        }
        val pagerState = rememberPagerState(
            initialPage = 0,
            pageCount = itemSize
        )
        // Same layout as HorizontalShopCards, with no limit on the item count and SmallImageCard
        // as the page content.
        BoxWithConstraints(modifier) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier,
                contentPadding = PaddingValues(horizontal = horizontalPadding),
                pageSize = PageSize.Fixed(maxWidth * imageWidthFraction),
                pageSpacing = itemSpacing,
                snapPosition = SnapPosition.Start,
            ) { page ->
                SmallImageCard(
                    onClick = onClick,
                    item = itemsPagerState.value[page],
                )
            }
        }
    }

    /**
     * Creates a large image card with the title and description below the image.
     */
    @Composable
    fun LargeImageCard(
        onClick: (PostItem) -> Unit,
        item: PostItem,
        modifier: Modifier = Modifier,
    ) {
        // clip comes before background and the ripple, so both the fill and the touch ripple stay
        // inside the rounded 12dp corners.
        Column(modifier.clip(cardShape)
            .background(accentColor)
            .clickableWithRipple(color = backgroundColor, onClick = { onClick(item) })) {
            ShimmerImage(
                modifier = Modifier.fillMaxWidth().aspectRatio(aspectRatio),
                imageRef = item.thumbnail,
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            Column(
                Modifier.fillMaxWidth()
                    .padding(horizontal = horizontalPadding)
                    .padding(top = itemSpacing, bottom = horizontalPadding),
                verticalArrangement = Arrangement.spacedBy(itemSpacing)
            ) {
                // The title is drawn upper-cased on one line, in the labelSmall style tinted with
                // the item's contextColor as a brush.
                Text(
                    text = item.title.uppercase(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typographyLocal.current.labelSmall.copy(brush = item.contextColor)
                )
                // The empty two-line Text gives this Box the height of two bodyMedium lines, and
                // the Row below fills that height through matchParentSize, so every large card has
                // the same height even when the description needs only one line.
                Box(Modifier.fillMaxWidth()) {
                    // Reserves two lines of height for the description row.
                    Text(
                        text = "",
                        maxLines = 2,
                        minLines = 2,
                        style = typographyLocal.current.bodyMedium
                    )
                    Row(
                        Modifier.matchParentSize(),
                        horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A 4dp (gap) wide bar painted with contextColor; fillMaxHeight stretches
                        // it over the reserved two-line height beside the description.
                        Box(
                            Modifier.background(item.contextColor)
                                .width(gap)
                                .fillMaxHeight()
                        ) {}
                        Text(
                            text = item.description,
                            modifier = Modifier,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = typographyLocal.current.bodyMedium
                        )
                    }
                }
            }
        }
    }

    /**
     * Creates a section header with an optional icon and an optional "see all" button.
     */
    @Composable
    fun PostHeader(
        onSeeAllClick: () -> Unit,
        title: String,
        icon: Destination,
        color: Color,
        showSeeAll: Boolean = false,
    ) {
        // A read-only local copy of showSeeAll that decides the trailing layout below.
        val seeAll = showSeeAll
        // The minimum height is that of a Material button, so headers with and without the "See
        // all" button are equally tall.
        Row(
            Modifier.fillMaxWidth()
                .padding(headerPadding)
                .heightIn(min = ButtonDefaults.MinHeight),
            verticalAlignment = Alignment.CenterVertically
        ) {
            spacerWidth(horizontalPadding)
            // The round icon and its following spacer are drawn only when icon is not
            // Destination.NoDestination, so the title then starts right after the leading padding.
            if (icon !is Destination.NoDestination) {
                ShimmerImage(
                    icon, "", Modifier.size(largeSpacing)
                        .background(color, CircleShape)
                        .padding(smallSpacing)
                )
                spacerWidth(itemSpacing)
            }
            // weight(1f) gives the title all the width left over, pushing the optional button to
            // the end; long titles wrap to two lines and then get an ellipsis.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typographyLocal.current.headlineSmall
            )
            if (seeAll) {
                spacerWidth(itemSpacing)
                // CloseButton is reused as the "See all" button, with postPadding as its content
                // padding.
                CloseButton(onClick = onSeeAllClick, contentPadding = postPadding) {
                    Text(text = "See all")
                }
                // Only half the padding (10dp) follows the button because its own content padding
                // adds another 10dp, so the button text ends 20dp from the edge, the same as the
                // title would without it.
                spacerWidth(horizontalPadding / 2)
            } else {
                spacerWidth(horizontalPadding)
            }
        }
    }

    /**
     * Creates a post summary card with title and description next to an image.
     */
    @Composable
    fun PostSummaryCard(
        onClick: (PostItem) -> Unit,
        item: PostItem,
        modifier: Modifier = Modifier,
    ) {
        // The clickable modifier comes before padding, so the ripple covers the whole padded card
        // and not just its contents.
        Row(
            modifier
                .clip(cardShape)
                .background(item.contextColor)
                .clickableWithRipple(color = backgroundColor, onClick = { onClick(item) })
                .padding(horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(itemSpacing)
            ) {
                Text(
                    text = item.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = typographyLocal.current.titleMedium
                )
                Text(
                    text = item.description,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }
            // The image is given only a width (42dp, buttonSize); its height is left to
            // ShimmerImage and the image itself.
            ShimmerImage(item.thumbnail, null, Modifier.width(buttonSize))
        }
    }

    /**
     * Creates a post row with a square thumbnail, title, description and a trailing icon.
     */
    @Composable
    fun PostSummaryItem(
        onClick: (PostItem) -> Unit,
        item: PostItem,
        modifier: Modifier = Modifier,
    ) {
        // Clickable comes first so the ripple spans the padded row; the vertical padding is half
        // of horizontalPadding, 10dp.
        Row(
            modifier.clickableWithRipple(color = backgroundColor, onClick = { onClick(item) })
                .padding(horizontal = horizontalPadding, vertical = horizontalPadding / 2)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Clipping before sizing gives the 80dp square thumbnail rounded corners, and Crop
            // fills the square without leaving empty bands.
            ShimmerImage(
                imageRef = item.thumbnail,
                contentDescription = null,
                modifier = Modifier.clip(cardShape).size(cardHeight),
                contentScale = ContentScale.Crop
            )
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(itemSpacing)
            ) {
                Text(
                    text = item.title.uppercase(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typographyLocal.current.labelMedium.copy(brush = item.contextColor)
                )
                Text(
                    text = item.description,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = typographyLocal.current.bodySmall
                )
            }
            Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = colorsLocal.current.iconTint
            )
        }
    }

    /**
     * Creates a small image card with its description below.
     */
    @Composable
    fun SmallImageCard(
        onClick: (PostItem) -> Unit,
        item: PostItem,
        modifier: Modifier = Modifier,
    ) {
        // Unlike the other cards, the caller's modifier is applied last through then, so padding
        // or sizing passed in lands inside the clipped, clickable and filled area.
        Column(
            Modifier.clip(cardShape)
                .clickableWithRipple(color = backgroundColor, onClick = { onClick(item) })
                .background(accentColor)
                .then(modifier)
        ) {
            // With a ratio of 1.44, a 216dp wide page gets an image about 150dp tall; FillBounds
            // stretches the image to that box without keeping its own proportions.
            ShimmerImage(
                modifier = Modifier.fillMaxWidth().aspectRatio(lineHeightScale),
                imageRef = item.thumbnail,
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )
            // minLines and maxLines are both 2, so every small card has the same text height, and
            // neighbouring pager pages line up.
            Text(
                text = item.displayDescription,
                modifier = Modifier.padding(itemSpacing),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
                style = typographyLocal.current.bodySmall
            )
        }
    }

    /**
     * Creates a vertical stack of post summary cards, limited to [visibleItemCount] items.
     */
    @Composable
    fun VerticalCards(
        onClick: (PostItem) -> Unit,
        items: List<PostItem>,
        modifier: Modifier = Modifier,
    ) {
        // The cut to visibleItemCount (3) is recomputed only when items changes, so recomposing
        // with an equal list reuses the earlier result.
        val visibleItems = remember(items) { items.take(visibleItemCount) }
        Column(
            modifier.padding(horizontal = horizontalPadding),
            verticalArrangement = Arrangement.spacedBy(itemSpacing)
        ) {
            // Each card fills only as wide as its own content allows, inside the column's 20dp
            // side padding.
            visibleItems.forEach { item ->
                PostSummaryCard(
                    onClick = onClick,
                    item = item,
                )
            }
        }
    }

    /**
     * Creates a vertical stack of post summaries with dividers between them,
     * limited to [visibleItemCount] items.
     */
    @Composable
    fun VerticalPostSummaries(
        onClick: (PostItem) -> Unit,
        items: List<PostItem>,
        modifier: Modifier = Modifier,
    ) {
        // Cut to the first visibleItemCount (3) items, and recomputed only when items changes.
        val visibleItems = remember(items) { items.take(visibleItemCount) }
        Column(modifier) {
            visibleItems.forEachIndexed { index, item ->
                PostSummaryItem(
                    onClick = onClick,
                    item = item,
                )
                // A divider is added after an item only when isNotLastIndex reports true for its
                // index; the divider is inset by horizontalPadding at the start to line up with
                // the row contents.
                if (visibleItems.isNotLastIndex(index)) {
                    HorizontalDivider(modifier = Modifier.padding(start = horizontalPadding))
                }
            }
        }
    }

    /**
     * Creates a discover screen top app bar with a back button and a centered title.
     */
    @Composable
    fun DiscoverTopAppBar(
        onBackClick: () -> Unit,
        title: String,
        modifier: Modifier = Modifier,
    ) {
        // contentAlignment centers the title, while the back button overrides it with its own
        // CenterStart alignment.
        Box(
            modifier,
            contentAlignment = Alignment.Center
        ) {
            IconButton(
                onClick = onBackClick,
                modifier = Modifier.align(Alignment.CenterStart)
            ) {
                Icon(Icons.Default.ArrowBack, contentDescription = null)
            }
            // The title fills the full width before padding and wrapContentWidth center it, so it
            // is centered on the whole bar rather than on the space right of the button.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = spacingLocal.current.horizontal)
                    .wrapContentWidth(Alignment.CenterHorizontally),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typographyLocal.current.titleLarge
            )
        }
    }

    /**
     * The companion extends the class itself, so DiscoverWidgets.HorizontalLargeCards and the
     * other members are called on this single instance; the class being open is what lets it
     * subclass.
     */
    companion object : DiscoverWidgets()
}
