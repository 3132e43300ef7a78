/*
 * Default analytics methods for the apnea risk test and the remedy-match questionnaire; each
 * builds one named event with string parameters and sends it through the logger inherited from
 * EliLillyAnalytics. Implementing classes get every method without overriding it. One apnea result
 * action also fires a touchpoint event through the parent interface.
 */
package com.lanvolio.app.ui.questionnaire

import com.lanvolio.app.analytics.EliLillyAnalytics
import com.lanvolio.app.ui.questionnaire.calvilor.RemedyMatchAnswerId
import com.lanvolio.app.ui.questionnaire.calvilor.RemedyMatchId
import kotlin.math.roundToInt

interface QuestionnaireAnalytics : EliLillyAnalytics {
    @Suppress("ktlint:standard:enum-entry-name-case")
    enum class ApneaAction(val id: String) {
        REPEAT("repeat"),
        LEARN_MORE("learn_more"),
        LEARN_MORE_ELI_LILLY("talk_to_a_doctor_eli_lilly"),
        HOME_SLEEP_TEST("get_a_home_sleep_test"),
    }

    enum class RemedyMatchAction(val id: String) {
        REPEAT("repeat"),
    }

    fun logApneaBmiAnswer(bmi: Float) {
        logger.logEventWithBundle("apnea_risk_test_answer") {
            putString("question_type", "bmi")
            // Rounded to the nearest whole number before logging, so 24.6 is sent as "25".
            putString("result", bmi.roundToInt().toString())
        }
    }

    fun logApneaBreakdownTapped(question: Questionnaire.QuestionId) {
        logger.logEventWithBundle("apnea_risk_test_breakdown_item_tapped") {
            // Sends the raw id, unlike logApneaRiskAnswer, which sends analyticsId; for
            // ApneaId.STOP_BREATHING that is "stopBreathing" rather than "stop_breathing".
            putString("question_type", question.id)
        }
    }

    fun logApneaResultTapped(action: ApneaAction) {
        logger.logEventWithBundle("apnea_risk_test_result_button_tapped") {
            putString("action", action.id)
        }

        // Only this action also reports an EliLillyAnalytics touchpoint, after the button event
        // has been logged.
        if (action == ApneaAction.LEARN_MORE_ELI_LILLY) {
            trackTouchpointTapped(origin = EliLillyAnalytics.Origin.APNEA_RESULT_BUTTON_TAPPED)
        }
    }

    fun logApneaRiskAnswer(
        question: Questionnaire.QuestionId,
        result: String,
    ) {
        logger.logEventWithBundle("apnea_risk_test_answer") {
            putString("question_type", question.analyticsId)
            putString("result", result)
        }
    }

    fun logApneaRiskCompleted(score: Int) {
        logger.logEventWithBundle("apnea_risk_test_completed") {
            putString("result", score.toString())
        }
    }

    fun logApneaRiskStarted() {
        logger.logEventWithBundle("apnea_risk_test_started")
    }

    fun logRemedyAnswer(
        question: Questionnaire.QuestionId,
        result: String,
    ) {
        logger.logEventWithBundle("calvilor_answer") {
            putString("question_type", question.analyticsId)
            putString("result", result)
        }
    }

    fun logRemedyBmiAnswer(bmi: Float) {
        // Buckets by upper bound, checked in order: 24.9 is under 25, 25.0 and 29.9 fall in 25 to
        // 30, and 30 or a NaN value, which fails both comparisons, lands in 30 plus.
        val answerId = when {
            bmi < 25 -> RemedyMatchAnswerId.LIFESTYLE_1_UNDER_25_BMI
            bmi < 30 -> RemedyMatchAnswerId.LIFESTYLE_1_25_TO_30_BMI
            else -> RemedyMatchAnswerId.LIFESTYLE_1_30_PLUS_BMI
        }
        // Goes through logRemedyAnswer, so the bucket arrives as a calvilor_answer event with the
        // lifestyle BMI question type.
        logRemedyAnswer(RemedyMatchId.LIFESTYLE_1_BMI, answerId.analyticsId)
    }

    fun logRemedyBreakdownTapped(id: String) {
        // Takes a plain string id, so callers choose the question_type value directly.
        logger.logEventWithBundle("calvilor_breakdown_item_tapped") {
            putString("question_type", id)
        }
    }

    fun logRemedyMatchCompleted(score: Int) {
        logger.logEventWithBundle("calvilor_completed") {
            putString("result", score.toString())
        }
    }

    fun logRemedyMatchStarted() {
        logger.logEventWithBundle("calvilor_started")
    }

    fun logRemedyResultTapped(action: RemedyMatchAction) {
        logger.logEventWithBundle("calvilor_result_button_tapped") {
            putString("action", action.id)
        }
    }

    fun logRemedyResultsRevisited() {
        logger.logEventWithBundle("calvilor_results_revisited")
    }
}
