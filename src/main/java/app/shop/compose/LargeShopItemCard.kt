/*
 * Draws a full-width shop item card with the image on the left, the item details beside it and an
 * optional promo bar underneath. Tapping anywhere on the card passes the item to onClick. Colours,
 * shape and sizes come from ShopItemTheme. The image is theme.itemHeight tall and at most that
 * wide, so the details keep the rest of the row.
 */
package app.shop.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import app.shop.ShopItem
import app.theme4.LocalColors
import app.theme4.LocalSpacing
import app.ui.modifier.clickableWithRipple as rippleClickable
import ui.widget.ShimmerImage

@Composable
fun LargeShopItemCard(
    onClick: (item: ShopItem) -> Unit,
    item: ShopItem,
    modifier: Modifier = Modifier,
) {
    val theme = ShopItemTheme
    // Order matters here. Clipping before the clickable keeps the ripple inside the card shape.
    // The caller's modifier comes last, so it acts inside the clipped, clickable background.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(theme.itemShape)
            .rippleClickable(color = theme.rippleColor) {
                onClick.invoke(item)
            }
            .background(theme.backgroundColor)
            .then(modifier)
    ) {
        Row(
            modifier = Modifier
                .heightIn(min = theme.rowMinHeight)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .background(LocalColors.current.imageBackground)
            ) {
                ShimmerImage(
                    imageRef = item.imageUrl,
                    contentDescription = null,
                    // At most as wide as the out-of-stock bar below: an image that can't be loaded has no
                    // width of its own and would take the whole row from the details.
                    modifier = Modifier
                        .height(theme.itemHeight)
                        .widthIn(max = theme.itemHeight),
                    contentScale = ContentScale.Crop,
                )

                // requiredWidth fixes the bar at itemHeight however wide the image measured.
                // OutOfStockBar's own fillMaxWidth then fills exactly that width, so the bar lines
                // up with the image's largest width.
                if (!item.inStock) {
                    OutOfStockBar(
                        Modifier
                            .align(Alignment.BottomCenter)
                            .requiredWidth(theme.itemHeight)
                    )
                }
            }

            // Row measures the image box first, so the details get whatever width is left, with
            // horizontal spacing on both sides.
            ShopItemDetails(
                item,
                modifier = Modifier.padding(horizontal = LocalSpacing.current.horizontalSpacing),
            )
        }

        // A null promo adds nothing. Otherwise the bar spans the whole card below the row.
        item
            .promo
            ?.let { promo ->
            PromoBar(promo)
        }
    }
}
