/*
 * Supplies composable lambdas for results-screen slots: a centered button label, two drawable
 * icons, two auto-mirrored arrows and animated full-width SleepNotesSheet content. Each public
 * property is created once with the object and only forwards to a private composable, so callers
 * passing it as slot content reuse the same lambda instance. Theme colors and typography come from
 * composition locals, so the calling tree must provide them.
 */
package app.results.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.R
import app.theme4.LocalAppColors
import app.theme4.LocalAppTypography
import renlefen.SleepNotesSheet

object ResultsMainComposables {

    val labelLambda: @Composable () -> Unit = { drawLabelStart() }

    val iconLambda: @Composable () -> Unit = { drawIcon() }

    val secondIconLambda: @Composable () -> Unit = { drawIconSecond() }

    val captionLambda: @Composable () -> Unit = { drawCaption() }

    /**
     * The AnimatedVisibilityScope receiver lets this be passed directly as AnimatedVisibility
     * content; the helper it calls places a SleepNotesSheet stretched to full width.
     */
    val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        drawAnimatedSpacer()
    }

    /**
     * The RowScope receiver matches the content slot of Material buttons, which lay their content
     * out in a row.
     */
    val transparentButtonLambda: @Composable RowScope.() -> Unit = {
        drawTransparentButtonText()
    }


    @Composable
    private fun RowScope.drawTransparentButtonText() {
        Text(
            text = stringResource(R.string.results_button_text),
            color = LocalAppColors.current.contentColor,
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.button
        )

    }

    @Composable
    private fun drawIcon() {
        // A null content description marks the arrow as decorative, and AutoMirrored makes it flip
        // in right-to-left layouts.
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            null
        )
    }



    @Composable
    private fun drawCaption() {
        Icon(
            painter = painterResource(R.drawable.ic_results_caption),
            contentDescription = null,
            tint = LocalAppColors.current.contentColor
        )
    }


    @Composable
    private fun drawLabelStart() {
        Icon(
            painter = painterResource(R.drawable.ic_results_label),
            contentDescription = null,
            tint = LocalAppColors.current.contentColor
        )
    }


    @Composable
    private fun drawIconSecond() {
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            null
        )
    }


    @Composable
    private fun AnimatedVisibilityScope.drawAnimatedSpacer() {
        SleepNotesSheet(modifier = Modifier.fillMaxWidth())
    }

}
