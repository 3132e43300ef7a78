/*
 * Builds a promotional subscription screen in Compose from a PurchaseUiState, sending button taps
 * to a PurchaseListener. CalvafenScreen passes straight through to CalvafenMainContent. That
 * composable picks the first product flagged isCalvafen and stacks four parts: an animation
 * overlaid with a discount title and link, an optional price band, an optional countdown, and a
 * footer. Sizes, colours and text styles all come from the theme composition locals, and all text
 * comes from string resources.
 */
package app.calvafen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.request.repeatCount
import datetime.DateTime
import widget.Timer
import widget.TimerStyle
import buttons.PrimaryButton
import buttons.TransparentButton
import app.resources4.DrawableIds
import app.resources4.StringRes
import app.theme4.colorsLocal
import app.theme4.spacingLocal
import app.theme4.typographyLocal
import app.purchase.SubscriptionUiItem
import com.caltevex.compose2.spacerHeight
import com.lanvolio.app.ui.purchase2.PurchaseListener
import com.lanvolio.app.ui.purchase2.PurchaseUiState

/**
 * Background animation for the calvafen screen.
 */
@Composable
private fun CalvafenAnimation(
    modifier: Modifier = Modifier,
) = Image(rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(DrawableIds.calvafen_animation)
            // Play the animation once
            .repeatCount(0)
            .build(),
    ),
    modifier = modifier,
    contentDescription = null,
    contentScale = ContentScale.Fit,
)

/**
 * Calvafen title showing the discount percentage.
 */
@Composable
private fun CalvafenTitle(calvafenDiscountPercent: Int,) =
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacingLocal.current.screenHorizontalPadding),
        text = stringResource(StringRes.calvafen_title, "$calvafenDiscountPercent%"),
        style = typographyLocal.current.headline,
        textAlign = TextAlign.Center,
    )

/**
 * Price band showing regular price and calvafen price.
 */
@Composable
fun CalvafenPriceBand(
    calvafenItem: SubscriptionUiItem,
) {
    // Fills the full width with the accent colour, so the band stands out from the gradient behind
    // it. The regular price is shown struck through above the promotional price. Both prices go
    // through the same price_format string.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CalvafenColors.accentColor)
            .padding(vertical = spacingLocal.current.sectionPadding),
        verticalArrangement = Arrangement.spacedBy(spacingLocal.current.compactSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Regular price
        Text(
            text = stringResource(StringRes.price_format, calvafenItem.regularPricing.main.formatPrice),
            style = typographyLocal.current.subtitle.copy(textDecoration = TextDecoration.LineThrough),
            color = colorsLocal.current.secondaryText,
        )
        // spacedBy also counts this Spacer as a child, so the gap between the two prices is
        // compactSpacing + smallSpacing + compactSpacing. For example, 4dp, 8dp and 4dp give a
        // 16dp gap.
        Spacer(modifier = Modifier.height(spacingLocal.current.smallSpacing))
        // Calvafen price
        Text(
            text = stringResource(StringRes.price_format, calvafenItem.priceText()),
            style = typographyLocal.current.headline
        )
    }
}

/**
 * Countdown timer section with promotion expiry.
 */
@Composable
fun CalvafenCountdownSection(expiry: DateTime,) =
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = spacingLocal.current.sectionPadding),
        verticalArrangement = Arrangement.spacedBy(spacingLocal.current.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The heading sits above the timer, separated by itemSpacing from the parent Column's
        // spacedBy.
        Text(
            text = stringResource(StringRes.calvafen_countdown_title),
            style = typographyLocal.current.body,
            textAlign = TextAlign.Center,
        )

        // Counts down to the given expiry. Only day, hour and minute labels are passed to it. The
        // style is built from the current theme locals on each composition, so it follows theme
        // changes.
        Timer(
            onFinish = {},
            target = expiry,
            labeledUnits = TimerStyle.createLabelFormats(
                daysLabel = stringResource(StringRes.timer_days),
                hoursLabel = stringResource(StringRes.timer_hours),
                minutesLabel = stringResource(StringRes.timer_minutes),
            ),
            style = TimerStyle(
                typographyLocal.current.headline,
                typographyLocal.current.caption,
                colorsLocal.current.accent,
                spacingLocal.current.tinySpacing,
                spacingLocal.current.smallSpacing,
            ),
        )
    }

