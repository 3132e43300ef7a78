/*
 * Runs a questionnaire screen that matches remedies to a user's answers and keeps all screen state
 * in one RemedyMatchState, which the view reads. Answers come in through onAnswerSet, are cleaned
 * and stored in a map keyed by question id, and each change reruns updateVisiblePages to rebuild
 * the shown pages from skip rules and from whether a BMI already exists. onNextClicked saves
 * weight and height into the user profile or logs choice answers, and on reaching the last page it
 * computes scores off the main thread, then stores the ordered remedies and the date. On creation
 * the model either resets everything, when the nav token asks for it, or reloads stored remedies
 * and opens the last page.
 */
package app.calvilor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.questionnaire.Questionnaire
import com.lanvolio.app.ui.questionnaire.QuestionnaireAnalytics
import com.lanvolio.app.ui.questionnaire.calvilor.RemedyMatchAnswerId
import com.lanvolio.app.ui.questionnaire.calvilor.RemedyMatchId
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItem
import com.lanvolio.app.usecase.BmiProvider
import com.lanvolio.app.usecase.LocaleProvider
import com.lanvolio.app.widget.MeasureSystem
import app.events.EventChannels
import app.prefs.SettingsStore
import app.util2.SuspendableUserActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locale.LocaleManager
import app.navigation.NavTokenResolver
import time.duration.GlobalTimeSource

