/*
 * Supplies composable content for a rating dialog: a centered text label usable inside a
 * WeightModifier (RowScope) button row, and content that shows RestRatingDialog wired to this
 * object's three callbacks.
 */
package app.ui.dialogs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.resources4.StringRes
import androidx.compose.foundation.layout.RowScope as WeightModifier

internal object RatingDialogComposables {

    @Composable
    fun WeightModifier.transparentButtonComposable() {
        Text(
            text = stringResource(StringRes.ratingButtonLabel),
            textAlign = TextAlign.Center,
        )
    }

    /**
     * Wraps the extension function as a lambda value so it can be passed wherever a WeightModifier
     * receiver content lambda is expected.
     */
    val transparentButtonContent: @Composable WeightModifier.() -> Unit = {
        transparentButtonComposable()
    }

    @Composable
    fun ratingDialogContent() {
        RestRatingDialog(::onRatingChanged, ::onDismissClicked, ::onSubmitClicked)
    }

    /**
     * Lambda form of ratingDialogContent, for callers that take plain composable content.
     */
    val restRatingDialogContent: @Composable () -> Unit = {
        ratingDialogContent()
    }

    private fun onRatingChanged(rating: Int) {
    }

    private fun onDismissClicked() {
    }

    private fun onSubmitClicked() {
    }
}
