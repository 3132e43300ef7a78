/*
 * Turns questionnaire answers into the list of apnea risk factors to display. BMI comes from the
 * height and weight answers through the injected calculator. Every other factor counts when its
 * choice answer scores above zero. The result keeps a fixed order.
 */
package apnea.questionnaire.ui

import com.lanvolio.app.ui.questionnaire.Questionnaire
import com.lanvolio.app.ui.questionnaire.apnea.ApneaId
import com.lanvolio.app.usecase.BmiCalculator

class ApneaRiskFactorCalculator(
    val calculateBmi: BmiCalculator,
) {
    /**
     * A missing answer, or one that is not a choice answer, counts as score 0 and so never flags a
     * risk.
     */
    private fun Questionnaire.Answer?.selectedOptionIndex(): Int =
        (this as? Questionnaire.ChoiceAnswer)?.score ?: 0

    fun calculateBmiFromAnswers(answers: Map<Questionnaire.QuestionId, Questionnaire.Answer>): Float {
        val heightAnswer = answers[ApneaId.HEIGHT] as? Questionnaire.MeasureAnswer
        val weightAnswer = answers[ApneaId.WEIGHT] as? Questionnaire.WeightAnswer
        // A missing weight or height, or a null result from the calculator, gives 0f, which stays
        // below the BMI threshold.
        val weight = weightAnswer?.kgFloat ?: return 0f
        val heightCm = heightAnswer?.cmFloat ?: return 0f
        return calculateBmi.bmiFromValues(heightCm, weight) ?: 0f
    }

    fun getRiskFactorIds(answers: Map<Questionnaire.QuestionId, Questionnaire.Answer>): List<ApneaId> {
        // For example, a BMI of 34.9 is not flagged, while 35.0 is.
        val isBmiAtRisk = calculateBmiFromAnswers(answers) >= 35f

        return listOf(
            ApneaId.AGE,
            ApneaId.GENDER,
            ApneaId.BMI,
            ApneaId.SNORING,
            ApneaId.STOP_BREATHING,
            ApneaId.URINATION,
            ApneaId.DRY_MOUTH,
            ApneaId.HEADACHE,
            ApneaId.SLEEPINESS,
            ApneaId.BLOOD_PRESSURE,
            ApneaId.RELATIVE,
            ApneaId.SLEEP_MEDICATION,
        ).filter { id ->
            when (id) {
                ApneaId.BMI -> isBmiAtRisk
                else -> answers[id].selectedOptionIndex() > 0
            }
        }
    }
}
