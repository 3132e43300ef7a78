/*
 * Turns CMS post group DTOs into UI post groups for the discover screen. toSections runs toSection
 * on each group, which picks a display style from the view type, builds the header icon link and
 * colour, and converts each item through toPost. Each item gets a navigation target, a thumbnail
 * link built on the base URL and a background brush from its colours. Items that are null or fail
 * to convert are logged and dropped, so one bad item never removes its whole group.
 */
package com.lanvolio.app.usecase

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import colors.parseColorString
import com.lanvolio.app.dto.PostsGroupDto
import com.lanvolio.app.dto.PostsHeaderDto
import com.lanvolio.app.dto.PostsItemDto
import com.lanvolio.app.net.PostUrlProvider
import com.lanvolio.app.ui.discover.DiscoverPostStyle
import com.lanvolio.app.ui.discover.DiscoverPostStyle.HorizontalLargeCards
import com.lanvolio.app.ui.discover.DiscoverPostStyle.HorizontalMediumCards
import com.lanvolio.app.ui.discover.DiscoverPostStyle.ShopItemScrollMedium
import com.lanvolio.app.ui.discover.DiscoverPostStyle.VerticalButtonCards
import com.lanvolio.app.ui.discover.DiscoverPostStyle.VerticalPostSummaries
import com.lanvolio.domain.core.entities.NavigationEntity
import logging.Logger2
import bm.Destination
import app.ui.discover.PostItem
import app.ui.discover.PostsGroup
import app.sessiondetail.model.parseNavigationEntity

class DiscoverPostsMapper(private val cmsPostsUrlBuilder: PostUrlProvider) :
    PostUrlProvider by cmsPostsUrlBuilder {

  /**
   * Read once, when the mapper is built, through the delegated provider; every header and item
   * thumbnail path is appended to it.
   */
  private val postsBaseUrl = getBaseUrl()
  /**
   * Two colours give a linear gradient, one colour gives a solid brush, and none gives white. An
   * unparseable colour becomes black, so rgbaColor "bad" with no second colour gives a solid black
   * brush.
   */
  private fun toBackground(item: PostsItemDto): Brush {
    return when {
      item.rgbaColor != null && item.rgbaColor2 != null -> {
        Brush.linearGradient(
            listOf(
                item.rgbaColor.let(::parseColor),
                item.rgbaColor2.let(::parseColor),
            ))
      }
      item.rgbaColor != null -> {
        item.rgbaColor.let(::parseColor).let(::SolidColor)
      }
      item.rgbaColor2 != null -> {
        item.rgbaColor2
            .let(::parseColor)
            .let(::SolidColor)
      }
      else -> {
        Color.White.let(::SolidColor)
      }
    }
  }

  fun toSections(items: List<PostsGroupDto>) = items.mapNotNull(::toSection)

  private fun toNavigationEntity(item: PostsItemDto): NavigationEntity? {
    val type = item.type
    // The first non-null value wins: path, then url, then destination.
    val destination = item.path ?: item.url ?: item.destination
    return parseNavigationEntity(type, destination)
  }

  /**
   * A header without a thumbnail path gets NoDestination rather than a link made of the base URL
   * alone.
   */
  private fun toHeaderLink(header: PostsHeaderDto) =
      header.thumbnailPath?.let { "$postsBaseUrl$it" }?.let(Destination::UrlDestination)
          ?: Destination.NoDestination

  private fun toItemLink(item: PostsItemDto) =
      item.thumbnailPath?.let { "$postsBaseUrl$it" }?.let(Destination::UrlDestination)
          ?: Destination.NoDestination

  /**
   * A parse failure is logged and falls back to black instead of throwing, so a bad colour string
   * never drops a post or group.
   */
  private fun parseColor(value: String): Color {
    return runCatching { parseColorString(value) }
        .onFailure { Logger2.tag(TAG).warn(it, "Unable to parse color:'$value'") }
        .getOrNull()
        .let { it ?: Color.Black }
  }

  private fun toSection(item: PostsGroupDto): PostsGroup {
    val postStyle = item.viewType.let(::toPostStyle)
    val title = item.header.title
    val color = item.header.rgbaColor?.let(::parseColor) ?: Color.Transparent
    val header = item.header.let(::toHeaderLink)
    // A null DTO yields null from the let. Any exception from toPost, including the
    // missing-destination error, is logged and also yields null. mapNotNull removes both, and the
    // remaining items keep their order.
    val items =
        item.items.mapNotNull { dto ->
          kotlin
              .runCatching { dto?.let { i -> toPost(i, postStyle.analyticsId) } }
              .onFailure { Logger2.tag(TAG).warn(it, "Unable to convert $dto") }
              .getOrNull()
        }

    return PostsGroup(
        style = postStyle,
        title = title,
        iconBackground = color,
        items = items,
        analyticsItemId = item.header.analyticsId,
        icon = header)
  }

  private fun toPost(item: PostsItemDto, analyticsStyleId: String): PostItem {
    val title = item.title
    val link = item.let(::toItemLink)
    // Throwing here makes toSection drop the item instead of showing a post that cannot navigate.
    val destination =
        item.let(::toNavigationEntity) ?: error("Unable to get destination, item:$item")
    val colorLong = item.let(::toBackground)

    return PostItem(
        title = title,
        thumbnail = link,
        navigation = destination,
        contextColor = colorLong,
        description = item.description ?: "",
        analyticsItemId = item.analyticsId ?: "",
        analyticsStyleId = analyticsStyleId)
  }

  /**
   * Unknown view types fall back to the same vertical summaries style as "stackedSmallSquare".
   */
  private fun toPostStyle(type: String): DiscoverPostStyle {
    return when (type) {
      "stackedSmallSquare" -> VerticalPostSummaries
      "horizontalScrollMedium" -> HorizontalMediumCards
      "horizontalScrollLarge" -> HorizontalLargeCards
      "stackedWidget" -> VerticalButtonCards
      "shopItemScrollMedium" -> ShopItemScrollMedium
      else -> VerticalPostSummaries
    }
  }

  private companion object {
    private const val TAG = "ConvertInsightsDtoUC"
  }
}
