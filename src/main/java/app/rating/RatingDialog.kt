/*
 * A dialog fragment that asks the user to rate the app, taking its starting page and origin from
 * its navigation route. onCreateView inflates the card, connects every button found by
 * RatingDialogViews to a handler, and picks the flipper page and dial state from startView.
 * onViewCreated reports the opening screen to RatingUseCase. The positive and negative buttons
 * flip to the matching page and animate the dial, while the other buttons report an analytics
 * event and then dismiss, some after opening a message or feedback dialog. The binding is assigned
 * in onCreateView, so no handler that touches it may run before that.
 */
package app.rating

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.resources4.StringRes
import app.ui.binding.RatingCardBinding
import dialog.MessageDialog
import com.lanvolio.app.AppConfig
import com.lanvolio.app.PublishingType
import com.lanvolio.app.analytics.RatingAnalytics
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.usecase.RatingUseCase
import com.lanvolio.app.util.FeedbackIntentHelper
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.navigation.toRoute
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class RatingDialog : AppCompatDialogFragment() {

    private val ratingUseCase: RatingUseCase by inject()

    private val flowHelper by inject<FeedbackIntentHelper>()

    private val analytics by inject<RatingAnalytics>()
    /**
     * Resolved lazily because findNavController needs an attached fragment; every analytics call
     * reads origin from here, so the RatingDialog back stack entry must still exist whenever a
     * handler runs.
     */
    private val navArgs: AppNavToken.RatingDialog by lazy {
        findNavController().getBackStackEntry(AppNavToken.RatingDialog::class)
            .toRoute<AppNavToken.RatingDialog>(AppNavToken.RatingDialog::class)
    }

    private fun showPositiveFeedback() {
        analytics.reportPromptShown(RatingAnalytics.RatingPrompt.RatingDialog, navArgs.origin)
        analytics.reportNudgeShown(true, navArgs.origin)
        analytics.trackRatingScreen(RatingAnalytics.RatingScreen.Positive)
        // Animated here, whereas onCreateView uses setToGood to place the dial directly when the
        // dialog opens on this page.
        binding.ratingDial.animateToGood()
        binding.flipper.displayedChild = RATING_POSITIVE_STATE
    }

    private fun showNegativeFeedback() {
        analytics.reportNudgeShown(false, navArgs.origin)
        analytics.reportFeedbackOpened(RatingAnalytics.RatingFeedback.NudgeDialogPrompt, navArgs.origin)
        analytics.trackRatingScreen(RatingAnalytics.RatingScreen.Negative)
        binding.ratingDial.animateToBad()
        binding.flipper.displayedChild = RATING_NEGATIVE_STATE
    }

    /**
     * Reports both a NotNow feedback and a prompt dismissal, while onNotNowClicked reports only
     * the NotNow feedback.
     */
    private fun dismissNotNow() {
        analytics.reportFeedbackOpened(RatingAnalytics.RatingFeedback.NotNow, navArgs.origin)
        analytics.reportPromptDismissed(RatingAnalytics.RatingPrompt.RatingDialog, navArgs.origin)
        dismiss()
    }

    private fun handleOtherProblem() {
        analytics.reportFeedbackOpened(RatingAnalytics.RatingFeedback.Other, navArgs.origin)
        // dismiss runs inside the coroutine only after openFeedbackDialog returns; lifecycleScope
        // cancels the coroutine if the fragment is destroyed first.
        lifecycleScope.launch {
            flowHelper.openFeedbackDialog(requireActivity(), isRemedyMatch = false)
            dismiss()
        }
    }

    private fun rateInStore() {
        // Recording the submission is left to the use case; this fragment only closes afterwards.
        ratingUseCase.onRatingSubmitted(RatingAnalytics.RatingItem.RatingDialog, navArgs.origin)
        dismiss()
    }

    private fun reportFeedback(reason: RatingAnalytics.RatingFeedback) {
        analytics.reportFeedbackOpened(reason, navArgs.origin)
    }

    private fun showFeedbackDialog() {
        // The title is passed as a resource id, while the message is resolved to text with
        // getString first.
        MessageDialog.Builder(requireContext())
            .setTitle(StringRes.feedbackDialogTitle)
            .setMessage(getString(StringRes.feedbackDialogMessage))
            .show()
    }

    ////  Callback handlers

    override fun onCancel(dialog: DialogInterface) {
        // Runs on a user cancel such as back press, not on the dismiss calls made by the handlers,
        // so those handlers report their own events.
        super.onCancel(dialog)
        analytics.reportPromptDismissed(RatingAnalytics.RatingPrompt.RatingDialog, navArgs.origin)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This sets the lateinit binding; reading it before this line throws.
        binding = RatingCardBinding.inflate(layoutInflater, container, false)
        val views = RatingDialogViews(binding)

        // A transparent, match-parent window leaves the inflated card to decide what is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Only Huawei App Gallery builds replace the message text; every other publishing type
        // keeps the layout's text.
        when (AppConfig.publishingType) {
            PublishingType.HUAWEI_APP_GALLERY -> {
                views.messageView!!.text = getString(StringRes.huaweiRatingMessage)
            }
            else -> {}
        }

        // Each !! throws NullPointerException during view creation if that button is missing from
        // the flipper.
        views.positiveButton!!.setOnClickListener(::onPositiveClicked)
        views.negativeButton!!.setOnClickListener(::onNegativeClicked)
        views.dismissButton!!.setOnClickListener(::onLaterClicked)
        views.notNowButton!!.setOnClickListener(::onNotNowClicked)
        views.rateButton!!.setOnClickListener(::onRateClicked)
        views.skipButton!!.setOnClickListener(::onSkipClicked)

        views.tooExpensiveButton!!.setOnClickListener(::onTooExpensiveClicked)
        views.recognitionProblemButton!!.setOnClickListener(::onRecognitionProblemClicked)
        views.failedToRecordButton!!.setOnClickListener(::onFailedToRecordClicked)
        views.otherProblemButton!!.setOnClickListener(::onOtherProblemClicked)

        // startView doubles as the flipper index; for example 0 shows the first child and leaves
        // the dial in its default state, since only 1 and 2 set it.
        binding.flipper.displayedChild = navArgs.startView
        if (navArgs.startView == RATING_POSITIVE_STATE) {
            binding.ratingDial.setToGood()
        } else if (navArgs.startView == RATING_NEGATIVE_STATE) {
            binding.ratingDial.setToBad()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check is skipped on recreation with saved state, such as rotation, so the dialog is
        // not reported as shown twice.
        if (savedInstanceState == null) {
            // 1 maps to Positive, 2 to Negative, and any other index to Init.
            val state = when (navArgs.startView) {
                RATING_POSITIVE_STATE -> RatingAnalytics.RatingScreen.Positive
                RATING_NEGATIVE_STATE -> RatingAnalytics.RatingScreen.Negative
                else -> RatingAnalytics.RatingScreen.Init
            }
            ratingUseCase.onDialogShown(state)
        }
    }

    ////  View handlers

    private fun onFailedToRecordClicked(view: View) {
        // The three problem buttons share one sequence: report the reason, open the message
        // dialog, then dismiss.
        reportFeedback(RatingAnalytics.RatingFeedback.FailedToRecord)
        showFeedbackDialog()
        dismiss()
    }

    private fun onOtherProblemClicked(view: View) {
        handleOtherProblem()
    }

    private fun onPositiveClicked(view: View) {
        showPositiveFeedback()
    }

    private fun onNegativeClicked(view: View) {
        showNegativeFeedback()
    }

    private fun onLaterClicked(view: View) {
        // Passes null where showPositiveFeedback and showNegativeFeedback pass true and false.
        analytics.reportNudgeShown(null, navArgs.origin)
        dismiss()
    }

    private fun onNotNowClicked(view: View) {
        reportFeedback(RatingAnalytics.RatingFeedback.NotNow)
        dismiss()
    }

    private fun onRateClicked(view: View) {
        rateInStore()
    }

    private fun onSkipClicked(view: View) {
        dismissNotNow()
    }

    private fun onTooExpensiveClicked(view: View) {
        reportFeedback(RatingAnalytics.RatingFeedback.TooExpensive)
        showFeedbackDialog()
        dismiss()
    }

    private fun onRecognitionProblemClicked(view: View) {
        reportFeedback(RatingAnalytics.RatingFeedback.SnoreRecognitionProblem)
        showFeedbackDialog()
        dismiss()
    }

    ////  Boilerplate

    private lateinit var binding: RatingCardBinding //  init via onCreateView

    /**
     * These constants are flipper child indexes, compared against navArgs.startView.
     */
    companion object {
        // Flipper child indexes
        private const val RATING_POSITIVE_STATE = 1
        private const val RATING_NEGATIVE_STATE = 2
    }
}
