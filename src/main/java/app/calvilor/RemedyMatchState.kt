/*
 * Holds the remedy match screen's state in Compose snapshot state, so composables reading a field
 * recompose when it changes. The derived values recompute from the answers map, page index,
 * loading flag and page list, and the getters near the end expose the same values under the names
 * the screen reads.
 */
package app.calvilor

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import com.lanvolio.app.ui.questionnaire.Questionnaire
import com.lanvolio.app.ui.questionnaire.calvilor.RemedyMatchId
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItem
import com.lanvolio.app.widget.MeasureSystem
import com.lanvolio.domain.features.calvilor.MatchType

class RemedyMatchState {
	var pageIndex by mutableIntStateOf(0)
	var height by mutableStateOf(Dp.Unspecified)
	var measureSystem by mutableStateOf(MeasureSystem.Imperial)
	/**
	 * Writes here invalidate answerValues and remedyEnabled, which both read this map.
	 */
	val answers = mutableStateMapOf<Questionnaire.QuestionId, Questionnaire.Answer>()

	var remedies by mutableStateOf<List<Pair<RemedyMatcherItem, MatchType>>>(emptyList())
	var showIntro by mutableStateOf(true)
	var isSaving by mutableStateOf(false)
	var isValid by mutableStateOf(true)
	/**
	 * Only weight and height are validated, and a missing answer is passed to validate as null.
	 */
	val answerValues by derivedStateOf {
		mapOf(
			RemedyMatchId.WEIGHT to Questionnaire.validate(answers[RemedyMatchId.WEIGHT]),
			RemedyMatchId.HEIGHT to Questionnaire.validate(answers[RemedyMatchId.HEIGHT])
		)
	}
	/**
	 * A field enables Next only when it has a value and its validation shows no error; the screen
	 * reads this map as nextEnabled.
	 */
	val remedyEnabled by derivedStateOf {
		mapOf(
			RemedyMatchId.WEIGHT to (Questionnaire.hasValue(answers[RemedyMatchId.WEIGHT]) && !Questionnaire.hasError(
				answerValues[RemedyMatchId.WEIGHT]
			)),
			RemedyMatchId.HEIGHT to (Questionnaire.hasValue(answers[RemedyMatchId.HEIGHT]) && !Questionnaire.hasError(
				answerValues[RemedyMatchId.HEIGHT]
			))
		)
	}
	var isLoading by mutableStateOf(false)

	/**
	 * Holds the result of getProgress for the current pages, page index and loading flag; the
	 * screen reads it as progress.
	 */
	val bmi by derivedStateOf {
		Questionnaire.getProgress(sleepAnswers, pageIndex, isLoading)
	}
	/**
	 * Starts as the full question list and is what the screen reads as pages.
	 */
	var sleepAnswers by mutableStateOf(RemedyMatchQuestions.questions)

	// The names the screen reads these fields by (RemedyMatchUiState)
	val currentPageIndex: Int get() = pageIndex
	var topBarHeight: Dp
		get() = height
		set(value) { height = value }
	val pages: List<Questionnaire.Page> get() = sleepAnswers
	val nextEnabled: Map<RemedyMatchId, Boolean> get() = remedyEnabled
	val measureErrors: Map<RemedyMatchId, Questionnaire.Validation> get() = answerValues
	val results: List<Pair<RemedyMatcherItem, MatchType>> get() = remedies
	val isResultExpanded: Boolean get() = showIntro
	val remediesUnlocked: Boolean get() = isSaving
	val progress: Float get() = bmi

	companion object {
		/** Every page of the questionnaire, before answers hide any. */
		val pages: List<Questionnaire.Page> get() = RemedyMatchQuestions.questions
	}
}
