/*
 * Draws a full-screen promotional alert: a title, image and message in a scrollable area, a shop
 * button and a later button pinned below, and a close button layered on top. Each button forwards
 * its click to a different ShopAlertEventHandler method, and the screen keeps no state beyond
 * scroll position, so what follows a click is up to the handler. On entry it logs a screen-shown
 * analytics event and asks for the navigation bar to be hidden.
 */
package ui.shop.alert

import androidx.compose.runtime.Composable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.lanvolio.app.R
import com.lanvolio.app.ui.shop.alert.ShopAlertAnalytics
import ui.shop.alert.ShopAlertEventHandler
import ui.shop.alert.ShopAlertConstants
import buttons.CloseButton
import buttons.PrimaryButton
import buttons.TransparentButton
import buttons.primaryButtonColors
import app.theme4.ColorsLocal
import app.theme4.SpacingLocal
import app.theme4.TypographyLocal
import app.navigation.NavigationBarVisibilityEffect
import analytics.LaunchedScreenAnalyticsEffect

@Composable
fun ShopAlertScreen(
    eventHandler: ShopAlertEventHandler,
) {
    LaunchedScreenAnalyticsEffect<ShopAlertAnalytics> { logScreenShown() }
    NavigationBarVisibilityEffect(visible = false)

    // systemBarsPadding comes before background, so the gradient fills only the area inside the
    // system bar insets, not behind the bars.
    Box(
        Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .background(Brush.verticalGradient(ShopAlertConstants.colors)),
    ) {
        // The button column below is measured at its natural height and the weighted column above
        // gets all remaining height, so the buttons stay visible however long the text is.
        Column(
            Modifier
                .fillMaxSize()
                .padding(
                    horizontal = SpacingLocal.current.screenHorizontalPadding,
                    vertical = SpacingLocal.current.verticalPadding,
                ),
        ) {
            // Scrollable content takes the space above the buttons
            Column(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The weighted area has a fixed height, so these items are centred vertically when
                // they fit and scroll when they are taller, for example under a large font scale.
                Text(
                    text = stringResource(R.string.shop_alert_title),
                    modifier = Modifier.padding(horizontal = SpacingLocal.current.medium),
                    textAlign = TextAlign.Center,
                    style = TypographyLocal.current.headlineLarge,
                )

                Spacer(modifier = Modifier.height(SpacingLocal.current.xxs))

                // Padding is applied before the width cap, so the image is as wide as the padded
                // space but never wider than dialogWidth; FillWidth then scales it to that width
                // keeping its aspect ratio, and the clip rounds the scaled result. A null
                // description makes it decorative for accessibility services.
                Image(
                    painter = painterResource(R.drawable.shop_alert_image),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .padding(horizontal = SpacingLocal.current.large)
                            .widthIn(max = SpacingLocal.current.dialogWidth)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(SpacingLocal.current.cornerRadius)),
                    contentScale = ContentScale.FillWidth,
                )

                Spacer(modifier = Modifier.height(SpacingLocal.current.xxs))

                Text(
                    text = stringResource(R.string.shop_alert_message),
                    modifier = Modifier.fillMaxWidth(),
                    color = ColorsLocal.current.textSecondary,
                    textAlign = TextAlign.Center,
                    style = TypographyLocal.current.bodyMedium,
                )

                // This gap is part of the scrolled content, so it keeps space between the message
                // and the buttons even when scrolled to the bottom.
                Spacer(modifier = Modifier.height(SpacingLocal.current.extraLarge))
            }

            Column(
                Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Its minimum height comes from ShopAlertConstants.maxHeight, and only the
                // disabled container colour is changed from the default button colours.
                PrimaryButton(
                    onClick = eventHandler::onExploreClick,
                    text = stringResource(R.string.shop_alert_shop),
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = ShopAlertConstants.maxHeight),
                    colors =
                        primaryButtonColors(
                            disabledContainerColor = ColorsLocal.current.buttonDisabledContainer,
                        ),
                    textStyle = TypographyLocal.current.bodyMedium,
                    textAlign = TextAlign.Center,
                )

                TransparentButton(
                    onClick = eventHandler::onMaybeLaterClick,
                    modifier = Modifier.padding(top = SpacingLocal.current.medium),
                    content = {
                        Text(
                            text = stringResource(R.string.shop_alert_maybe_later),
                            style = TypographyLocal.current.labelLarge,
                        )
                    },
                )
            }
        }

        // Declared last in the Box, so it is drawn over the gradient and content; no alignment is
        // given here, so it sits at the Box's default top-start position.
        CloseButton(
            onClick = eventHandler::onCloseClick,
        )
    }
}
