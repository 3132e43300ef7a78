/*
 * Leads the screen's many event names into a few handlers: onAnswerSet, onNextClicked,
 * onBackClicked, onClose, onRemedySelected, onNextWithAnswerClicked, onRepeatClicked and
 * toggleShowIntro. An implementer overrides those and gets every alias below.
 */
package app.calvilor

import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItem
import com.lanvolio.app.ui.questionnaire.Questionnaire

/**
 * The screen's callbacks. The view model implements the abstract ones and QuestionnaireEvents; the
 * screen's own names lead to those.
 */
interface RemedyMatchEventHandler : QuestionnaireEvents {
    fun onRepeatClicked()
    fun onNextWithAnswerClicked(id: Questionnaire.QuestionId, answer: Questionnaire.Answer)
    fun toggleShowIntro()

    override fun onAnswerChanged(id: Questionnaire.QuestionId, answer: Questionnaire.Answer) = onAnswerSet(id, answer)
    override fun onSubmit() = onNextClicked()
    /**
     * Submit and skip both go to onNextClicked, so skipping passes no answer here.
     */
    override fun onSkip() = onNextClicked()

    fun onBackPressed() = onBackClicked()
    fun onCloseClicked() = onClose()
    /**
     * Picking a choice hands it to onNextWithAnswerClicked as the answer, so moving on and
     * answering happen in one call.
     */
    fun onChoiceSelected(id: Questionnaire.QuestionId, choice: Questionnaire.ChoiceAnswer) = onNextWithAnswerClicked(id, choice)
    fun onMeasurementChanged(id: Questionnaire.QuestionId, answer: Questionnaire.Answer) = onAnswerSet(id, answer)
    fun onExpandResultsClicked() = toggleShowIntro()
    fun onRemedyClicked(item: RemedyMatcherItem) = onRemedySelected(item)
    fun onResultLinkClicked() = onRepeatClicked()
    fun onResultFinishClicked() = onClose()
}
