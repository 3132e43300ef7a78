/*
 * Jetpack Compose building blocks for an influence detail screen, kept in one internal object:
 * header image pagers, the article icon, add buttons, price texts, product cards and article
 * lists. Two header layouts exist. ContentSlot places the product pager, icon, add button and an
 * optional page indicator using small constraint helper classes. Header places the image pager,
 * icon and add button with inline constraints. In both, the icon and button are tied to the bottom
 * edge of the header images, and one PagerState is shared by the pager and its indicator.
 * AddButton, HeaderImages and ArticleIcon are overloaded, and the argument names at each call
 * decide which version runs.
 */
package influences.component

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.influence.InfluenceInfoProductUiState
import com.lanvolio.presentation.component.button.AppButtonStyle
import app.theme2.AppTheme
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.button.AppButton
import app.button.AppButtonDefaults
import com.lanvolio.domain.features.influences.entities.InfluenceType
import app.icons.Icons
import app.icons.Check
import app.icons.ChevronRight
import app.icons.Plus
import app.icons.Shop
import images.AppImage
import vw.LocalInfluenceColors as LocalInfluenceStyle
import vw.toUiDelegate as toUiModel
import bm.Destination as ImageResource
import app.button.AppButtonDefaults as AppButtonColors
import widget.HorizontalPagerIndicator
import modifiers.edgeInset
import navigation.BackButton
import strings.InfluenceInfoAction
import app.influence.InfluenceInfoArticleUiState
import app.influence.InfluenceInfoImageUiState

internal object InfluenceInfoComponents {

    /**
     * Constraint helper for the article icon: it sits directly below `previous` and starts
     * `margin` in from the parent's start edge.
     */
    private class ConstrainStartToPrevious(
        private val previous: ConstrainedLayoutReference,
        private val margin: Dp,
        private val dimens: AppDimens,
    ) {
        fun ConstrainScope.applyConstraints() {
            top.linkTo(previous.bottom)
            start.linkTo(parent.start, margin)

            // The negative translation pulls the icon back toward the left by mediumSpacing on top
            // of its constrained position. For example, a margin of 24dp with a mediumSpacing of
            // 8dp leaves the icon 16dp from the left edge.
            translationX = -dimens.mediumSpacing
        }
    }

    /**
     * Constraint helper for the add button: it is end-aligned with `margin` and bounded vertically
     * by two references.
     */
    private class ConstrainBelowPrevious(
        private val previous: ConstrainedLayoutReference,
        private val previousTop: ConstrainedLayoutReference,
        private val margin: Dp,
    ) {
        fun ConstrainScope.applyConstraints() {
            // Top is linked to one reference's bottom and bottom to the other's bottom, so the
            // button is centred between those two lines. In ContentSlot those lines are the
            // header's bottom edge and the icon's bottom edge.
            top.linkTo(previous.bottom)
            bottom.linkTo(previousTop.bottom)
            end.linkTo(parent.end, margin)
        }
    }

