/*
 * Renders a native ad as a full-size card. The ad's media fills a black box, the ad-choices marker
 * sits in the top-left corner, and a themed card along the bottom holds the optional icon,
 * attribution, headline, body and call-to-action. Each asset is read from the NativeAd passed in
 * and wrapped in its matching NativeAd*View composable. All of these are nested inside the single
 * NativeAdView that receives the ad. An asset the ad lacks is left out of the layout rather than
 * shown empty.
 */
package app.ads.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.graphics.drawable.toBitmap
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import resources.R
import app.theme4.AppTheme

@Composable
fun NativeAdCard(ad: NativeAd, modifier: Modifier = Modifier) {
    NativeAdView(ad, modifier) {
        // Box children draw in order, so the media is the bottom layer and the ad-choices marker
        // and card added after it paint over it. The black background shows wherever the media
        // does not cover the box.
        Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
            NativeAdMediaView(Modifier.fillMaxSize())
            NativeAdChoicesView(
                Modifier.align(Alignment.TopStart).padding(AppTheme.dimens.cardPadding),
            )
            // Aligned to the bottom and padded on every side, the card floats over the lower part
            // of the media rather than sitting below it.
            Card(
                modifier =
                    Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(AppTheme.dimens.cardPadding),
                colors =
                    CardDefaults.cardColors(
                        containerColor = AppTheme.colors.cardContainer,
                        contentColor = AppTheme.colors.onCardContainer,
                    ),
            ) {
                Row(
                    modifier = Modifier.padding(AppTheme.dimens.cardPadding),
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.cardPadding),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon slot exists only when the ad has an icon; it is clipped to a circle
                    // of the theme's icon size.
                    ad.icon?.let { icon ->
                        NativeAdIconView(Modifier.size(AppTheme.dimens.iconSize).clip(CircleShape)) {
                            // A null drawable leaves bitmap null, in which case the sized, clipped
                            // icon view is still placed but draws nothing.
                            val bitmap = icon.drawable?.toBitmap()
                            if (bitmap != null) {
                                Image(
                                    bitmap = bitmap.asImageBitmap(),
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Crop,
                                )
                            }
                        }
                    }

                    // Weight 1 gives this column all the width left after the icon and button, so
                    // long text is ellipsized instead of pushing the button out of the row.
                    Column(modifier = Modifier.weight(1f)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The attribution label is shown for every ad, ahead of the headline
                            // on the same line.
                            NativeAdAttribution(
                                Modifier.padding(end = AppTheme.dimens.itemSpacing),
                                stringResource(R.string.ad_attribution),
                            )

                            ad.headline?.let { headline ->
                                NativeAdHeadlineView {
                                    // The headline is capped at one bold line and cut with an
                                    // ellipsis.
                                    Text(
                                        text = headline,
                                        fontWeight = FontWeight.Bold,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = AppTheme.typography.headline,
                                    )
                                }
                            }
                        }

                        // The spacer sits inside this let, so no gap appears above a missing body;
                        // the body text is capped at two lines.
                        ad.body?.let { adBody ->
                            Spacer(Modifier.height(AppTheme.dimens.itemSpacing))
                            NativeAdBodyView {
                                Text(
                                    text = adBody,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    style = AppTheme.typography.body,
                                )
                            }
                        }
                    }

                    // Only ads with call-to-action text get a button, and that text becomes its
                    // label.
                    ad.callToAction?.let { callToAction ->
                        NativeAdCallToActionView {
                            Button(
                                onClick = {},
                                shape = RoundedCornerShape(AppTheme.dimens.itemSpacing),
                                contentPadding = PaddingValues(AppTheme.dimens.itemSpacing),
                            ) {
                                Text(text = callToAction, style = AppTheme.typography.button)
                            }
                        }
                    }
                }
            }
        }
    }
}