class RemedyMatchViewModel(
    private val userDataRepository: UserDataRepository,
    private val getDisplayLocale: LocaleProvider,
    private val settings: AppSettings,
    private val appSettings: SettingsStore,
    private val remedyScores: RemedyMatchAnswerScoresUseCase,
    private val storedRemedies: RemedyMatchResultStorageUseCase,
    private val bmiUseCase: BmiProvider,
    private val analytics: QuestionnaireAnalytics,
    savedStateHandle: SavedStateHandle
) : ViewModel(), QuestionnaireEvents, RemedyMatchEventHandler {
    /**
     * Runs delayed page moves under a key through launchSafely.
     */
    private val jobTracker = SuspendableUserActions()

    /**
     * Read once from the nav token; when true, init discards earlier results and starts a fresh
     * run.
     */
    private val fromRemedyMatchToken = NavTokenResolver.getToken<AppNavToken.RemedyMatch>(savedStateHandle).fromRemedyMatchToken

    /**
     * Holds answers, remedies, visible pages, page index and the loading and intro flags; every
     * handler here mutates it directly.
     */
    val remedyState = RemedyMatchState()
    /** The state the screen draws. */
    val uiState: RemedyMatchUiState get() = remedyState
    /**
     * One-off navigation events for the screen, such as going back or opening a post or URL.
     */
    val events = EventChannels.create<NavEvent>()

    /**
     * Counts matched remedies, not answered questions; this is the number onClose reports.
     */
    private val answeredCount: Int get() = remedyState.remedies.size
    /**
     * Checked once at construction, so a BMI that becomes available mid-run does not make height
     * and weight pages disappear.
     */
    private val hasBmi = bmiUseCase.getBmi() != null

    init {
        // isSaving is set from whether the display locale is English.
        remedyState.isSaving = with(LocaleManager) { getDisplayLocale.getLocale().isEnglish() }

        viewModelScope.launch() {
            if (fromRemedyMatchToken) {
                remedyState.remedies = listOf()
                settings.matchedRemedies = listOf()
                appSettings.matchedRemediesDate = null
                analytics.logRemedyMatchStarted()
            } else {
                // A non-empty stored list means results exist, so the flow opens on the last
                // visible page rather than the first.
                remedyState.remedies = storedRemedies.read()
                when {
                    remedyState.remedies.isEmpty() -> {
                        analytics.logRemedyMatchStarted()
                    }
                    else -> {
                        updateVisiblePages()
                        // Visible pages must be rebuilt before this line, because lastIndex comes
                        // from that rebuilt list.
                        remedyState.pageIndex = remedyState.sleepAnswers.lastIndex
                        analytics.logRemedyResultsRevisited()
                    }
                }
            }
            remedyState.isValid = false
        }
    }

    override fun onRepeatClicked() {
        analytics.logRemedyResultTapped(QuestionnaireAnalytics.RemedyMatchAction.REPEAT)
        // The index drops to the first page at once, while answers and results are cleared only
        // after the 500 ms delay.
        remedyState.pageIndex = 0
        viewModelScope.launch() {
            delay(500)
            remedyState.isLoading = false
            remedyState.remedies = listOf()
            remedyState.answers.clear()
            updateVisiblePages()
            settings.matchedRemedies = listOf()
            appSettings.matchedRemediesDate = null
            analytics.logRemedyMatchStarted()
        }
    }

    override fun onAnswerSet(id: Questionnaire.QuestionId, answer: Questionnaire.Answer) {
        val finalAnswer = when {
            answer is Questionnaire.WeightAnswer.Metric -> {
                // Only digits and the decimal point are kept, so "72.5 kg" becomes "72.5".
                val filteredValue = answer.kg.filter { it.isDigit() || it == '.' }
                answer.copy(filteredValue)
            }

            answer is Questionnaire.WeightAnswer.Imperial -> {
                // Pounds keep digits and the decimal point, the same as kilograms.
                val filteredValue = answer.pounds.filter { it.isDigit() || it == '.' }
                answer.copy(filteredValue)
            }

            answer is Questionnaire.MeasureAnswer.Metric -> {
                val filteredValue = answer.cm.filter { it.isDigit() || it == '.' }
                answer.copy(filteredValue)
            }

            answer is Questionnaire.MeasureAnswer.Imperial -> {
                // Feet and inches keep only digits, so a decimal point is dropped as well, and
                // "5.5" becomes "55".
                val filteredFeet = answer.feet.filter { it.isDigit() }
                val filteredInches = answer.inches.filter { it.isDigit() }
                answer.copy(filteredFeet, filteredInches)
            }

            else -> {
                answer
            }
        }
        // Storing the answer and then rebuilding pages lets a choice with skipTo hide the pages
        // after it right away.
        remedyState.answers[id] = finalAnswer
        updateVisiblePages()
    }

    override fun onStart() {
        events.send(NavEvent.Back)
    }

    override fun onClose() {
        analytics.logRemedyMatchCompleted(answeredCount)
        events.send(NavEvent.Back)
    }

    override fun onNextWithAnswerClicked(id: Questionnaire.QuestionId, answer: Questionnaire.Answer) {
        onAnswerSet(id, answer)
        // Records the answer first and then advances after 300 ms, so the new answer is in place
        // when onNextClicked saves the page.
        launchSafely("onPageButtonClicked") {
            delay(300)
            onNextClicked()
        }
    }

    private fun onCalculateResult() {
        viewModelScope.launch(Dispatchers.Default) {
            // Only choice answers count toward scoring; weight, height and other answer types are
            // left out of the option-id set.
            val result = remedyState.answers
                .mapNotNull {
                    // Check if the answer is of type ChoiceAnswer and has a selected option
                    (it.value as? Questionnaire.ChoiceAnswer)?.option?.id
                }
                .toSet()
            // Calculate the scores from the answers
            val scores = remedyScores.getOrderedRemediesFromAnswers(result)

            // The state, the stored results and the date are written back on the main dispatcher
            // after scoring on Default.
            withContext(Dispatchers.Main) {
                remedyState.remedies = scores
                remedyState.isLoading = false
                storedRemedies.write(scores)
                appSettings.matchedRemediesDate = GlobalTimeSource.currentDate()

                if (hasBmi) {
                    bmiUseCase.getBmi()?.toFloat()?.let {
                        analytics.logRemedyBmiAnswer(it)
                    }
                }
                // Loop through the average snoring related IDs to find an answer
                listOf(
                    RemedyMatchAnswerId.GENERAL_2_UNDER_20_SCORE,
                    RemedyMatchAnswerId.GENERAL_2_20_TO_50_SCORE,
                    RemedyMatchAnswerId.GENERAL_2_50_PLUS_SCORE
                ).firstNotNullOfOrNull { answerId ->
                    if (result.contains(answerId.id)) {
                        // The three ids are checked in list order, and the first one found in the
                        // answers is the one logged.
                        answerId
                    } else {
                        null
                    }
                }?.let {
                    // Log the answer if it's found
                    analytics.logRemedyAnswer(RemedyMatchId.GENERAL_2_AVERAGE_SNORE_SCORE, it.analyticsId)
                }
            }
        }
    }

    private fun saveAnswerForPage(page: Questionnaire.Page) {
        if (page.id == RemedyMatchId.WEIGHT) {
            when (val answer = remedyState.answers[RemedyMatchId.WEIGHT]) {
                is Questionnaire.WeightAnswer.Metric -> {
                    // String.toFloat throws on text that is not a number, so the filtered text
                    // must still parse, for example "72.5".
                    userDataRepository.update { withWeightKg(answer, this) }
                }

                is Questionnaire.WeightAnswer.Imperial -> {
                    userDataRepository.update { withWeightLbs(answer, this) }
                }
            }
            // Weight and height pages return early, so their answers are saved to the profile but
            // never pass through the choice-answer logging below.
            updateBmi()
            return
        }

        if (page.id == RemedyMatchId.HEIGHT) {
            when (val answer = remedyState.answers[RemedyMatchId.HEIGHT]) {
                is Questionnaire.MeasureAnswer.Metric -> {
                    userDataRepository.update { withHeightCm(answer, this) }
                }

                is Questionnaire.MeasureAnswer.Imperial -> {
                    // When inchesValue is null the profile height is left unchanged.
                    answer.inchesValue?.toFloat()?.let { inches ->
                        userDataRepository.update { withHeightInches(inches, this) }
                    }
                }
            }
            updateBmi()
            return
        }
        // If the page's question has an ID, check if it has an answer associated
        page.question?.id?.let { id ->
            val answer = remedyState.answers[id]
            // If the answer is a ChoiceAnswer, log it for analytics
            when (answer) {
                is Questionnaire.ChoiceAnswer -> {
                    analytics.logRemedyAnswer(id, answer.option.analyticsId)
                }
            }
        }
    }

    fun ViewModel.launchSafely(key: Any, action: suspend CoroutineScope.() -> Unit) {
        // Passes the receiver ViewModel and the key to the tracker along with the action.
        jobTracker.start(this, key, action)
    }

    override fun toggleShowIntro() {
        remedyState.showIntro = !remedyState.showIntro
    }

    /**
     * Logs the BMI only once both height and weight answers exist; the value comes from
     * bmiUseCase, not from the answers themselves.
     */
    fun updateBmi() {
        val height = remedyState.answers[RemedyMatchId.HEIGHT]
        val weight = remedyState.answers[RemedyMatchId.WEIGHT]
        if (weight != null && height != null) {
            bmiUseCase.getBmi()?.toFloat()?.let {
                analytics.logRemedyBmiAnswer(it)
            }
        }
    }

    /**
     * Walks the questions in order. When a choice answer has skipTo, every later page is hidden
     * until the target page, which is shown and may start a new skip. With pages A, B, C, D and A
     * skipping to D, the result is A, D. If the target never appears, all pages after the skipping
     * one stay hidden.
     */
    fun updateVisiblePages() {
        var skipToId: Questionnaire.QuestionId? = null
        remedyState.sleepAnswers = RemedyMatchQuestions.instance.questions
            .mapNotNull { page ->
                if (skipToId == page.id) {
                    skipToId = null
                } else if (skipToId != null) {
                    // Pages between a skipping answer and its target stay hidden
                    return@mapNotNull null
                }
                (remedyState.answers[page.id] as? Questionnaire.ChoiceAnswer)?.skipTo?.let {
                    skipToId = it
                }
                page
            }.run {
                // With a BMI already known, the height and weight pages are dropped from the
                // visible list.
                if (hasBmi) {
                    mapNotNull {
                        if (it.id == RemedyMatchId.HEIGHT || it.id == RemedyMatchId.WEIGHT) {
                            null
                        } else {
                            it
                        }
                    }
                } else {
                    this
                }
            }
    }

    override fun onMeasureSystemChanged(measureSystem: MeasureSystem) {
        remedyState.measureSystem = measureSystem
        // The current page's answer is removed because it was entered in the old units.
        remedyState.answers.remove(remedyState.sleepAnswers[remedyState.pageIndex].id)
        updateVisiblePages()
    }

    override fun onRemedySelected(remedy: RemedyMatcherItem) {
        // An internal post takes precedence over an external link. With neither set, no navigation
        // happens, but the tap is still logged.
        if (remedy.item.internalPostPath != null) {
            events.send(
                NavEvent.OpenInternalPost(
                    remedy.item.internalPostPath,
                    remedy.item.nameStringResource
                )
            )
        } else if (remedy.item.linkUrl != null) {
            events.send(NavEvent.OpenExternalUrl(remedy.item.linkUrl))
        }
        analytics.logRemedyBreakdownTapped(remedy.item.analyticsId)
    }

    override fun onNextClicked() {
        saveAnswerForPage(remedyState.sleepAnswers[remedyState.pageIndex])

        // The index is capped at the last page, so pressing next there recomputes the results and
        // stays on that page.
        val nextPageIndex = (remedyState.pageIndex + 1).coerceAtMost(remedyState.sleepAnswers.lastIndex)

        // The last visible page shows the results. Scoring starts and isLoading is set before the
        // 300 ms delay, then the page moves. With 5 visible pages, going from index 3 to 4
        // triggers this.
        if (nextPageIndex == remedyState.sleepAnswers.lastIndex) {
            onCalculateResult()
            remedyState.isLoading = true
            launchSafely("lastPage") {
                delay(300)
                remedyState.pageIndex = nextPageIndex
            }
        } else {
            remedyState.pageIndex = nextPageIndex
        }
    }

    override fun onBackClicked() {
        when (remedyState.pageIndex) {
            0 -> {
                // Going back from the first page leaves the screen.
                onStart()
            }
            remedyState.sleepAnswers.lastIndex -> {
                // DO Nothing
            }
            else -> {
                // The answer on the page being left is dropped before stepping back, and pages are
                // rebuilt so any skip that answer set is undone.
                remedyState.answers.remove(remedyState.sleepAnswers[remedyState.pageIndex].id)
                remedyState.pageIndex = (remedyState.pageIndex - 1).coerceAtLeast(0)
                updateVisiblePages()
            }
        }
    }

    companion object {
        private fun withWeightKg(answer: Questionnaire.Answer, data: UserProfile): UserProfile {
            val weight = (answer as Questionnaire.WeightAnswer.Metric).kg.toFloat()
            return data.copy(weight = Weight.KG(weight.toFloat()))
        }

        private fun withWeightLbs(answer: Questionnaire.Answer, data: UserProfile): UserProfile {
            val weight = (answer as Questionnaire.WeightAnswer.Imperial).pounds.toFloat()
            return data.copy(weight = Weight.LBS(weight.toFloat()))
        }

        /**
         * Unlike the other helpers this one is public and takes a value that has already been
         * converted to inches.
         */
        fun withHeightInches(answer: Float, data: UserProfile): UserProfile {
            return data.copy(height = Length.IN(answer))
        }
        private fun withHeightCm(answer: Questionnaire.Answer, data: UserProfile): UserProfile {
            val cm = (answer as Questionnaire.MeasureAnswer.Metric).cm
            return data.copy(height = Length.CM(cm.toFloat()))
        }
    }
}
