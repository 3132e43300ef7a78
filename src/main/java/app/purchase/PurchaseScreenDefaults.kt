/*
 * Shared styling values and composables for the purchase screens. They cover a selectable price
 * card with an animated border, feature rows, a Play Services upgrade panel, a parallax header and
 * a legal footer. The composables hold no state of their own. They read the current AppTheme, and
 * every tap is handed back through the callback parameters. The price card's inner corner radius
 * is derived from the outer radius, the stroke width and the inner gap, so changing any of these
 * three values reshapes the card.
 */
package app.purchase

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.R
import app.theme4.AppTheme
import buttons.TransparentButton
import buttons.PrimaryButton
import buttons.buttonColors
import com.caltevex.compose2.VerticalSpacer
import com.lanvolio.app.ui.PurchaseFeature

object PurchaseScreenDefaults {
    /**
     * Unselected colors of the price card: strokeColor for its border and subItemColor for the
     * subtitle strip along its bottom.
     */
    val strokeColor = Color(0xFF313D53)
    val subItemColor = Color(0xFF515C77)
    val priceOptionSize = 200.dp
    val dimmedSubItemColor = subItemColor.copy(alpha = 0.85f)
    val roundedShape = RoundedCornerShape(8.dp)

    /** The text style of the purchase screens' content. */
    val textStyle = AppTheme.TextStyles.bodyMedium

    /**
     * Around a price card, the border is strokeWidth thick and innerGap of empty space follows
     * before the clipped card, so the content is inset by 5.dp in total.
     */
    val strokeWidth = 3.dp
    val innerGap = 2.dp

    @Composable
    fun getPriceOptionBorderRadius(): Dp = AppTheme.sizes.extraSmallPadding

    /**
     * The four alphas go into RippleAlpha positionally in its constructor order (dragged, focused,
     * hovered, pressed), so a press shows the strongest black tint, at 0.3.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun getBlackRipple() = RippleConfiguration(
        color = AppTheme.colors.black,
        rippleAlpha = RippleAlpha(0.08f, 0.12f, 0.04f, 0.3f)
    )

    /**
     * Keeps the inner card's corners concentric with the border. For example, an outer radius of
     * 12.dp gives 12 − 2 − 3 = 7.dp. A theme radius below 5.dp would make the result negative.
     */
    @Composable
    fun getPriceOptionCardRadius() =
        getPriceOptionBorderRadius() - innerGap - strokeWidth

