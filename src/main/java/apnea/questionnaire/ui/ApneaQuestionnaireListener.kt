/*
 * Callbacks the questionnaire screen raises for navigation, retry, info toggling, answering and
 * measure-system changes. Each answer arrives together with its QuestionId.
 */
package apnea.questionnaire.ui

import com.lanvolio.app.ui.questionnaire.Questionnaire
import com.lanvolio.app.widget.MeasureSystem

interface ApneaQuestionnaireListener {
    fun onClose()
    fun onBack()
    fun onNextClicked()
    fun onInfoToggled()
    fun onRetry()
    fun onFinish()
    fun showIntro()
    fun showResults()
    fun onItemSelected(itemId: Questionnaire.QuestionId)
    fun saveAnswer(id: Questionnaire.QuestionId, answer: Questionnaire.Answer)
    fun onNextWithAnswerClicked(id: Questionnaire.QuestionId, answer: Questionnaire.Answer)
    fun onMeasureSystemChanged(measureSystem: MeasureSystem)
}