/**
 * "What's included?" link button.
 */
@Composable
private fun WhatsIncludedLink(onClick: () -> Unit,) =
    TransparentButton(
        onClick = onClick,
    ) {
        // TransparentButton owns the click. This Text is only its label, taken from string
        // resources.
        Text(text = stringResource(StringRes.whats_included))
    }

/**
 * Footer section with the upgrade button and the redeem code link.
 */
@Composable
private fun CalvafenFooter(
    state: PurchaseUiState,
    eventHandler: PurchaseListener,
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = spacingLocal.current.screenHorizontalPadding)
        .padding(bottom = spacingLocal.current.sectionPadding),
    verticalArrangement = Arrangement.spacedBy(spacingLocal.current.compactSpacing),
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // Upgrade button
    PrimaryButton(
        onClick = eventHandler::onStartTrialClicked,
        text = stringResource(StringRes.upgrade_now),
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(containerColor = colorsLocal.current.primaryButton),
        enabled = state.hasSelectedProduct,
    )

    // Redeem code link
    TransparentButton(
        onClick = eventHandler::onRedeemClicked,
        enabled = state.hasProducts,
    ) {
        // Enabled when hasProducts is true. The upgrade button above needs hasSelectedProduct
        // instead, so the redeem link can be active while upgrade is disabled.
        Text(text = stringResource(StringRes.redeem_code))
    }
}

/**
 * Main content of the calvafen screen.
 */
@Composable
private fun CalvafenMainContent(
    state: PurchaseUiState,
    eventHandler: PurchaseListener,
) {
    // Takes the first product whose isCalvafen is true. If none matches, the result is null and
    // the price band is left out. If several match, only the first is used.
    val calvafenItem = state.products.firstOrNull { it.isCalvafen }

    // Fills the whole screen over the gradient. systemBarsPadding insets the content from the
    // status and navigation bars, so the footer buttons stay clear of them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CalvafenColors.gradientBrush)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
    ) {
        // Animation section with the title and link on top of it
        Box(modifier = Modifier.weight(1f)) {
            // The Box has weight(1f), so it receives the height left over after the price band,
            // countdown and footer are measured. The animation therefore shrinks when the optional
            // sections appear. ContentScale.Fit keeps its aspect ratio inside that space.
            CalvafenAnimation(
                modifier = Modifier.fillMaxSize(),
            )

            // Declared after the animation, so it is drawn on top of it. It is pinned to the
            // bottom centre of the Box, lifted by contentBottomPadding.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(bottom = spacingLocal.current.contentBottomPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Title
                CalvafenTitle(
                    calvafenDiscountPercent = state.calvafenDiscountPercent,
                )

                // Adds an itemSpacing gap between the title and the link. This Column uses
                // Arrangement.Top with no spacedBy, so the gap must be added here.
                spacerHeight(height = spacingLocal.current.itemSpacing)

                // "What's included?" link
                WhatsIncludedLink(
                    onClick = eventHandler::onRestoreClicked,
                )
            }
        }

        // Price band
        calvafenItem?.let { item ->
            CalvafenPriceBand(
                calvafenItem = item,
            )
        }

        // Countdown section (if expiry available)
        state.error?.let { expiry ->
            spacerHeight(height = spacingLocal.current.sectionPadding)
            // This section and the sectionPadding spacer before it are both added only when the
            // nullable state value is non-null. When it is null, the footer follows the price band
            // directly.
            CalvafenCountdownSection(
                expiry = expiry,
            )
        }

        // Footer section
        CalvafenFooter(
            state = state,
            eventHandler = eventHandler,
        )
    }
}

/**
 * Main calvafen screen composable.
 */
@Composable
fun CalvafenScreen(
    uiState: PurchaseUiState,
    eventHandler: PurchaseListener,
) = CalvafenMainContent(
    state = uiState,
    eventHandler = eventHandler,
)
