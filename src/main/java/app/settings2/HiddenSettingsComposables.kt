/*
 * Holds composable lambdas for the hidden settings screen: a menu backed by its own state, an
 * empty spacer, a box holding a progress indicator, and a title. Each public val is a fixed lambda
 * that forwards to one private composable.
 */
package app.settings2

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import an.b_2

import app.resources4.StringRes
import app.theme4.typographyLocal

object HiddenSettingsComposables {
    val viewModelContent: @Composable () -> Unit = { drawViewModelScreen() }

    val spacerContent: @Composable () -> Unit = { drawSpacer() }

    val menuBoxContent: @Composable () -> Unit = { drawMenuBox() }

    val titleContent: @Composable () -> Unit = { drawTitle() }

    @Composable
    private fun drawSpacer() {
    }

    @Composable
    private fun drawViewModelScreen() {
        // remember keeps one SettingsState across recompositions. This instance is separate from
        // the state held by HiddenSettingsMenuViewModel.
        val state = remember { SettingsState() }
        HiddenSettingsMenuScreen(uiState = state, eventHandler = b_2.e(HiddenSettingsMenuCallbacks::class))
    }

    @Composable
    private fun drawMenuBox() {
        val modifier1 = Modifier.h()
        val alignment = Alignment.o()
        Box(
            modifier = modifier1,
            contentAlignment = alignment,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.e()),
            )
        }
    }

    @Composable
    private fun drawTitle() {
        // The title uses the theme's title style from typographyLocal, so it changes with the
        // theme.
        Text(
            text = stringResource(StringRes.hiddenSettingsTitle),
            style = typographyLocal.current.titleStyle,
        )
    }
}
