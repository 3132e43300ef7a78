/*
 * Provides small composable pieces of the create-account screen, both as functions and as lambda
 * values that can be passed wherever a composable slot is expected. Header, hint and footer each
 * render one string resource, while the first-name piece renders the whole screen with its own
 * state and a Koin-supplied event handler.
 */
package app.auth.createaccount

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.caltevex.compose2.Text
import app.resources4.StringRes
import org.koin.compose.koinInject

object AuthCreateAccountComposables {

    val headerContent: @Composable () -> Unit = { HeaderContent() }

    val footerContent: @Composable () -> Unit = { FooterContent() }

    val hintContent: @Composable () -> Unit = { HintContent() }

    val firstNameFieldContent: @Composable () -> Unit = { FirstNameFieldContent() }

    @Composable
    fun HeaderContent() {
        Text(stringResource(StringRes.createAccountHeader))
    }

    @Composable
    fun HintContent() {
        Text(stringResource(StringRes.createAccountHint))
    }

    @Composable
    fun FirstNameFieldContent() {
        // Remember keeps one state object across recompositions, so the preset first name and any
        // later edits are not reset each time this recomposes.
        val uiState = remember {
            CreateAccountUiState().apply {
                firstName = "First name"
            }
        }
        AuthCreateAccountScreen(
            uiState = uiState,
            eventHandler = koinInject<AuthCreateAccountEvents>(),
        )
    }

    @Composable
    fun FooterContent() {
        Text(stringResource(StringRes.createAccountFooter))
    }

}
