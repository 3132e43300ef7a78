/*
 * Declares the callbacks a questionnaire screen raises for page navigation, answer edits, unit
 * changes, remedy selection, submit, skip and close; implementers decide what each one does.
 */
package app.calvilor

import com.lanvolio.app.ui.questionnaire.Questionnaire
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItem
import com.lanvolio.app.widget.MeasureSystem

interface QuestionnaireEvents {
	fun onNextClicked()
	fun onBackClicked()
	fun onAnswerSet(id: Questionnaire.QuestionId, answer: Questionnaire.Answer)
	fun onSubmit()
	fun onStart()
	fun onMeasureSystemChanged(measureSystem: MeasureSystem)
	fun onRemedySelected(remedy: RemedyMatcherItem)
	fun onSkip()
	fun onClose()
	fun onAnswerChanged(id: Questionnaire.QuestionId, answer: Questionnaire.Answer)
}
