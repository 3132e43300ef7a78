/*
 * Provides composable lambdas for the breath-flow welcome screen. One draws the welcome button
 * label inside an x2_2 receiver scope; the other renders BreathFlowWelcomeScreen with both click
 * handlers wired to private methods.
 */
package app.ui.breathflow

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import c4.i_2

import app.resources4.StringRes
import app.theme4.colorsLocal
import app.theme4.typographyLocal

import m0.x2_2

object BreathFlowWelcomeSingletons {
    val welcomeContent: @Composable x2_2.() -> Unit = { drawWelcomeTitle() }

    val previewContent: @Composable () -> Unit = { drawWelcomeButtons() }

    @Composable
    private fun x2_2.drawWelcomeTitle() {
        Text(
            text = stringResource(StringRes.breathFlowWelcomeButton),
            color = colorsLocal.current.buttonLabelColor,
            style = typographyLocal.current.buttonLabelStyle,
            textAlign = i_2.b.a(),
        )
    }

    @Composable
    private fun drawWelcomeButtons() {
        // Continue maps to onPrimaryClick and not now maps to onSecondaryClick.
        BreathFlowWelcomeScreen(
            onContinueClick = { onPrimaryClick() },
            onNotNowClick = { onSecondaryClick() },
        )
    }

    private fun onSecondaryClick() {
    }

    private fun onPrimaryClick() {
    }
}
