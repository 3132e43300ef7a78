/*
 * Provides the two one-line banners that the item cards share: a bold promo line on the primary
 * colour and an out-of-stock notice on the theme's out-of-stock colour. Both are centred,
 * ellipsized and full width.
 */
package app.shop.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.resources4.StringRes
import app.shop.Promo
import app.theme4.LocalColors
import app.theme4.LocalSpacing
import app.theme4.LocalTypography

@Composable
fun PromoBar(
    promo: Promo,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so constraints such as a required width bound the
    // fillMaxWidth that follows.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalColors.current.primary)
            .padding(vertical = LocalSpacing.current.defaultSpacing)
    ) {
        // promo.value and promo.code are passed in this order to fill the promo_offer
        // placeholders. No colour is set, so the text takes its colour from the style or the
        // surrounding content colour.
        Text(
            text = stringResource(
                StringRes.promo_offer,
                promo.value,
                promo.code
            ),
            modifier = Modifier.align(Alignment.Center),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalTypography.current.caption.copy(fontWeight = FontWeight.Bold),
        )
    }
}

@Composable
fun OutOfStockBar(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(ShopItemTheme.outOfStockColor)
            .padding(vertical = LocalSpacing.current.defaultSpacing)
    ) {
        // Unlike PromoBar, this text sets its colour explicitly to onError, to stand out on the
        // out-of-stock background.
        Text(
            text = stringResource(
                StringRes.out_of_stock
            ),
            modifier = Modifier.align(Alignment.Center),
            color = LocalColors.current.onError,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalTypography.current.caption.copy(fontWeight = FontWeight.Bold),
        )
    }
}
