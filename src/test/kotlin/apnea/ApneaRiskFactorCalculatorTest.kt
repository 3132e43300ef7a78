/*
 * Feeds the apnea risk calculator a map of answers built from the questionnaire's own answer
 * lists. It checks which question ids the calculator reports as risk factors. BMI is derived from
 * weight and height through the real BmiCalculator, so removing one of those inputs removes the
 * BMI entry.
 */
package apnea

import apnea.questionnaire.ui.ApneaQuestionnaireItems
import apnea.questionnaire.ui.ApneaRiskFactorCalculator
import com.lanvolio.app.ui.questionnaire.Questionnaire
import com.lanvolio.app.ui.questionnaire.apnea.ApneaId
import com.lanvolio.app.usecase.BmiCalculator
import org.junit.Assert.assertEquals
import org.junit.Test

class ApneaRiskFactorCalculatorTest {
    /**
     * Looks up the question by id and casts it to a choice question; a question of any other kind
     * would throw a ClassCastException here.
     */
    private fun answersOf(id: ApneaId) =
        (ApneaQuestionnaireItems.items.first { it.id == id }.question as Questionnaire.ChoiceQuestion).answers

    @Test
    fun scoredAnswersAndHighBmiAreRiskFactors() {
        val answers = mapOf<Questionnaire.QuestionId, Questionnaire.Answer>(
            ApneaId.AGE to answersOf(ApneaId.AGE).last(), // over 50: scores
            ApneaId.GENDER to answersOf(ApneaId.GENDER).last(), // female: no score
            ApneaId.WEIGHT to Questionnaire.WeightAnswer.Metric("120"),
            ApneaId.HEIGHT to Questionnaire.MeasureAnswer.Metric("175"),
        )
        val calculator = ApneaRiskFactorCalculator(BmiCalculator())

        // Risk ids come back with AGE before BMI. GENDER is absent because its last answer scores
        // nothing.
        assertEquals(listOf(ApneaId.AGE, ApneaId.BMI), calculator.getRiskFactorIds(answers))
        // Without a height there is no BMI, so it never counts as a risk.
        assertEquals(listOf(ApneaId.AGE), calculator.getRiskFactorIds(answers - ApneaId.HEIGHT))
    }
}
