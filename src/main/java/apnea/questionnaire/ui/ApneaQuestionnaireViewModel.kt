/*
 * Drives the apnea questionnaire. It takes UI callbacks from ApneaQuestionnaireListener, changes
 * the shared ApneaQuestionnaireState, and sends navigation as NavigationEvent values on
 * eventChannel. Answers are cleaned and stored per question. Moving forward pushes the current
 * page's answer into the user profile or into analytics. Reaching the last page computes
 * risk-factor ids, saves them in settings and shows that page after a short delay. Saved results
 * reopen the last page on the next start, and repeating the questionnaire clears both the
 * in-memory state and the saved results.
 */
package apnea.questionnaire.ui

import androidx.lifecycle.ViewModel
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.setting.Gender
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.questionnaire.Questionnaire
import com.lanvolio.app.ui.questionnaire.QuestionnaireAnalytics
import com.lanvolio.app.ui.questionnaire.apnea.ApneaId
import com.lanvolio.app.usecase.LocaleProvider
import com.lanvolio.app.widget.MeasureSystem
import app.events.EventChannels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import locale.LocaleManager
import app.prefs.SettingsStore
import app.resources4.ApneaPostLinks
import app.resources4.StringRes
import app.util2.SuspendableUserActions

class ApneaQuestionnaireViewModel(
    private val apneaUseCase: ApneaRiskFactorCalculator,
    private val displayLocale: LocaleProvider,
    private val appSettings: SettingsStore,
    remoteConfigRepository: RemoteConfigRepository,
    private val analytics: QuestionnaireAnalytics,
    private val userDataRepository: UserDataRepository,
) : ViewModel(), ApneaQuestionnaireListener {

    private val keyedJobs = SuspendableUserActions()

    /**
     * Read once at construction; the two flags copied into state below are set only here.
     */
    private val abTestFlags = remoteConfigRepository.apneaQuestionnaireRemoteConfig()

    val state = ApneaQuestionnaireState().apply {
        isLoading = abTestFlags.homeSleepTestQuestionnaireButtonVisible
        isPartnerCampaign = abTestFlags.eliLillyQuestionnaireButtonVisible
    }

    val eventChannel = EventChannels.create<NavigationEvent>()

    init {
        state.apply {
            selectedItemIds = appSettings.apneaResults
            isSubmitting = with(LocaleManager) { displayLocale.getLocale().isEnglish() }

            // A non-empty saved list means an earlier run finished, so the screen opens on the
            // last page; otherwise a new run is logged as started.
            if (selectedItemIds.isEmpty()) {
                analytics.logApneaRiskStarted()
            } else {
                pageIndex = pages.lastIndex
            }
        }
    }

    /**
     * Hands the block to keyedJobs.restart under the given key; each of the two delayed steps
     * below uses its own fixed key.
     */
    private fun ViewModel.launchWithKey(
        key: Any,
        block: suspend CoroutineScope.() -> Unit,
    ) {
        with(keyedJobs) { restart(key, block) }
    }

    /**
     * Steps one page back. On the first page it leaves the screen, and on the last page it does
     * nothing. On any other page it removes the answer stored under the current page id before
     * decrementing.
     */
    override fun showIntro() {
        when (state.pageIndex) {
            0 -> onBack()
            state.pages.lastIndex -> Unit // Do nothing
            else -> {
                state.answers.remove(state.currentPage.id)
                state.pageIndex = (state.pageIndex - 1).coerceAtLeast(0)
            }
        }
    }

    /**
     * Starts the questionnaire over: resets the page, answers and selected ids, and clears the
     * saved results so init will not jump to the last page on the next start.
     */
    override fun showResults() {
        analytics.logApneaResultTapped(QuestionnaireAnalytics.ApneaAction.REPEAT)
        state.isSaving = false
        state.pageIndex = 0
        state.answers.clear()
        state.selectedItemIds = emptyList()
        appSettings.apneaResults = emptyList()
    }

    override fun onFinish() {
        analytics.logApneaResultTapped(QuestionnaireAnalytics.ApneaAction.HOME_SLEEP_TEST)
        eventChannel.send(NavigationEvent.OpenExternalUrl(url = "https://home-test.example/offer"))
    }

    /**
     * Measurement fields keep only their digits and decimal point, so "72.5kg" is stored as "72.5".
     * Other answer types are stored unchanged.
     */
    override fun saveAnswer(id: Questionnaire.QuestionId, answer: Questionnaire.Answer) {
        // Clean up values
        val cleanedAnswer: Questionnaire.Answer = when (answer) {
            is Questionnaire.WeightAnswer.Metric ->
                answer.copy(kg = answer.kg.filter { it.isDigit() || it == '.' })

            is Questionnaire.WeightAnswer.Imperial ->
                answer.copy(pounds = answer.pounds.filter { it.isDigit() || it == '.' })

            is Questionnaire.MeasureAnswer.Metric ->
                answer.copy(cm = answer.cm.filter { it.isDigit() || it == '.' })

            is Questionnaire.MeasureAnswer.Imperial ->
                answer.copy(
                    feet = answer.feet.filter(Char::isDigit),
                    inches = answer.inches.filter(Char::isDigit)
                )

            else -> answer
        }

        state.answers[id] = cleanedAnswer
    }

    override fun onInfoToggled() {
        state.isInfoExpanded = !state.isInfoExpanded
    }

    override fun onItemSelected(itemId: Questionnaire.QuestionId) {
        analytics.logApneaBreakdownTapped(itemId)

        // Items with no entry in postLinks are still logged but open nothing.
        val link = ApneaPostLinks.postLinks[itemId] ?: return
        eventChannel.send(NavigationEvent.OpenInternalPost(link))
    }

    /**
     * The mapNotNull cast keeps only ApneaId values, so the saved list can be shorter than
     * state.selectedItemIds, which pageCount counts.
     */
    private fun saveSelectedIds() {
        state.selectedItemIds = apneaUseCase.getRiskFactorIds(state.answers)
        appSettings.apneaResults = state.selectedItemIds.mapNotNull { it as? ApneaId }
    }

    /**
     * Runs before leaving a page. Weight, height and gender answers are written into the user
     * profile, and a choice answer on any other page is logged. A page without a stored answer of
     * the expected type changes nothing.
     */
    private fun updateUserProfile(page: Questionnaire.Page) {
        when (page.id) {
            ApneaId.WEIGHT -> {
                when (val answer = state.answers[page.id]) {
                    is Questionnaire.WeightAnswer.Metric -> {
                        // This relies on the field holding at least one digit, since it is parsed
                        // with toFloat().
                        userDataRepository.updateProfile {
                            it.copy(
                                weight = Weight.KG(value = answer.kg.toFloat())
                            )
                        }
                    }

                    is Questionnaire.WeightAnswer.Imperial -> {
                        userDataRepository.updateProfile {
                            it.copy(
                                weight = Weight.LBS(value = answer.pounds.toFloat())
                            )
                        }
                    }

                    else -> Unit // Do nothing
                }
            }

            ApneaId.HEIGHT -> {
                when (val answer = state.answers[page.id]) {
                    is Questionnaire.MeasureAnswer.Metric -> {
                        userDataRepository.updateProfile {
                            it.copy(
                                height = Length.CM(
                                    value = answer.cm.toFloat()
                                )
                            )
                        }
                    }

                    is Questionnaire.MeasureAnswer.Imperial -> {
                        userDataRepository.updateProfile {
                            it.copy(
                                height = answer.inchesValue?.let { Length.IN(value = it) }
                            )
                        }
                    }

                    else -> Unit // Do nothing
                }
                // Logged after the height page whatever the answer type; the BMI uses whichever
                // weight and height answers are stored at that moment.
                analytics.logApneaBmiAnswer(
                    bmi = apneaUseCase.calculateBmiFromAnswers(state.answers)
                )
            }

            ApneaId.GENDER -> {
                when (val answer = state.answers[page.id]) {
                    is Questionnaire.ChoiceAnswer -> {
                        val choice = answer.answerResId
                        // Any choice other than StringRes.gender_male is stored as FEMALE.
                        userDataRepository.updateProfile {
                            it.copy(
                                sex = if (choice == StringRes.gender_male) Gender.MALE else Gender.FEMALE
                            )
                        }
                    }

                    else -> Unit // Do nothing
                }
            }

            else -> {
                // Other pages look up their answer by question id, not page id, and only choice
                // answers are logged.
                page.question?.id?.let { questionId ->
                    when (val answer = state.answers[questionId]) {
                        is Questionnaire.ChoiceAnswer -> {
                            analytics.logApneaRiskAnswer(questionId, answer.id.analyticsId)
                        }

                        else -> Unit // Do nothing
                    }
                }
            }
        }
    }

    override fun onBack() {
        eventChannel.send(NavigationEvent.Back)
    }

    /**
     * Drops the current page's stored answer so that a value entered in the old unit system is not
     * read under the new one.
     */
    override fun onMeasureSystemChanged(measureSystem: MeasureSystem) {
        state.measureSystem = measureSystem
        state.answers.remove(state.currentPage.id)
    }

    /**
     * With 10 pages, index 7 moves to 8 at once. From 8 the next index is 9, the last one, so risk
     * factors are saved, isSaving is set, and the index becomes 9 after 500 ms. At 9 the clamp
     * keeps 9, so the saving branch runs again.
     */
    override fun onNextClicked() {
        updateUserProfile(state.currentPage)

        val page = (state.pageIndex + 1).coerceAtMost(state.pages.lastIndex)

        if (page == state.pages.lastIndex) {
            saveSelectedIds()
            state.isSaving = true

            launchWithKey(key = "lastPage") {
                // Short pause before showing the last page
                delay(timeMillis = 500)
                state.pageIndex = page
            }
        } else {
            state.pageIndex = page
        }
    }

    override fun onClose() {
        // The score is the number of selected risk-factor ids, not a count of pages.
        analytics.logApneaRiskCompleted(score = pageCount)
        eventChannel.send(NavigationEvent.Back)
    }

    override fun onRetry() {
        // Chooses between an external partner page and an internal post by the flag copied from
        // remote config at construction.
        if (state.isPartnerCampaign) {
            analytics.logApneaResultTapped(QuestionnaireAnalytics.ApneaAction.LEARN_MORE_ELI_LILLY)
            eventChannel.send(NavigationEvent.OpenExternalUrl(url = "https://partner-campaign.example/apnea"))
        } else {
            analytics.logApneaResultTapped(QuestionnaireAnalytics.ApneaAction.LEARN_MORE)
            eventChannel.send(NavigationEvent.OpenInternalPost("/posts/67ae19afb0862ff71cdc0f30"))
        }
    }

    /**
     * The answer is stored at once while the advance waits 500 ms. onNextClicked then reads the
     * current page at that moment, so the profile update sees this stored answer.
     */
    override fun onNextWithAnswerClicked(id: Questionnaire.QuestionId, answer: Questionnaire.Answer) {
        saveAnswer(id, answer)
        launchWithKey(key = "onPageButtonClicked") {
            delay(timeMillis = 500)
            onNextClicked()
        }
    }

    /**
     * Counts the in-memory selected ids, so it is zero after showResults until the last page is
     * reached again.
     */
    private val pageCount: Int
        get() = state.selectedItemIds.size
}
