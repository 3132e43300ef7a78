/*
 * Backs one onboarding page that asks for either height or weight, depending on screenType. At
 * construction it reads the stored profile once and fills uiState with a prefilled answer and unit
 * system. onQuestionnaireAnswered and onMeasureSystemChanged change only uiState. The profile
 * store is written only when onSkipClick or onNextClick calls applyAnswerToProfile, which then
 * recomputes BMI for analytics. Analytics calls go through analyticsGate and are dropped while it
 * is disabled, and navigation is reported through events.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.lifecycle.ViewModel
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.onboarding.OnboardingAnalytics
import com.lanvolio.app.ui.questionnaire.Questionnaire
import com.lanvolio.app.ui.questionnaire.Questionnaire.Answer
import com.lanvolio.app.ui.questionnaire.Questionnaire.DoubleErrorValidation
import com.lanvolio.app.ui.questionnaire.Questionnaire.MeasureAnswer
import com.lanvolio.app.ui.questionnaire.Questionnaire.MeasureAnswer.Imperial as ImperialAnswer
import com.lanvolio.app.ui.questionnaire.Questionnaire.MeasureAnswer.Metric as MetricAnswer
import com.lanvolio.app.ui.questionnaire.Questionnaire.SingleErrorValidation
import com.lanvolio.app.ui.questionnaire.Questionnaire.WeightAnswer
import com.lanvolio.app.ui.questionnaire.Questionnaire.WeightAnswer.Imperial as ImperialWeightAnswer
import com.lanvolio.app.ui.questionnaire.Questionnaire.WeightAnswer.Metric as MetricWeightAnswer
import com.lanvolio.app.usecase.BmiCalculator
import com.lanvolio.app.widget.MeasureSystem
import app.events.EventChannels
import kotlin.math.roundToInt
import app.ui.onboarding.OnboardingAnalyticsGate
import app.ui.onboarding.OnboardingProfileStore
import app.resources4.StringRes

class OnboardingAboutYouMeasureViewModel(
  private val screenType: Companion.ScreenType,
  private val onboardingUserProfile: OnboardingProfileStore,
  private val bmiUseCase: BmiCalculator,
  analytics: OnboardingAnalytics,
) : ViewModel(), OnboardingAboutYouView, OnboardingAnalyticsGate {

  /**
   * Holds the enabled flag that whenAnalyticsEnabled checks. setAnalyticsEnabled flips it, and the
   * overridden analytics members below only forward to it.
   */
  private val analyticsGate = OnboardingAnalyticsGate.DefaultOnboardingAnalyticsGate(analytics)

  val events = EventChannels.create<OnboardingDetailsEvent>()

  companion object {
    // Carries the string ids for each page kind. errorText is what onQuestionnaireAnswered puts
    // into selectedValue when validation reports an error.
    enum class ScreenType(
      val titleText: Int,
      val rationaleText: Int,
      val errorText: Int,
    ) {
      HEIGHT(
        titleText = StringRes.height_title,
        rationaleText = StringRes.height_rationale,
        errorText = StringRes.height_error,
      ),
      WEIGHT(
        titleText = StringRes.weight_title,
        rationaleText = StringRes.weight_rationale,
        errorText = StringRes.weight_error,
      ),
    }
  }

  /**
   * Built once here, so the profile is read only at construction and later profile changes do not
   * refill it. heightValue and weightValue receive this screen type's title and rationale string
   * ids.
   */
  val uiState = OnboardingMeasureState().also { state ->
    state.heightValue = screenType.titleText
    state.weightValue = screenType.rationaleText
    val userProfile = onboardingUserProfile.getUserProfile()

    when(screenType) {
      ScreenType.HEIGHT -> populateHeight(userProfile.height, state)
      ScreenType.WEIGHT -> populateWeight(userProfile.weight, state)
    }
  }

  override val analytics: OnboardingAnalytics
    get() = analyticsGate.analytics

  override fun whenAnalyticsEnabled(action: OnboardingAnalytics.() -> Unit) {
    analyticsGate.whenAnalyticsEnabled(action)
  }

  override val isEnabled: Boolean get() = analyticsGate.isEnabled

  fun setAnalyticsEnabled(enabled: Boolean) {
    analyticsGate.isEnabled = enabled
  }

  /**
   * Recomputes BMI from the stored profile, not from uiState, so it has to run after the answer is
   * written. When the calculator returns null, nothing is logged and null is returned.
   */
  fun updateBmi(): Unit? {
    val userProfile = onboardingUserProfile.getUserProfile()
    return bmiUseCase.calculateBmiFromMeasurements(
      weight = userProfile.weight,
      height = userProfile.height,
    )?.let { newBmi ->
      val bmi = newBmi.toFloat()
      whenAnalyticsEnabled { logBmi(bmi) }
    }
  }

  /**
   * A missing height falls back to imperial with a default-constructed answer. Centimetres are
   * rounded, so 172.6 becomes "173". Inches are split with toFeetAndInches, then feet is truncated
   * and inches rounded, so 5.0 ft and 10.6 in show as "5" and "11".
   */
  fun populateHeight(height: Length?, state: OnboardingMeasureState) {
    when (height) {
      null -> {
        state.measureSystem = MeasureSystem.Imperial
        state.currentQuestion = ImperialAnswer()
      }
      is Length.CM -> {
        state.measureSystem = MeasureSystem.Metric
        state.currentQuestion = MetricAnswer(
          height.value.roundToInt().toString()
        )
      }
      is Length.IN -> {
        state.measureSystem = MeasureSystem.Imperial
        val (feet, inches) = height.toFeetAndInches()
        state.currentQuestion = ImperialAnswer(
          feet = feet.toInt().toString(),
          inches = inches.roundToInt().toString()
        )
      }
    }
  }

  /**
   * Follows the same rules as populateHeight: null falls back to imperial, and kilograms or pounds
   * are rounded to whole numbers, so 70.4 kg shows as "70".
   */
  fun populateWeight(weight: Weight?, state: OnboardingMeasureState) {
    when (weight) {
      null -> {
        state.measureSystem = MeasureSystem.Imperial
        state.currentQuestion = ImperialWeightAnswer()
      }
      is Weight.KG -> {
        state.measureSystem = MeasureSystem.Metric
        state.currentQuestion = MetricWeightAnswer(
          weight.value.roundToInt().toString()
        )
      }
      is Weight.LBS -> {
        state.measureSystem = MeasureSystem.Imperial
        state.currentQuestion = ImperialWeightAnswer(
          pounds = weight.value.roundToInt().toString()
        )
      }
    }
  }

  /**
   * Replaces the current answer with a default-constructed one of the same class, which keeps the
   * unit system. Any other answer type is left unchanged.
   */
  fun resetAnswerToEmpty() {
    uiState.currentQuestion.run {
      when (this) {
        is MetricWeightAnswer -> {
          uiState.currentQuestion = MetricWeightAnswer()
        }
        is ImperialWeightAnswer -> {
          uiState.currentQuestion = ImperialWeightAnswer()
        }
        is MetricAnswer -> {
          uiState.currentQuestion = MetricAnswer()
        }
        is ImperialAnswer -> {
          uiState.currentQuestion = ImperialAnswer()
        }
        else -> { }
      }
    }
  }


  /**
   * Text that does not parse as a float, such as "7o", is stored as null, while "70.5" in a metric
   * weight answer becomes Weight.KG(70.5). BMI is refreshed afterwards because updateBmi reads
   * both measurements back from the store.
   */
  private fun Answer.applyAnswerToProfile() {
    when (this) {
      is MetricWeightAnswer -> onboardingUserProfile.setWeight(
        weight = kg.toFloatOrNull()?.let { Weight.KG(it) }
      )
      is ImperialWeightAnswer -> onboardingUserProfile.setWeight(
        weight = pounds.toFloatOrNull()?.let { Weight.LBS(it) }
      )
      is MetricAnswer -> onboardingUserProfile.setHeight(
        height = cm.toFloatOrNull()?.let { Length.CM(it) }
      )
      is ImperialAnswer -> onboardingUserProfile.setHeight(
        height = inchesValue?.let { Length.IN(it) }
      )
      else -> { }
    }
    updateBmi()
  }

  /**
   * Switching units discards the typed value and starts a default answer in the new system. The
   * else branch covers imperial on the weight screen.
   */
  override fun onMeasureSystemChanged(measureSystem: MeasureSystem) {
    uiState.measureSystem = measureSystem
    uiState.currentQuestion = when {
      measureSystem == MeasureSystem.Metric && screenType == ScreenType.HEIGHT ->
        MetricAnswer()
      measureSystem == MeasureSystem.Imperial && screenType == ScreenType.HEIGHT ->
        ImperialAnswer()
      measureSystem == MeasureSystem.Metric && screenType == ScreenType.WEIGHT ->
        MetricWeightAnswer()
      else ->
        ImperialWeightAnswer()
    }
  }

  /**
   * A single error only ever flags height. A double error flags height from first and weight from
   * second, and any other result clears both flags. If either flag is set, selectedValue becomes
   * this screen's error text; otherwise it becomes null.
   */
  override fun onQuestionnaireAnswered(answer: Answer) {
    uiState.currentQuestion = answer

    val validation = with(Questionnaire) { answer.validate() }
    val showHeightError = when (validation) {
      is SingleErrorValidation -> validation.error
      is DoubleErrorValidation -> validation.first
      else -> false
    }

    val showWeightError = when (validation) {
      is SingleErrorValidation -> false
      is DoubleErrorValidation -> validation.second
      else -> false
    }

    uiState.run {
      currentQuestion = answer
      showHeightDialog = showHeightError
      showWeightDialog = showWeightError
      selectedValue = if (showHeightError || showWeightError) screenType.errorText else null
    }
  }

  /**
   * Weight answers are logged in kilograms through kgFloat and height answers in centimetres
   * through cmFloat, whatever unit was typed. The answer is then saved and GoToNext is sent.
   */
  override fun onSkipClick() {
    val answer = uiState.currentQuestion
    when (answer) {
      is WeightAnswer -> whenAnalyticsEnabled {
        logWeight(answer.kgFloat?.let { Weight.KG(it) })
      }
      is MeasureAnswer -> whenAnalyticsEnabled {
        logHeight(answer.cmFloat?.let { Length.CM(it) })
      }
      else -> { }
    }
    uiState.currentQuestion.applyAnswerToProfile()
    events.send(OnboardingDetailsEvent.GoToNext)
  }

  /**
   * The answer is cleared before it is saved, so the profile receives the default answer's value
   * rather than what was typed. It then logs a null measurement and sends Skip.
   */
  override fun onNextClick() {
    resetAnswerToEmpty()

    uiState.currentQuestion.applyAnswerToProfile()
    when (screenType) {
      ScreenType.HEIGHT -> {
        whenAnalyticsEnabled { logHeight(null) }
      }
      ScreenType.WEIGHT -> {
        whenAnalyticsEnabled { logWeight(null) }
      }
    }
    events.send(OnboardingDetailsEvent.Skip)
  }
}
