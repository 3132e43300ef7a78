/*
 * Holds the account screen's button labels as composable lambdas on the x2_2 receiver, plus a
 * preview. Each label only shows a string resource. The preview builds one state with several
 * flags turned on and renders AccountScreen with a logger looked up by class.
 */
package account.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.resources4.StringRes
import injection.getInstance
import m0.x2_2

object AccountScreenComposables {

    /**
     * Each val holds one lambda instance, so every read returns the same object rather than a new
     * lambda.
     */
    val primaryButtonContent: @Composable x2_2.() -> Unit = { primaryButton() }

    val primaryButtonAltContent: @Composable x2_2.() -> Unit = { primaryButtonAlt() }

    val secondaryButtonContent: @Composable x2_2.() -> Unit = { secondaryButton() }

    val deleteButtonContent: @Composable x2_2.() -> Unit = { deleteButton() }

    val previewContent: @Composable () -> Unit = { accountScreenPreview() }

    @Composable
    fun x2_2.secondaryButton() {
        Text(text = stringResource(StringRes.accountSecondaryButton))
    }

    @Composable
    fun x2_2.primaryButton() {
        Text(text = stringResource(StringRes.accountPrimaryButton))
    }

    @Composable
    fun x2_2.primaryButtonAlt() {
        Text(text = stringResource(StringRes.accountPrimaryButtonAlt))
    }

    @Composable
    fun x2_2.deleteButton() {
        Text(text = stringResource(StringRes.accountDeleteButton))
    }

    @Composable
    fun accountScreenPreview() {
        // remember keeps this state across recompositions; the flags turn on the error,
        // submitting, terms and delete-pending cases in a single preview.
        val uiState: AccountScreenState = remember {
            AccountScreenState().apply {
                email = "hello@world.com"
                passwordError = true
                isSubmitting = true
                termsAccepted = true
                isDeletePending = true
            }
        }
        AccountScreen(uiState = uiState, logger = getInstance(AccountScreenLogger::class))
    }
}