    /**
     * Shows a title, a centered message and one primary button, and reports the button tap through
     * the callback without acting on it itself.
     */
    @Composable
    fun upgradePlayServices(
        onUpgradePlayServicesClick: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        // The background comes before the padding in the chain, so the large padding lies inside
        // the rounded panel color rather than outside it.
        Column(
            modifier = modifier
                .background(
                    AppTheme.colors.panelBackground,
                    RoundedCornerShape(AppTheme.sizes.extraSmallPadding)
                )
                .padding(AppTheme.sizes.largePadding),
            verticalArrangement = Arrangement.spacedBy(AppTheme.sizes.spacingLarge),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(R.string.upgrade_play_services_title), style = AppTheme.textStyles.titleLarge)
            Text(
                stringResource(R.string.upgrade_play_services_message),
                textAlign = TextAlign.Center,
                style = AppTheme.textStyles.bodyRegularSmall
            )
            PrimaryButton(
                onClick = onUpgradePlayServicesClick,
                colors = buttonColors(
                    containerColor = AppTheme.colors.primary
                ),
                text = stringResource(R.string.upgrade_play_services_button)
            )
        }
    }

    /**
     * Selection is controlled by the caller: a tap only invokes onClick, and the card redraws when
     * the caller passes a new selected value. An empty priceNote, the default, picks the shorter
     * layout further down.
     */
    @Composable
    fun priceOption(
        onClick: () -> Unit,
        duration: String,
        priceMain: String,
        priceSubtitle: String,
        selected: Boolean,
        modifier: Modifier = Modifier,
        priceNote: String = ""
    ) {
        // Define strokes & colors
        val innerGap  = PurchaseScreenDefaults.innerGap
        val strokeWidth = PurchaseScreenDefaults.strokeWidth

        // Animate stroke color
        val strokeAnimated by animateColorAsState(
            targetValue = if (selected) AppTheme.colors.primary
            else strokeColor,
            animationSpec = tween(durationMillis = 500),
            label = "stroke"
        )

        // Also animate subItem color
        val subItemAnimated by animateColorAsState(
            targetValue = if (selected) AppTheme.colors.primary
            else subItemColor,
            animationSpec = tween(durationMillis = 500),
            label = "subItem"
        )

        // The two animated colors fade between the primary color and the unselected colors over
        // 500 ms each time selected changes, so the border and the strip change color together.
        Box(modifier = modifier) {
            // The order of the modifiers matters. The border is drawn at the outer bounds. The
            // padding then insets everything after it, leaving a visible gap between stroke and
            // card. The clip and clickable come after the padding, so the ripple stays inside the
            // smaller rounded card, and the border ring and gap do not respond to taps.
            Box(
                modifier = Modifier
                    .border(
                        width = strokeWidth,
                        color = strokeAnimated,
                        shape = RoundedCornerShape(getPriceOptionBorderRadius())
                    )
                    .padding(strokeWidth + innerGap)
                    .clip(RoundedCornerShape(getPriceOptionCardRadius()))
                    .clickable(onClick = onClick)
            ) {
                // Stacks the price content above the colored subtitle strip.
                Column {
                    // Through weight(1f) this area takes all the height left after the strip,
                    // which keeps the strip pinned to the bottom when the caller fixes the card's
                    // height.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(AppTheme.colors.cardBackground)
                            .padding(horizontal = AppTheme.Dimens.gapMedium)
                            .padding(top = AppTheme.Dimens.gapMedium)
                            .weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // With a note, the duration, price and note are spaced by medium and small
                        // gaps. Without one, only the duration and price appear, with extra-small
                        // gaps. For example, priceNote = "" takes the second branch.
                        if (priceNote.isNotEmpty()) {
                            Text(
                                duration,
                                color = AppTheme.colors.black,
                                textAlign = TextAlign.Center,
                                style = AppTheme.Typography.rowTitle
                            )
                            VerticalSpacer(AppTheme.Dimens.gapMedium)
                            Text(
                                priceMain,
                                color = AppTheme.colors.black,
                                textAlign = TextAlign.Center,
                                style = AppTheme.Typography.sleepScore
                            )
                            VerticalSpacer(AppTheme.Dimens.gapSmall)
                            // The style explicitly clears textDecoration, so the note is drawn
                            // without underline or strike-through even if bodyBold carries one.
                            Text(
                                priceNote,
                                color = AppTheme.colors.black,
                                textAlign = TextAlign.Center,
                                style = AppTheme.Typography.bodyBold.copy(textDecoration = TextDecoration.None)
                            )
                        } else {
                            Text(
                                duration,
                                color = AppTheme.colors.black,
                                textAlign = TextAlign.Center,
                                style = AppTheme.Typography.rowTitle
                            )
                            VerticalSpacer(AppTheme.Dimens.gapExtraSmall)
                            Text(
                                priceMain,
                                color = AppTheme.colors.black,
                                textAlign = TextAlign.Center,
                                style = AppTheme.Typography.sleepScore
                            )
                            // This trailing spacer keeps a small gap above the strip in the layout
                            // without a note, standing in for the note's spacing.
                            VerticalSpacer(AppTheme.Dimens.gapExtraSmall)
                        }
                    }
                    // The strip's background follows the animated sub-item color. Long subtitles
                    // are limited to one line. wrapContentWidth comes after the full-width fill
                    // and padding, so the measured text is centered within the strip.
                    Text(
                        priceSubtitle,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(subItemAnimated)
                            .padding(horizontal = AppTheme.Dimens.gapMedium, vertical = AppTheme.Dimens.gapSmall)
                            .wrapContentWidth(Alignment.CenterHorizontally),
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = AppTheme.textStyles.subtitle
                    )
                }
            }
        }
    }

    /**
     * Lays out a decorative image beside the feature's title and description, all taken from
     * resource ids on the item.
     */
    @Composable
    fun purchaseItem(item: PurchaseFeature, modifier: Modifier = Modifier) {
        Row(modifier = modifier
            .fillMaxWidth()
            .padding(AppTheme.Dimens.gap16),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.Dimens.gap16),
            verticalAlignment = Alignment.CenterVertically) {
            // The image and text weights of 0.7 and 1 split the width left after padding and the
            // gap. For example, 340.dp splits into 140.dp for the image and 200.dp for the text,
            // and the 1.4 aspect ratio then gives an image 100.dp tall. Crop fills that box
            // without distortion.
            Image(
                painter = painterResource(item.imageId),
                contentDescription = null,
                modifier = Modifier
                    .weight(0.7f)
                    .aspectRatio(1.4f)
                    .clip(roundedShape),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(AppTheme.Dimens.gapSmall)
            ) {
                Text(
                    stringResource(item.titleId),
                    style = AppTheme.Typography.headlineSmall
                )
                Text(
                    stringResource(item.descriptionId)
                )
            }
        }
    }

    @Composable
    fun horizontalDivider() {
        // Keeps divider color consistent across the purchase screens by taking it from the theme.
        HorizontalDivider(color = AppTheme.colors.dividerColor)
    }

    /**
     * offsetY is a lambda because offset { } reads it during placement. Scroll-driven changes
     * therefore move the header without recomposing it.
     */
    @Composable
    fun parallaxHeader(
        offsetY: () -> Int,
        modifier: Modifier = Modifier,
        content: @Composable BoxScope.() -> Unit
    ) {
        // clipToBounds comes before the offset, so content shifted past the header's own bounds is
        // cut off at its edges. zIndex(2f) draws it above siblings with a lower zIndex. The
        // status-bar top inset is applied after the offset so the content clears the status bar
        // before the extra padding.
        Box(
            modifier = modifier
                .clipToBounds()
                .offset { IntOffset(0, offsetY()) } // apply parallax/scroll effect
                .zIndex(2f)
                .windowInsetsPadding(WindowInsets.statusBars.only(WindowInsetsSides.Top))
                .fillMaxWidth()
                .padding(top = AppTheme.sizes.mediumPadding)
                .padding(horizontal = AppTheme.sizes.mediumPadding)
                .padding(bottom = AppTheme.sizes.largePadding)
        ) {
            content()
        }
    }

    /**
     * Shows the terms and privacy links side by side, then two lines of disclaimer text. Taps on
     * the links are only forwarded to the callbacks.
     */
    @Composable
    fun disclaimerFooter(
        onTermsOfServiceClick: () -> Unit,
        onPrivacyPolicyClick: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        // Disclaimer text
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = AppTheme.sizes.largePadding)
                .padding(bottom = AppTheme.sizes.mediumPadding)
                .padding(horizontal = AppTheme.sizes.mediumPadding),
            verticalArrangement = Arrangement.spacedBy(AppTheme.sizes.spacingLarge),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The two buttons sit in equal-weight boxes aligned End and Start, so they meet at the
            // row's center with spacingSmall between them, whatever the width of each label.
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.sizes.spacingSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                    TransparentButton(
                        onClick = onTermsOfServiceClick,
                        contentPadding = PaddingValues(AppTheme.sizes.smallPadding),
                    ) {
                        Text(stringResource(R.string.terms_of_service))
                    }
                }
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                    TransparentButton(
                        onClick = onPrivacyPolicyClick,
                        contentPadding = PaddingValues(AppTheme.sizes.smallPadding),
                    ) {
                        Text(stringResource(R.string.privacy_policy))
                    }
                }
            }
            // Both disclaimer paragraphs share the secondary text color and caption style, so they
            // read as one block under the links.
            Text(
                text = stringResource(R.string.purchase_disclaimer),
                color = AppTheme.colors.secondaryText,
                textAlign = TextAlign.Center,
                style = AppTheme.textStyles.captionRegular
            )
            Text(
                text = stringResource(R.string.purchase_disclaimer_details),
                color = AppTheme.colors.secondaryText,
                textAlign = TextAlign.Center,
                style = AppTheme.textStyles.captionRegular
            )
        }

    }
}
