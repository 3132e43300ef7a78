/*
 * Supplies composable lambdas for the auth start screen: one draws just the title text, the other
 * previews the whole screen with a default UI state and a preview event handler.
 */
package auth

import androidx.compose.runtime.Composable
import com.caltevex.compose2.Text
import k2.m_2
import m0.p
import o3.c
import preview.previewInstance
import app.resources4.StringRes
import theme.getColorsLocal
import theme.getTypographyLocal

object AuthStartScreenComposables {

    val startScreenLambda = @Composable { TermsTitle() }

    val previewLambda = @Composable {
        AuthStartScreenWrapper()
    }

    @Composable
    private fun AuthStartScreenWrapper() {
        AuthStartScreen(
            uiState = AuthUiState(),
            eventHandler = AuthEventHandler::class.previewInstance()
        )
    }

    @Composable
    fun TermsTitle() {
        var text = c(StringRes.authStartTitle)
        // Style and accent colour are read from composition locals, so they follow whatever theme
        // is provided above this composable.
        var textStyle = getTypographyLocal.current.title
        Text(
            modifier = m_2.Do.p(getColorsLocal.current.accent),
            text = text,
            style = textStyle,
        )
    }
}
