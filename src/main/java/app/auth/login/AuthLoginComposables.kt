/*
 * Holds ready-made composable lambdas for the login screen's title, subtitle, helper text and
 * transparent button label, each delegating to a private composable that reads a string resource.
 * Text color, style and padding come from the theme composition locals at composition time, not
 * when the lambda is created. A private lambda renders AuthLoginContent with a default LoginState
 * for previewing.
 */
package app.auth.login

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.caltevex.compose2.Text
import app.di.resolve
import app.resources4.StringRes
import app.theme4.colorsLocal
import app.theme4.spacingLocal
import app.theme4.typographyLocal
import m0.x2_2

object AuthLoginComposables {

    val titleLambda = @Composable { titleContent() }

    val subtitleLambda = @Composable { subtitleContent() }

    val helperLambda = @Composable { helperContent() }

    /**
     * The x2_2 argument is ignored; the label depends only on the string resource and the theme
     * locals.
     */
    val transparentButtonLambda = @Composable { _: x2_2 -> transparentButtonContent() }

    private val previewLambda = @Composable { previewContent() }

    @Composable
    private fun transparentButtonContent() {
        val labelTransparent = stringResource(StringRes.login_transparent_button)
        Text(
            text = labelTransparent,
            modifier = Modifier,
            color = colorsLocal.current.buttonText,
            style = typographyLocal.current.buttonLabel,
        )
    }

    @Composable
    private fun previewContent() {
        // A fresh LoginState starts with empty email and password and every flag false.
        val state = LoginState()
        AuthLoginContent(
            state = state,
            eventHandler = LoginEventHandler::class.resolve()
        )
    }

    @Composable
    private fun helperContent() {
        val helper = stringResource(StringRes.login_helper)
        Text(
            modifier = Modifier.padding(horizontal = spacingLocal.current.horizontalPadding),
            text = helper,
            style = typographyLocal.current.helperText
        )
    }

    @Composable
    private fun titleContent() {
        Text(
            text = stringResource(StringRes.login_title),
        )
    }

    @Composable
    private fun subtitleContent() {
        Text(
            text = stringResource(StringRes.login_subtitle)
        )
    }
}
