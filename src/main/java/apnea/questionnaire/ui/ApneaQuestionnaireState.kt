/*
 * Holds the apnea questionnaire's screen state as Compose snapshot state, so composables that read
 * a property recompose when it changes. The view model writes the mutable values: page index,
 * answers, unit system and flags. Derived values are recomputed from them on read: current page,
 * current answer, weight and height validation, and progress. pageIndex must stay inside the range
 * of pages, because currentPage indexes pages directly.
 */
package apnea.questionnaire.ui

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import com.lanvolio.app.ui.questionnaire.Questionnaire
import com.lanvolio.app.ui.questionnaire.Questionnaire.getProgress
import com.lanvolio.app.ui.questionnaire.Questionnaire.hasError
import com.lanvolio.app.ui.questionnaire.Questionnaire.hasValue
import com.lanvolio.app.ui.questionnaire.Questionnaire.validate
import com.lanvolio.app.ui.questionnaire.apnea.ApneaId
import com.lanvolio.app.widget.MeasureSystem

class ApneaQuestionnaireState {
    private val pageIndexState = mutableIntStateOf(0)
    var pageIndex: Int by pageIndexState

    var sliderValue: Dp by mutableStateOf(Dp.Unspecified)

    /**
     * derivedStateOf computes only when first read, so referring to pages and answers, which are
     * declared further down, works once construction has finished.
     */
    private val currentPageState = derivedStateOf { pages[pageIndex] }
    val currentPage: Questionnaire.Page by currentPageState

    /**
     * Null when the current page has no question or when no answer is stored yet under that
     * question's id.
     */
    private val currentAnswerState = derivedStateOf { currentPage.question?.id?.let { answers[it] } }
    val currentAnswer: Questionnaire.Answer? by currentAnswerState

    private val isCurrentPageCompleteState = derivedStateOf { currentPage.topBarVisible }
    val isCurrentPageComplete: Boolean by isCurrentPageCompleteState

    /**
     * Keyed by question id. It is a snapshot map, so puts, removes and clear also invalidate every
     * derived value that read it.
     */
    val answers = mutableStateMapOf<Questionnaire.QuestionId, Questionnaire.Answer>()

    private var measureSystemState = mutableStateOf(MeasureSystem.Imperial)
    var measureSystem: MeasureSystem
        get() = measureSystemState.value
        set(value) {
            measureSystemState.value = value
        }

    val pages = ApneaQuestionnaireItems.items

    private var selectedItemIdsState = mutableStateOf(listOf<Questionnaire.QuestionId>())
    var selectedItemIds: List<Questionnaire.QuestionId>
        get() = selectedItemIdsState.value
        set(value) {
            selectedItemIdsState.value = value
        }

    private val isInfoExpandedState = mutableStateOf(true)
    var isInfoExpanded: Boolean
        get() = isInfoExpandedState.value
        set(value) {
            isInfoExpandedState.value = value
        }

    private val isLoadingState = mutableStateOf(false)
    var isLoading: Boolean
        get() = isLoadingState.value
        set(value) {
            isLoadingState.value = value
        }

    private val isPartnerCampaignState = mutableStateOf(false)
    var isPartnerCampaign: Boolean
        get() = isPartnerCampaignState.value
        set(value) {
            isPartnerCampaignState.value = value
        }

    private val isSubmittingState = mutableStateOf(false)
    var isSubmitting: Boolean
        get() = isSubmittingState.value
        set(value) {
            isSubmittingState.value = value
        }

    /**
     * Only weight and height are validated here, so a lookup for any other id returns null.
     */
    private val answerStatesState = derivedStateOf {
        mapOf(
            ApneaId.WEIGHT to answers[ApneaId.WEIGHT].validate(),
            ApneaId.HEIGHT to answers[ApneaId.HEIGHT].validate(),
        )
    }
    val answerStates: Map<ApneaId, Questionnaire.Validation> by answerStatesState

    /**
     * True for an id only when an answer is stored and its validation carries no error; a missing
     * answer gives false.
     */
    private val measurementWarningsState = derivedStateOf {
        mapOf(
            ApneaId.WEIGHT to (answers[ApneaId.WEIGHT].hasValue() && !answerStates[ApneaId.WEIGHT].hasError()),
            ApneaId.HEIGHT to (answers[ApneaId.HEIGHT].hasValue() && !answerStates[ApneaId.HEIGHT].hasError()),
        )
    }
    val measurementWarnings: Map<ApneaId, Boolean> by measurementWarningsState

    private val isSavingState = mutableStateOf(false)
    var isSaving: Boolean
        get() = isSavingState.value
        set(value) {
            isSavingState.value = value
        }
    /**
     * Reads both pageIndex and isSaving, so progress can change as soon as saving starts, before
     * the delayed page change lands.
     */
    val progressState = derivedStateOf { pages.getProgress(pageIndex, isSaving) }
    val progress: Float by progressState
}
