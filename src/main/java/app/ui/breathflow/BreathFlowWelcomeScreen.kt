/*
 * Shows the welcome step of the breathing flow. A scrolling area holds a title, then either an
 * animated demo or a static image, then a description. A fixed button area below it holds a
 * continue button and a not-now button. The outer Column gives the scroll area all height left
 * after the button area, so the buttons stay pinned at the bottom. Both buttons only forward their
 * clicks to the caller's callbacks. useAnimation picks the image variant and showNotNow controls
 * the secondary button. On compat screens, isCompatScreen() switches to smaller text styles, gaps
 * and image padding.
 */
package app.ui.breathflow

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import app.modifier.safeBottomContentPadding
import app.modifier.visibilityLayout
import app.dalsafen.BreathFlowTheme
import app.ui.text.isCompatScreen
import buttons.PrimaryButton
import buttons.TransparentButton
import app.ui.buttons.buttonColors
import app.theme4.colorsLocal
import app.theme4.spacingLocal
import app.theme4.typographyLocal
import app.resources4.DrawableIds
import app.resources4.StringRes

@Composable
fun BreathFlowWelcomeScreen(
    onContinueClick: () -> Unit,
    onNotNowClick: () -> Unit,
    useAnimation: Boolean = true,
    showNotNow: Boolean = true,
) {

    val spacing = spacingLocal.current
    val colors = colorsLocal.current
    val typo = typographyLocal.current

    Column(
        Modifier.fillMaxSize().padding(horizontal = spacing.medium).padding(top = spacing.xLarge)
    ) {
        // weight(1f) measures the button column first and hands this column the remaining height.
        // A tall title, image or description therefore scrolls inside this area instead of pushing
        // the buttons off screen.
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(StringRes.welcome_title),
                modifier = Modifier.padding(horizontal = spacing.small),
                style = if (isCompatScreen()) typo.headline2 else typo.headline1,
                textAlign = TextAlign.Center,
            )
            // Uses a small gap on compat screens and xLarge otherwise. The gap under the image at
            // the later spacer follows the same rule, so the block stays symmetric.
            Spacer(Modifier.height(if (isCompatScreen()) spacing.small else spacing.xLarge))
            if (useAnimation) {
                val context = LocalContext.current
                // Builds a Coil loader that can decode animated images. From API 28 (P) it uses
                // ImageDecoderDecoder, which relies on the platform ImageDecoder added at that
                // level. Older devices fall back to GifDecoder, so the demo drawable can animate
                // on both.
                val imageLoader = ImageLoader.Builder(context)
                    .components {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            add(ImageDecoderDecoder.Factory())
                        } else {
                            add(GifDecoder.Factory())
                        }
                    }.build()
                // The model is a drawable resource id handed to Coil. Padding comes before
                // widthIn, so it sits outside the width cap. fillMaxWidth then fills up to the cap
                // of spacing.imageMaxHeight. For example, with 400 dp available and a 300 dp cap,
                // the image is 300 dp wide, and ContentScale.Fit keeps the whole frame visible.
                AsyncImage(
                    model = DrawableIds.demo,
                    contentDescription = "demo",
                    imageLoader = imageLoader,
                    modifier = Modifier
                        .padding(horizontal = if (isCompatScreen()) spacing.medium else spacing.xxLarge)
                        .widthIn(max = spacing.imageMaxHeight)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(spacing.cornerRadius)),
                    contentScale = ContentScale.Fit,
                    )
            }
            else {
                // Uses the same modifier chain as the animated branch, so switching useAnimation
                // changes the picture but not the layout around it.
                Image(
                    painter = painterResource(DrawableIds.welcome_image),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = if (isCompatScreen()) spacing.medium else spacing.xxLarge)
                        .widthIn(max = spacing.imageMaxHeight)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(spacing.cornerRadius)),
                    contentScale = ContentScale.Fit,
                )
            }
            Spacer(Modifier.height(if (isCompatScreen()) spacing.small else spacing.xLarge))
            Text(
                text = stringResource(StringRes.welcome_description),
                modifier = Modifier.fillMaxWidth(),
                color = colors.onBackground,
                textAlign = TextAlign.Center,
                style = if (isCompatScreen()) typo.body2 else typo.body1,
            )
            // Keeps a gap between the description and the button area even when scrolled to the
            // very end.
            Spacer(Modifier.height(spacing.large))
        }
        Column(
            Modifier.fillMaxWidth().safeBottomContentPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Only the disabled container colour is set, to the theme surface. The other button
            // colours are left to buttonColors.
            val buttonColors = buttonColors(
                disabledContainerColor = colors.surface,
            )
            // heightIn(min) lets the button grow for large or wrapped text but never drops below
            // BreathFlowTheme.buttonMinHeight.
            PrimaryButton(
                onClick = onContinueClick,
                text = stringResource(StringRes.welcome_continue),
                modifier = Modifier.fillMaxWidth().heightIn(min = BreathFlowTheme.buttonMinHeight),
                colors = buttonColors,
                textStyle = typo.body1,
                textAlign = TextAlign.Center,
                )
            // The not-now button is always composed. Whether it shows is handed to
            // visibilityLayout with showNotNow rather than leaving the button out of composition.
            // The top padding comes after that modifier in the chain.
            TransparentButton(
                onClick = { onNotNowClick() },
                modifier = Modifier.visibilityLayout(showNotNow).padding(top = spacing.regular),
                ) {
                Text(text = stringResource(StringRes.welcome_not_now))
            }
        }
    }
}