    /**
     * Constraint helper for the page indicator: it is centred horizontally in the parent and
     * shares its bottom edge with `previous`.
     */
    private class ConstrainEndToPrevious(
        private val previous: ConstrainedLayoutReference,
    ) {
        fun ConstrainScope.applyConstraints() {
            bottom.linkTo(previous.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }

    /**
     * Stateless constraint helper, so it is an object rather than a class: it pins the element to
     * the parent's top, and fillToConstraints stretches it between the start and end edges.
     */
    private object ConstrainFrameEdges {
        fun ConstrainScope.applyConstraints() {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }

    // Full-height column along the start edge, 36% of the parent width
    private object ConstrainStartColumn {
        fun ConstrainScope.applyConstraints() {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            width = Dimension.percent(0.36f)
            height = Dimension.fillToConstraints
        }
    }

    private class ConstrainAfterPrevious(
        private val previous: ConstrainedLayoutReference,
    ) {
        fun ConstrainScope.applyConstraints() {
            top.linkTo(parent.top)
            start.linkTo(previous.end)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }

    /**
     * Lays out the product header. The header images span the full width, the icon hangs below
     * them, the add button is centred between the header bottom and the icon bottom, and page dots
     * appear only for several products. `pagerState` must not report more pages than `products`
     * has items, because HeaderImages reads `products[page]`. The `images` argument is an
     * InfluenceType and selects the icon.
     */
    @Composable
    fun ContentSlot(
        images: InfluenceType,
        modifier: Modifier,
        products: List<InfluenceInfoProductUiState>,
        pagerState: PagerState,
        enabled: Boolean,
        spacing: Dp,
        dimens: AppDimens,
        onHeaderClick: () -> Unit,
        onAddClick: () -> Unit,
    ) {
        ConstraintLayout(modifier = modifier) {
            // All four references are created even though the indicator may not be composed. An
            // unused reference places nothing.
            val (headerImage, articleIcon, addButton, pagerIndicator) = createRefs()

            HeaderImages(
                onTap = onHeaderClick,
                products = products,
                pagerState = pagerState,
                modifier = Modifier.constrainAs(headerImage) {
                    with(ConstrainFrameEdges) {
                        applyConstraints()
                    }
                },
            )

            ArticleIcon(
                type = images,
                modifier = Modifier.constrainAs(articleIcon) {
                    with(ConstrainStartToPrevious(headerImage, spacing, dimens)) {
                        applyConstraints()
                    }
                },
            )

            // The `enabled` and `contentAlignment` argument names select the
            // enabled/contentAlignment overload of AddButton, not the show/alignment one.
            AddButton(
                enabled = enabled,
                onClick = onAddClick,
                style = AppButtonStyle.Small,
                modifier = Modifier.constrainAs(addButton) {
                    with(ConstrainBelowPrevious(headerImage, articleIcon, spacing)) {
                        applyConstraints()
                    }
                },
                contentAlignment = Alignment.Center,
            )

            // With 0 or 1 product there is nothing to swipe, so no dots are shown. With 3 products
            // the indicator is added and aligned to the icon's bottom edge.
            if (products.size > 1) {
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    modifier = Modifier
                        .height(dimens.thumbSize)
                        .wrapContentWidth(Alignment.CenterHorizontally)
                        .constrainAs(pagerIndicator) {
                            with(ConstrainEndToPrevious(articleIcon)) {
                                applyConstraints()
                            }
                        },
                )
            }
        }
    }

    /**
     * Emits up to three Text nodes without a container of its own, so the caller's layout arranges
     * them. The price always appears. The original price (struck through) and the discount each
     * appear only when non-null.
     */
    @Composable
    fun FlowRowContent(product: InfluenceInfoProductUiState) {
        Text(
            text = product.price,
            color = AppTheme.colors.text.primary,
            maxLines = 1,
            style = AppTheme.typography.labelLarge,
        )
        product.originalPrice?.let {
            Text(
                text = it,
                color = AppTheme.colors.text.secondary,
                textDecoration = TextDecoration.LineThrough,
                maxLines = 1,
                style = AppTheme.typography.bodySmall,
            )
        }
        product.discount?.let {
            Text(
                text = it,
                color = AppDimens.discountColor,
                maxLines = 1,
                style = AppTheme.typography.bodySmall,
            )
        }
    }

  /**
   * Exposed only through getMaxContentWidth.
   */
  private val MAX_CONTENT_WIDTH = 600.dp

  /**
   * A getter rather than a stored value, so each read goes to AppDimens.headerMaxHeight.
   */
  val headerMaxHeight: Dp get() = AppDimens.headerMaxHeight

  /**
   * Toggle-style add button. `show` = true swaps in the "added" label, a check icon and selected
   * colours. false gives the "add" label, a plus icon and filled colours. animateContentSize
   * animates the width change when the label swaps, anchored at `alignment`.
   */
  @Composable
  fun AddButton(
    show: Boolean,
    onClick: () -> Unit,
    style: AppButtonStyle,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
  ) {
    val text = stringResource(if (show) InfluenceInfoAction.added else InfluenceInfoAction.add)
    val icon = if (show) Icons.Check else Icons.Plus
    val colors = if (show) {
      // AppButtonColors is an import alias of AppButtonDefaults, so both branches read styles from
      // the same object.
      AppButtonColors.selected(style)
    } else {
      AppButtonDefaults.filled(style)
    }

    AppButton(
      onClick = onClick,
      text = text,
      modifier = modifier.animateContentSize(alignment = alignment),
      defaults = colors,
      leadingIcon = icon,
    )
  }

  /**
   * The add button of the content slot: [enabled] decides whether it takes taps. (Its alignment
   * comes before the modifier so that it does not clash with the show/alignment overload.)
   */
  @Composable
  fun AddButton(
    enabled: Boolean,
    onClick: () -> Unit,
    style: AppButtonStyle,
    contentAlignment: Alignment = Alignment.Center,
    modifier: Modifier = Modifier,
  ) {
    // The label and icon never change here. Only `enabled` and the style vary.
    AppButton(
      onClick = onClick,
      text = stringResource(InfluenceInfoAction.add),
      modifier = modifier.animateContentSize(alignment = contentAlignment),
      defaults = AppButtonDefaults.filled(style),
      leadingIcon = Icons.Plus,
      enabled = enabled,
    )
  }

  /** The products' images in a pager; a tap on it calls [onTap]. */
  @Composable
  fun HeaderImages(
    onTap: () -> Unit,
    products: List<InfluenceInfoProductUiState>,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
  ) {
    // The click handler sits on the pager itself, so a tap on any page calls onTap. Each page
    // crops its product image to fill the page.
    HorizontalPager(
      state = pagerState,
      modifier = modifier.clickable(onClick = onTap),
    ) { page ->
      PlaceholderImage(image = products[page].image, contentScale = ContentScale.Crop)
    }
  }

  /** The article icon of an influence type: the type's own icon. */
  @Composable
  fun ArticleIcon(
    type: InfluenceType,
    modifier: Modifier = Modifier,
  ) {
    // The named argument `icon` resolves this call to the ImageVector overload further down, which
    // draws the framed icon.
    ArticleIcon(icon = type.toUiModel().painter, modifier = modifier)
  }

  /**
   * Section with a localized "about" heading above the caller's body text, spaced by the regular
   * spacing.
   */
  @Composable
  fun About(
    text: String,
    modifier: Modifier = Modifier,
  ) {
    Column(
      modifier = modifier
        .fillMaxWidth(),
      verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.regular),
    ) {
      Text(
        text = stringResource(InfluenceInfoAction.about),
        color = AppTheme.colors.text.primary,
        style = AppTheme.typography.titleSmall,
      )
      Text(
        text = text,
        color = AppTheme.colors.text.secondary,
        style = AppTheme.typography.bodyMedium,
      )
    }
  }

  /**
   * Title over intro text. Both fill the width and are separated by the regular spacing.
   */
  @Composable
  fun HeaderAndIntro(
    title: String,
    intro: String,
    modifier: Modifier = Modifier,
  ) {
    Column(
      modifier = modifier
        .fillMaxWidth(),
      verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.regular),
    ) {
      Text(
        text = title,
        color = AppTheme.colors.text.primary,
        style = AppTheme.typography.headlineMedium,
      )
      Text(
        text = intro,
        color = AppTheme.colors.text.secondary,
        style = AppTheme.typography.bodyLarge,
      )
    }
  }


  /**
   * Decorative image (no content description) that always fills its bounds. Crop or another
   * ContentScale can be passed in, with FillHeight as the default.
   */
  @Composable
  fun PlaceholderImage(
    image: ImageResource,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.FillHeight,
  ) {
    // In previews the image is not loaded, so a translucent gray backdrop marks its bounds
    val baseModifier = if (LocalInspectionMode.current) {
      // The background is applied to the caller's modifier before fillMaxSize, so the tint covers
      // whatever size the caller gives.
      modifier.background(Color.Gray.copy(alpha = 0.15f))
    } else {
      modifier
    }
    AppImage(
      image = image,
      contentDescription = null,
      modifier = baseModifier.fillMaxSize(),
      contentScale = contentScale,
    )
  }

  /**
   * Returns the fixed 600dp cap.
   */
  fun getMaxContentWidth(): Dp {
    return MAX_CONTENT_WIDTH
  }


  /**
   * Image-list version of the header pager. Its height comes from the available width, and a back
   * button is overlaid.
   */
  @OptIn(ExperimentalFoundationApi::class)
  @Composable
  fun HeaderImages(
    images: List<InfluenceInfoImageUiState>,
    pagerState: PagerState,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
  ) {
    BoxWithConstraints(
      modifier = modifier,
      propagateMinConstraints = false
    ) {
      // Height follows width: for a 360dp-wide parent, 360 / 1.5581396 ≈ 231dp. On wide screens
      // the result is capped at AppDimens.headerMaxHeight.
      val height = (maxWidth / 1.5581396f).coerceAtMost(AppDimens.headerMaxHeight)
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .height(height)
      ) {
        // With no images, a muted box keeps the header height, so the layout below does not jump
        // and the back button still has a backdrop.
        if (images.isEmpty()) {
          Box(
            Modifier
              .fillMaxSize()
              .background(AppTheme.colors.backgrounds.muted)
          )
        } else {
          HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
          ) { page ->
            HeaderImage(image = images[page])
          }
        }
        // Declared after the pager inside the same Box, so it is drawn on top of the images at the
        // top-start corner. Zero window insets are passed explicitly.
        BackButton(
          onClick = onBackClick,
          modifier = Modifier.align(Alignment.TopStart),
          windowInsets = WindowInsets(0, 0, 0, 0),
        )
      }
    }
  }

  @Composable
  fun HeaderImage(
    image: InfluenceInfoImageUiState,
    modifier: Modifier = Modifier,
  ) {
    PlaceholderImage(
      image = image.image,
      modifier = modifier
        .fillMaxSize(),
      contentScale = ContentScale.Crop,
    )
  }

  /**
   * Detail header whose pager state is remembered here. The icon and the add button are centred on
   * the bottom edge of the images, inset by large spacing from the start and end edges
   * respectively.
   */
  @Composable
  fun Header(
    images: List<InfluenceInfoImageUiState>,
    icon: ImageVector,
    showAdd: Boolean,
    onBackClick: () -> Unit,
    onAddClick: () -> Unit,
    modifier: Modifier = Modifier,
  ) {
    val spacing = AppTheme.spacing.large
    // pageCount is a lambda, so the pager reads images.size each time it needs the count rather
    // than keeping the size from the first composition.
    val pagerState = rememberPagerState(
      pageCount = { images.size },
    )
    ConstraintLayout(
      modifier = modifier.fillMaxWidth()
    ) {
      val (imagesRef, iconRef, addRef) = createRefs()

      HeaderImages(
        images = images,
        pagerState = pagerState,
        onBackClick = onBackClick,
        modifier = Modifier.constrainAs(imagesRef) {
          top.linkTo(parent.top)
          start.linkTo(parent.start)
          end.linkTo(parent.end)
        },
      )

      ArticleIcon(
        icon = icon,
        modifier = Modifier.constrainAs(iconRef) {
          // Linking both top and bottom to the images' bottom centres the icon on that edge: half
          // overlaps the images and half hangs below. The add button below uses the same pattern.
          top.linkTo(imagesRef.bottom)
          bottom.linkTo(imagesRef.bottom)
          start.linkTo(parent.start, margin = spacing)
        },
      )
      AddButton(
        show = showAdd,
        onClick = onAddClick,
        style = AppButtonStyle.Medium,
        modifier = Modifier.constrainAs(addRef) {
          top.linkTo(imagesRef.bottom)
          bottom.linkTo(imagesRef.bottom)
          end.linkTo(parent.end, margin = spacing)
        },
      )
    }
  }

  /**
   * Centred prompt text taken from the influence type's prompt resource, followed by the
   * toggle-style add button.
   */
  @Composable
  fun Prompt(
    type: InfluenceType,
    showAdd: Boolean,
    onAddClick: () -> Unit,
    modifier: Modifier = Modifier,
  ) {
    Column(
      modifier = modifier
        .fillMaxWidth(),
      verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // The prompt string is looked up from the type's UI model on each composition.
      Text(
        text = stringResource(type.toUiModel().promptRes),
        color = AppTheme.colors.text.primary,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.bodyMedium,
      )
      AddButton(
        show = showAdd,
        onClick = onAddClick,
        style = AppButtonStyle.Medium,
      )
    }
  }

  /**
   * Clickable product tile. The title is centred in an area of at least productCardMinHeight, with
   * an optional promo strip at the bottom.
   */
  @Composable
  fun ProductCard(
    product: InfluenceInfoProductUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
  ) {
    // clip comes before background and clickable, so both the fill and the touch feedback follow
    // the rounded medium shape.
    Column(
      modifier = modifier
        .fillMaxWidth()
        .clip(AppTheme.shapes.medium)
        .background(AppTheme.colors.backgrounds.raised)
        .clickable(onClick = onClick)
    ) {
      ConstraintLayout(
        modifier = Modifier
          .fillMaxWidth()
          .heightIn(min = AppDimens.productCardMinHeight)
      ) {
        val titleRef = createRef()
        Text(
          text = product.title,
          modifier = Modifier.constrainAs(titleRef) {
            centerTo(parent)
          },
        )
      }
      // The promo strip is added only when promo is non-null. It spans the full card width under
      // the title area.
      product.promo?.let { promo ->
        Text(
          text = promo,
          modifier = Modifier
            .fillMaxWidth()
            .background(AppDimens.promoBackground)
            .padding(vertical = AppTheme.spacing.extraSmall),
          color = AppTheme.colors.text.primary,
          textAlign = TextAlign.Center,
          style = AppTheme.typography.labelSmall,
        )
      }
    }
  }

  /**
   * "Featured products" section: a header row (shop icon, label, shop button), then one
   * ProductCard per product.
   */
  @Composable
  fun FeaturedProducts(
    products: List<InfluenceInfoProductUiState>,
    onProductClick: (String) -> Unit,
    modifier: Modifier = Modifier,
  ) {
    Column(
      modifier = modifier
        .fillMaxWidth(),
      verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.large),
    ) {
      Row(
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.regular),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Box(
          modifier = Modifier
            .size(AppTheme.sizes.icons.regular)
            .clip(CircleShape)
            .background(AppTheme.colors.highlight.primary),
          contentAlignment = Alignment.Center,
        ) {
          Icon(
            imageVector = Icons.Shop,
            contentDescription = null,
            modifier = Modifier.size(AppTheme.sizes.icons.inner),
            tint = AppTheme.colors.icons.tint,
          )
        }
        // weight(1f) lets the label take the leftover width, which pushes the shop button to the
        // row's end.
        Text(
          text = "INFLUENCE_INFO_FEATURED_PRODUCTS",
          modifier = Modifier.weight(1f),
          color = AppTheme.colors.text.secondary,
          style = AppTheme.typography.titleMedium,
        )
        AppButton(
          onClick = {},
          text = stringResource(InfluenceInfoAction.shop),
          defaults = AppButtonDefaults.outline(AppButtonStyle.ExtraSmall),
        )
      }
      // Each card reports its product's title string through onProductClick.
      products.forEach {
        ProductCard(
          product = it,
          onClick = { onProductClick(it.title) }
        )
      }
    }
  }

  /**
   * Framed icon. The box is clipped to the small shape, given a muted border, then padded by the
   * border width before the accent fill. With a 48dp box and a 2dp border, the accent area is
   * 44dp, so the fill stays inside the border. The glyph is centred at iconGlyphSize.
   */
  @Composable
  fun ArticleIcon(
    icon: ImageVector,
    modifier: Modifier = Modifier,
  ) {
    Box(
      modifier = modifier
        .size(AppDimens.iconSize)
        .clip(AppTheme.shapes.small)
        .border(AppDimens.iconBorder, AppTheme.colors.backgrounds.muted, AppTheme.shapes.small)
        .padding(AppDimens.iconBorder)
        .background(LocalInfluenceStyle.current.accent),
      contentAlignment = Alignment.Center,
    ) {
      Image(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier.size(AppDimens.iconGlyphSize),
      )
    }
  }

  /**
   * Clickable article row: thumbnail, then a text column, then a trailing chevron.
   */
  @Composable
  fun ArticleRow(
    article: InfluenceInfoArticleUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
  ) {
    Row(
      modifier = modifier
        .fillMaxWidth()
        .clip(AppTheme.shapes.small)
        .clickable(onClick = onClick),
      horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
      verticalAlignment = Alignment.CenterVertically
    ) {
      PlaceholderImage(
        image = article.image,
        modifier = Modifier
          .size(AppDimens.articleImageSize)
          .clip(AppTheme.shapes.small)
      )
      // weight(1f) gives the text column all width not used by the thumbnail and chevron, so long
      // titles wrap or ellipsize instead of pushing the chevron off.
      Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
      ) {
        // The category label is uppercased and coloured by the article's category. One line,
        // ellipsized.
        Text(
          text = article.categoryLabel.uppercase(),
          color = article.category.color,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = AppTheme.typography.labelSmall,
        )
        // The title is limited to three lines. Any excess ends in an ellipsis.
        Text(
          text = article.title,
          color = AppTheme.colors.text.secondary,
          overflow = TextOverflow.Ellipsis,
          maxLines = 3,
          style = AppTheme.typography.titleSmall,
        )
      }

      Icon(
        imageVector = Icons.ChevronRight,
        contentDescription = null,
        modifier = Modifier.size(AppTheme.sizes.icons.regular),
        tint = AppTheme.colors.icons.tint,
      )
    }
  }

  /**
   * Card listing the recommended articles under a heading. Each row reports its article id through
   * onArticleClick.
   */
  @Composable
  fun ArticleListCard(
    articles: List<InfluenceInfoArticleUiState>,
    onArticleClick: (String) -> Unit,
    modifier: Modifier = Modifier,
  ) {
    Column(
      modifier = modifier
        .fillMaxWidth()
        .clip(AppTheme.shapes.large)
        .background(AppTheme.colors.backgrounds.card)
        .edgeInset(AppTheme.spacing.regular, 0.dp)
        .padding(AppTheme.spacing.large)
    ) {
      Text(
        text = "INFLUENCE_INFO_RECOMMENDED_ARTICLES",
        modifier = Modifier.padding(bottom = AppTheme.spacing.regular),
        color = AppTheme.colors.text.primary,
        style = AppTheme.typography.titleMedium,
      )
      // Dividers go only between rows (index > 0): three articles produce two dividers, and an
      // empty list shows just the heading.
      articles.forEachIndexed { index: Int, article: InfluenceInfoArticleUiState ->
        if (index > 0) {
          HorizontalDivider(
            thickness = AppTheme.sizes.dividers.thin,
            color = AppTheme.colors.lines.divider,
          )
        }
        // Vertical padding on each row spaces the rows around the dividers.
        ArticleRow(
          article = article,
          onClick = { onArticleClick(article.id) },
          modifier = Modifier.padding(vertical = AppTheme.spacing.large),
        )
      }
    }
  }
}
