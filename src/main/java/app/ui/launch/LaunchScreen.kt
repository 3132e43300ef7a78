/*
 * Draws a full-screen launch layout: a logo centred in the parent, a column of tagline text
 * hanging below it, and a footer image pinned to the bottom edge. The tagline and footer share one
 * animated alpha driven by LaunchUiState.visible, while showRetry adds a spinner and loading text
 * under the tagline. Because the state fields are snapshot-backed, changing them on the same state
 * object recomposes or re-animates the screen.
 */
package app.ui.launch

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import kotlinx.coroutines.flow.collectLatest
import app.theme4.LocalColors
import app.theme4.LocalDimens
import app.theme4.LocalTypography
import app.resources4.DrawableIds
import app.resources4.MipmapResIds
import app.resources4.StringRes
import app.ui.painter.rememberAppPainter

@Composable
fun LaunchScreen(
    uiState: LaunchUiState,
    eventHandler: LaunchContract,
) {
    val defaults = LaunchScreenDefaults
    val dimens = LocalDimens.current
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.background)
            .padding(dimens.screenPadding),
    ) {
        // These references let the content column attach to the logo's bottom and the footer
        // attach to the parent's bottom edge, each independently.
        val (logo, content, footer) = createRefs()
        Image(
            painter = rememberAppPainter(MipmapResIds.logo),
            contentDescription = null,
            modifier = Modifier.constrainAs(logo) { centerTo(parent) },
        )
        // remember keeps one Animatable across recompositions, and starting at 0 makes the tagline
        // and footer fade in rather than appear at once.
        val alpha = remember { Animatable(initialValue = 0F) }
        // Fade in slowly when the content becomes visible, fade out quickly otherwise
        LaunchedEffect(uiState) {
            // The effect restarts only when a different uiState instance is passed. collectLatest
            // cancels a running animation when visible flips, so hiding 400 ms into the 1000 ms
            // fade-in starts a 200 ms fade-out from the alpha reached so far.
            snapshotFlow { uiState.visible }.collectLatest { visible ->
                alpha.animateTo(
                    targetValue = if (visible) 1F else 0F,
                    animationSpec = tween(durationMillis = if (visible) 1000 else 200),
                )
            }
        }
        Column(
            modifier = Modifier.constrainAs(content) {
                top.linkTo(logo.bottom, dimens.contentTopMargin)
                centerHorizontallyTo(parent)
            },
            verticalArrangement = Arrangement.spacedBy(dimens.contentSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(StringRes.tagline),
                modifier = Modifier.alpha(alpha.value),
                fontSize = defaults.titleFontSize,
                style = LocalTypography.current.body,
            )
            // The spinner and loading text take no alpha modifier, so they show at full opacity
            // whenever showRetry is true, even while the tagline is hidden.
            if (uiState.showRetry) {
                CircularProgressIndicator()
                Text(text = stringResource(StringRes.loading))
            }
        }
        Image(
            painter = rememberAppPainter(DrawableIds.footerLogo),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(footer) {
                    centerHorizontallyTo(parent)
                    bottom.linkTo(parent.bottom, dimens.footerBottomMargin)
                }
                .alpha(alpha.value),
        )
    }
}
