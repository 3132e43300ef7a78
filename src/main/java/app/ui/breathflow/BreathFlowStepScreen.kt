/*
 * Lays out one page of a paged breathing flow inside a full-screen Box, where later children draw
 * on top of earlier ones and get touches first. A decorative image covers the top part of the
 * screen. A scrolling column holds the centred icon, title and description. A column pinned to the
 * bottom holds the pager indicator and the caller's button, and a close icon sits in the top-right
 * corner. The caller owns the pager state, the page content and the close action. isCompatScreen()
 * switches the icon, insets and text styles to their smaller variants.
 */
package app.ui.breathflow

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.modifier.circularBorder
import app.modifier.safeBottomContentPadding
import app.dalsafen.BreathFlowTheme
import widget.HorizontalPagerIndicator
import app.ui.text.isCompatScreen
import app.theme4.colorsLocal
import app.theme4.spacingLocal
import app.theme4.typographyLocal
import app.resources4.DrawableIds

@Composable
fun BreathFlowStepScreen(
    pagerState: PagerState,
    image: Int,
    icon: Int,
    title: String,
    description: String,
    button: @Composable (() -> Unit),
    onCloseClick: () -> Unit,
) {

    val spacing = spacingLocal.current
    val colors = colorsLocal.current
    val typo = typographyLocal.current

    Box(Modifier.fillMaxSize()) {

        // Fills the top 45% of the Box's height, so an 800 dp tall screen gives a 360 dp band.
        // BottomCenter alignment with Crop keeps the bottom edge of the picture and trims the top
        // when the scaled image overflows. A null contentDescription marks it as decorative.
        Image(
            painter = painterResource(image),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().fillMaxHeight(.45f),
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.Crop,
        )

        // Fills the whole Box, overlapping the image and the bottom controls. Arrangement.Center
        // centres the content when it fits, and verticalScroll lets it scroll when it is taller
        // than the screen.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // The modifier order matters here. The size sets the circle, and background and border
            // draw on that circle. The trailing padding then shrinks only the drawn glyph inside
            // it, less on compat screens.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .size(if (isCompatScreen()) BreathFlowTheme.dotSize else BreathFlowTheme.handleSize)
                    .background(colors.iconBackground, CircleShape)
                    .circularBorder(color = colors.iconBorder, width = spacing.borderWidth)
                    .padding(if (isCompatScreen()) spacing.tiny else spacing.regular),
            )

            Spacer(Modifier.height(spacing.large))
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = spacing.medium),
                style = if (isCompatScreen()) typo.headline2 else typo.headline1,
                textAlign = TextAlign.Center,
            )

            Spacer(Modifier.height(spacing.large))
            Text(
                text = description,
                modifier = Modifier.fillMaxWidth().padding(horizontal = spacing.medium),
                style = if (isCompatScreen()) typo.body2 else typo.body1,
                textAlign = TextAlign.Center,
                color = colors.onBackground,
            )
        }

        // Declared after the scrolling column, so the indicator and button draw over that content
        // and take touches where they overlap.
        Column(
            Modifier.safeBottomContentPadding().fillMaxWidth().align(Alignment.BottomCenter)
                .padding(horizontal = spacing.xLarge),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HorizontalPagerIndicator(pagerState)
            Spacer(Modifier.height(spacing.small))
            // The caller supplies the button per page, so its label and action are not decided
            // here.
            button()
            Spacer(Modifier.height(spacing.xLarge))
        }

        // Declared last, so it stays on top of the image and the scrolling text. The outer padding
        // sits outside the click area. clickable comes after the circular background, so the hit
        // target is the full circle. The final tiny padding only insets the glyph.
        Icon(
            painter = painterResource(DrawableIds.close),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(spacing.small)
                .size(BreathFlowTheme.closeButtonSize)
                .background(colors.closeButtonBackground, CircleShape)
                .clickable { onCloseClick() }
                .padding(spacing.tiny),
        )
    }
}
