/*
 * Draws a fixed-width shop item card whose details, optional out-of-stock bar and optional promo
 * bar are laid over the bottom of the image rather than placed below it. A tap on the card passes
 * the item to onClick.
 */
package app.shop.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import app.shop.ShopItem
import app.theme4.LocalColors
import app.ui.modifier.clickableWithRipple as rippleClickable
import ui.widget.ShimmerImage

@Composable
fun ShopItemCard(
    onClick: (item: ShopItem) -> Unit,
    item: ShopItem,
    modifier: Modifier = Modifier,
) {
    val theme = ShopItemTheme
    // The modifier order is the same as in the large card: clip, then ripple, then background,
    // with the caller's modifier innermost so it stays within the clipped, clickable area.
    Box(
        modifier = Modifier
            .width(theme.itemWidth)
            .clip(theme.itemShape)
            .rippleClickable(color = theme.rippleColor) {
                onClick.invoke(item)
            }
            .background(theme.backgroundColor)
            .then(modifier)
    ) {
        Box(
            modifier = Modifier
                .background(LocalColors.current.imageBackground)
        ) {
            // The image height follows the card width at a 1.44 ratio. For example, a 144 dp wide
            // card gives a 100 dp tall image.
            ShimmerImage(
                imageRef = item.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.44f),
                contentScale = ContentScale.Crop,
            )
        }

        // This column is declared after the image, so it is drawn over the image's lower part. The
        // out-of-stock bar sits directly above the details.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
        ) {
            if (!item.inStock) {
                OutOfStockBar()
            }

            // The background is opaque so the image does not show through the details and the
            // promo text.
            Column(
                modifier = Modifier
                    .background(theme.backgroundColor)
                    .fillMaxWidth()
            ) {
                ShopItemDetails(item)

                item
                    .promo
                    ?.let { promo ->
                        PromoBar(promo)
                    }
            }
        }
    }
}
