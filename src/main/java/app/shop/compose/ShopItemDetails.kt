/*
 * Lays out a shop item card as a centred column: the item name, a row with the partner's logo and
 * name, and a wrapping price line. The price text comes from displayPrice, which picks a string by
 * the kind of ShopPrice. Only a SalePrice adds the struck-through original price and the discount.
 * Spacing and sizes mix ShopItemTheme constants, AppTheme sizes and the theme locals read at
 * composition.
 */
package app.shop.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import app.theme4.AppTheme.Colors as AppColors
import app.shop.ShopItem
import app.theme4.AppTheme
import app.theme4.colorsLocal
import app.theme4.dimensionsLocal
import app.theme4.typographyLocal
import com.lanvolio.app.ui.shop.ShopPrice
import ui.widget.ShimmerImage

@Composable
fun ShopItemDetails(
    item: ShopItem,
    modifier: Modifier = Modifier,
    isExpanded: Boolean = false
) {
    Column(
        modifier = modifier.padding(ShopItemTheme.itemPadding),
        verticalArrangement = Arrangement.spacedBy(dimensionsLocal.current.contentSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = item.name,
            style = typographyLocal.current.bodyLarge,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isExpanded) 2 else 1,
        )

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            ShimmerImage(
                imageRef = item.partner.logo,
                contentDescription = null,
                modifier = Modifier
                    .size(ShopItemTheme.itemSpacing),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.width(AppTheme.Sizes.small))
            Text(
                text = item.partner.name,
                color = colorsLocal.current.textSecondary,
                style = typographyLocal.current.bodySmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // FlowRow moves the sale texts onto a new line when the card is too narrow, keeping medium
        // horizontal and small vertical gaps.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.Sizes.medium),
            verticalArrangement = Arrangement.spacedBy(AppTheme.Sizes.small)
        ) {
            Text(
                text = item.displayPrice(),
                modifier = Modifier.alignByBaseline(),
                style = typographyLocal.current.bodyMedium
            )

            if (item.pricing is ShopPrice.SalePrice) {
                val pricing = item.pricing as ShopPrice.SalePrice
                Text(
                    text = pricing.displayOriginalPrice,
                    modifier = Modifier.alignByBaseline(),
                    color = colorsLocal.current.textMuted,
                    style = typographyLocal.current.labelMedium.copy(textDecoration = TextDecoration.LineThrough),
                )

                Text(
                    text = "(-${pricing.discount})",
                    modifier = Modifier.alignByBaseline(),
                    color = AppColors.textHighlight,
                    style = typographyLocal.current.labelMedium
                )
            }
        }
    }
}

fun ShopItem.displayPrice(): String {
    // Because this when is used as an expression without an else branch, it must cover every case,
    // so a new ShopPrice subtype stops this from compiling until it is handled.
    return when (val price = pricing) {
        is ShopPrice.RegularPrice -> price.displayPrice
        is ShopPrice.SalePrice -> price.displayPrice
        is ShopPrice.RangePrice -> "${price.displayMin} - ${price.displayMax}"
        // An item without pricing shows an empty price text rather than failing.
        null -> ""
    }
}
