/*
 * Picks a message and a primary label for the banner state, then lays them out in a row with the
 * message on the left and the buttons on the right. The rating banner alone adds a decline button
 * before the primary one. Each button reports which one was tapped, not the banner state.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.widget.AdvertBannerState
import com.lanvolio.app.widget.BannerButton

/**
 * The advert banner for [state]: its message and buttons in one row; a tapped button reports itself to [onClick].
 * The rating banner has a second button (decline); [AdvertBannerState.NoBanner] shows nothing.
 */
@Composable
fun showBanner(onClick: (BannerButton) -> Unit, state: AdvertBannerState) {
    // Every message, including the feature banner's featureText, is a string resource id that
    // stringResource resolves below.
    val (message, primary) = when (state) {
        AdvertBannerState.GalvoNiaBanner -> R.string.galvonia to R.string.DownloadLabel
        is AdvertBannerState.UpgradeFeatureBanner -> state.featureText to R.string.UPGRADE
        AdvertBannerState.LockedBanner -> R.string.UPGRADE_TO_ACCESS_FEATURES to R.string.UPGRADE
        AdvertBannerState.RateAppBanner -> R.string.rate_enjoy_question to R.string.rate
        // Returns before the Row is composed, so no empty space is left.
        AdvertBannerState.NoBanner -> return
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The weight lets the message take the width the buttons leave, wrapping if needed.
        Text(text = stringResource(message), modifier = Modifier.weight(1f))
        // Only the rating banner adds this decline button, and it comes first, to the left of the
        // primary one.
        if (state == AdvertBannerState.RateAppBanner) {
            TextButton(onClick = { onClick(BannerButton.Secondary) }) { Text(stringResource(R.string.maybe_later)) }
        }
        TextButton(onClick = { onClick(BannerButton.Primary) }) { Text(stringResource(primary)) }
    }
}
