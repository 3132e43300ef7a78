/*
 * Looks up each rating-card control inside the binding's flipper once, at construction, so
 * RatingDialog can attach listeners without handling ids itself. findViewById searches every child
 * of the flipper, not only the displayed one, so buttons on all pages resolve together. An id that
 * is absent gives null, which RatingDialog turns into an exception through its !! calls.
 */
package app.rating

import android.view.View
import android.widget.TextView
import app.resources4.ViewIds
import app.ui.binding.RatingCardBinding

class RatingDialogViews(private val rootBinding: RatingCardBinding) {
    /**
     * This is the only lookup typed as TextView, because RatingDialog sets its text for Huawei
     * builds.
     */
    val messageView = rootBinding.flipper.findViewById<TextView>(ViewIds.ratingMessage)
    val positiveButton = rootBinding.flipper.findViewById<View>(ViewIds.positiveButton)
    val negativeButton = rootBinding.flipper.findViewById<View>(ViewIds.negativeButton)
    val dismissButton = rootBinding.flipper.findViewById<View>(ViewIds.dismissButton)
    val rateButton = rootBinding.flipper.findViewById<View>(ViewIds.rateButton)
    val skipButton = rootBinding.flipper.findViewById<View>(ViewIds.skipButton)
    val tooExpensiveButton = rootBinding.flipper.findViewById<View>(ViewIds.tooExpensiveButton)
    val notNowButton = rootBinding.flipper.findViewById<View>(ViewIds.notNowButton)
    val recognitionProblemButton = rootBinding.flipper.findViewById<View>(ViewIds.recognitionProblemButton)
    val otherProblemButton = rootBinding.flipper.findViewById<View>(ViewIds.otherProblemButton)
    val failedToRecordButton = rootBinding.flipper.findViewById<View>(ViewIds.failedToRecordButton)
}
