package app.messaging

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import bm.Destination
import app.modifier.fadingEdgeScrolled
import app.resources4.StringRes
import app.theme4.AppTheme
import theme.LocalColors
import app.theme.LocalDimensions
import buttons.CloseButton
import buttons.PrimaryButton
import buttons.TransparentButton
import com.caltevex.compose2.Text
import com.caltevex.compose2.spacerHeight

/**
 * A screen that follows a title, subtitle, and a primary and secondary button, with an image
 * and a logo above the title.
 *
 * @param title The string content of the title.
 * @param subtitle The string content of the subtitle.
 * @param onPrimaryButtonClick Will be invoked when the primary button is clicked.
 * @param onCloseClick Will be invoked when the secondary button (if shown) or the close button
 * at the top is clicked.
 * @param image The image shown above the title.
 * @param logo The logo shown together with the image.
 * @param primaryButtonText The string to be displayed in the primary button.
 * @param secondaryButtonText The string to be displayed in the secondary button. No secondary
 * button is shown when this is null.
 *
 */
@Composable
fun MessagingTemplateScreen(
    title: String,
    subtitle: String,
    onPrimaryButtonClick: () -> Unit,
    onCloseClick: () -> Unit,
    image: Destination,
    logo: Destination = Destination.NoDestination,
    primaryButtonText: String? = stringResource(StringRes.messaging_primary_button),
    secondaryButtonText: String? = stringResource(StringRes.messaging_secondary_button),
) {
    // Delegates to the header-slot overload, drawing the image and logo as the header. Unlike that
    // overload, this one shows the secondary button unless secondaryButtonText is passed as null.
    MessagingTemplateScreen(
        title = title,
        subtitle = subtitle,
        onPrimaryButtonClick = onPrimaryButtonClick,
        onCloseClick = onCloseClick,
        primaryButtonText = primaryButtonText,
        secondaryButtonText = secondaryButtonText,
    ) {
        MessagingTemplateDefaults.ImageAndLogo(image = image, logo = logo)
    }
}

/**
 * The same screen with custom [headerContent] shown above the title.
 */
@Composable
fun MessagingTemplateScreen(
    title: String,
    subtitle: String,
    onPrimaryButtonClick: () -> Unit,
    onCloseClick: () -> Unit,
    primaryButtonText: String? = stringResource(StringRes.messaging_primary_button),
    secondaryButtonText: String? = null,
    headerContent: @Composable () -> Unit,
) {
    // The interop connection passes this screen's scrolling on to a View-based nested-scrolling
    // parent when the screen is hosted inside one.
    Column(
        verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.contentSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier =
            Modifier
                .fillMaxWidth()
                .nestedScroll(rememberNestedScrollInteropConnection())
                .background(Brush.verticalGradient(AppTheme.Colors.gradientColors)),
    ) {
        // The same state drives both the scrolling and the fading edge, so the fade follows the
        // actual scroll position.
        val scrollState = rememberScrollState()

        // The weight makes this part be measured after the unweighted button column, so it only
        // gets the height left over. Tall content then scrolls here while the buttons stay on
        // screen. With fill = false, short content keeps its natural height instead of stretching.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .fadingEdgeScrolled(scrollState)
                    .weight(1f, fill = false),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // The close button scrolls away with the content rather than staying pinned.
            CloseButton(onClick = onCloseClick)

            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = MessagingTemplateDefaults.headerHorizontalPadding),
                contentAlignment = Alignment.Center,
            ) {
                headerContent()
            }

            spacerHeight(AppTheme.Sizes.largePadding)

            Column(
                modifier = Modifier.padding(horizontal = MessagingTemplateDefaults.textHorizontalPadding),
            ) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTheme.TextStyles.captionRegular,
                )

                spacerHeight(AppTheme.Sizes.gap2)

                Text(
                    text = subtitle,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTheme.TextStyles.menuItemDisabled,
                )
            }

            spacerHeight(AppTheme.Sizes.gap24Tall)
        }

        // This column has no weight, so it is measured first and always keeps its full height at
        // the bottom.
        Column(
            modifier =
                Modifier
                    .padding(horizontal = AppTheme.Sizes.screenPadding)
                    .padding(bottom = AppTheme.Sizes.screenPadding),
            verticalArrangement = Arrangement.spacedBy(AppTheme.Sizes.buttonSpacing),
        ) {
            PrimaryButton(
                onClick = onPrimaryButtonClick,
                text = primaryButtonText.orEmpty(),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = MessagingTemplateDefaults.buttonMinHeight),
            )

            // A null label hides the secondary button entirely. When it is shown, it calls
            // onCloseClick, just like the close button.
            if (secondaryButtonText != null) {
                TransparentButton(
                    onClick = onCloseClick,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                ) {
                    Text(
                        text = secondaryButtonText,
                        color = LocalColors.current.textSecondary,
                        maxLines = 2,
                        style = AppTheme.TextStyles.menuItemDisabled,
                    )
                }
            }
        }
    }
}
