/*
 * Builds rating and review events on top of AnalyticsTracker's logger. Each report method names
 * one event and fills its Bundle with an item or response string plus the RatingOrigin string
 * under "origin". trackRatingScreen logs each rating screen as a screen view instead of an event.
 * The enums map UI choices to fixed analytics strings.
 */
package com.lanvolio.app.analytics

import app.analytics.ScreenAnalytics
import android.os.Bundle

interface RatingAnalytics : AnalyticsTracker {

    enum class RatingFeedback(val analyticsKey: String) {
        FailedToRecord("failed_to_record"),
        Other("other_send_feedback"),
        SnoreRecognitionProblem("snore_recognition_problems"),
        /**
         * ThumbsDown sends the same string as the Banner entries of RatingItem and RatingPrompt.
         */
        ThumbsDown("rate_this_app_banner"),
        TooExpensive("too_expensive"),
        NotNow("dismissed"),
        NudgeDialogPrompt("nudge_dialog_prompt"),
    }

    enum class RatingItem(val analyticsKey: String) {
        RatingDialog("like_to_leave_a_review"),
        Banner("rate_this_app_banner"),
        Settings("rate_lanvolio_settings"),
    }

    /**
     * Uses the same keys as the first two RatingItem entries but has no Settings entry.
     */
    enum class RatingPrompt(val analyticsKey: String) {
        RatingDialog("like_to_leave_a_review"),
        Banner("rate_this_app_banner"),
    }

    enum class RatingScreen(val analyticsKey: String) {
        Init("nudge_dialog_prompt_what_do_you_think_of_lanvolio"),
        Positive("like_to_leave_a_review"),
        Negative("how_can_we_improve")
    }

    fun trackRatingScreen(screen: RatingScreen) {
        logger.logScreen(ScreenAnalytics(screen.analyticsKey))
    }

    fun reportFeedbackOpened(feedback: RatingFeedback, origin: RatingOrigin) {
        logger.logEventWithBundle("written_review_prompt_open_feedback") {
            // Only NudgeDialogPrompt and ThumbsDown go under "item". Every other feedback goes
            // under "response", so TooExpensive yields response=too_expensive.
            val key = when (feedback) {
                RatingFeedback.NudgeDialogPrompt, RatingFeedback.ThumbsDown -> "item"
                else -> "response"
            }
            putString(key, feedback.analyticsKey)
            putOrigin(origin)
        }
    }

    fun reportNudgeShown(liked: Boolean?, origin: RatingOrigin) {
        logger.logEventWithBundle("written_review_nudge_shown") {
            // The when covers all three Boolean? cases, so a null is logged as "dismissed" rather
            // than skipped.
            val response = when (liked) {
                true -> "liked"
                false -> "disliked"
                null -> "dismissed"
            }
            putString("response", response)
            putOrigin(origin)
        }
    }

    fun reportPromptShown(prompt: RatingPrompt, origin: RatingOrigin) {
        logger.logEventWithBundle("written_review_prompt_shown") {
            putString("item", prompt.analyticsKey)
            putOrigin(origin)
        }
    }

    fun reportRateTapped(item: RatingItem, origin: RatingOrigin) {
        logger.logEventWithBundle("written_review_prompt_rate_tapped") {
            putString("item", item.analyticsKey)
            putOrigin(origin)
        }
    }

    fun reportPromptDismissed(prompt: RatingPrompt, origin: RatingOrigin) {
        logger.logEventWithBundle("written_review_prompt_dismissed") {
            putString("item", prompt.analyticsKey)
            putOrigin(origin)
        }
    }

    /**
     * Every report method calls this at the end of its bundle block, so each rating event carries
     * an origin key.
     */
    fun Bundle.putOrigin(origin: RatingOrigin) {
        putString("origin", origin.analyticsKey)
    }
}
