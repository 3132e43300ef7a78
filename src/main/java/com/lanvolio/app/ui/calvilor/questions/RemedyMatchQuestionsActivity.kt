/*
 * Runs a question flow: each QuestionState from the view model becomes an image, question text and
 * up to four answer buttons, and a tapped answer is sent to the view model once. Data flows from
 * currentQuestion through renderQuestion to renderAnswers; after the first question, showQuestion
 * runs only when the image fade-out ends. Other view model events open the why-ask or BMI dialog,
 * start the results screen, or leave the screen. The questionShown and answerLocked flags carry
 * state between taps and renders. onCreate must assign binding before anything that reads it.
 */
package com.lanvolio.app.ui.calvilor.questions

import analytics.AnalyticsScreen
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.addCallback
import androidx.core.text.HtmlCompat
import com.lanvolio.app.ui.base.BaseActivity
import com.lanvolio.app.ui.calvilor.data.MatchedRemedy
import com.lanvolio.app.ui.calvilor.results.RemedyMatchResultsActivity
import com.lanvolio.app.util.setVisible
import databinding.ActivityRemedyMatchQuestionsBinding
import display.configureWindow
import display.doOnEnd
import display.screenSize
import flows.collectIn
import model.QuestionState
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R
import viewmodel.RemedyMatchQuestionsViewModel
import views.setHeight
import views.setTopMargin
import views.setTopPadding

class RemedyMatchQuestionsActivity : BaseActivity(), BmiDialogFragment.Listener {

    override val screenName: AnalyticsScreen = AnalyticsScreen("remedy_match_question")

    private val viewModel: RemedyMatchQuestionsViewModel by viewModel()

    /**
     * Stays false until renderAnswers first runs; after that, renderQuestion fades the image out
     * before swapping content.
     */
    private var questionShown = false
    /**
     * Set by submitAnswer so that repeated taps send only one selectAnswer; showQuestion and
     * showBmiDialog clear it again.
     */
    private var answerLocked = false

    private lateinit var binding: ActivityRemedyMatchQuestionsBinding

    /**
     * BmiDialogFragment.Listener callback that passes the slider value straight to the view model.
     */
    override fun onSliderChanged(value: Float) {
        viewModel.updateSliderValue(value)
    }

    // Shrinks the question image and moves the answers up when the content does not fit on screen.
    private fun applyLayoutMetrics() {
        val typedValue = TypedValue()
        // resolveAttribute returns false when the theme has no actionBarSize, so the offset falls
        // back to 0.
        val actionBarHeight = if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
        } else {
            0
        }

        // The status bar is subtracted because onCreate pads topLevel by that same height.
        val screenContentHeight = screenSize(this).y - this.statusBarHeight()
        val toolbarHeight = resources.getDimensionPixelSize(R.dimen.toolbar_height)
        val underAnswerPadding = resources.getDimensionPixelSize(R.dimen.under_answer_padding)
        val underNextButtonPadding = resources.getDimensionPixelSize(R.dimen.under_next_button_padding)
        val questionImageAnswersOverlap = resources.getDimensionPixelOffset(R.dimen.question_image_answers_overlap)
        val topMinimumPadding = resources.getDimensionPixelSize(R.dimen.top_minimum_padding)

        binding.toolbar.setVisible(true)

        binding.questionImage.setTopMargin(actionBarHeight)
        binding.questionsAndAnswersContainer.setTopMargin(actionBarHeight + toolbarHeight)
        // Example: toolbar 200, under-answer 300 and under-next 100 give 600; with 550 available,
        // the deficit is 50.
        val minimumContentHeight = toolbarHeight + underAnswerPadding + underNextButtonPadding
        if (minimumContentHeight > screenContentHeight) {
            val heightDeficit = minimumContentHeight - screenContentHeight

            // With topMinimumPadding 40, a deficit of 50 is under 80, so the image height and the
            // container margin both become 200 − 50 = 150, replacing the margin set above.
            if (heightDeficit < topMinimumPadding * 2) {
                val imageHeightToRemove = toolbarHeight - heightDeficit
                binding.questionImage.setHeight(imageHeightToRemove)
                binding.questionsAndAnswersContainer.setTopMargin(imageHeightToRemove)
            } else {
                val imageHeightToRemove = toolbarHeight - heightDeficit
                binding.questionsAndAnswersContainer.setTopMargin(imageHeightToRemove)
                val marginHeightToRemove = imageHeightToRemove + questionImageAnswersOverlap

                if (toolbarHeight > marginHeightToRemove) {
                    binding.questionImage.setHeight(marginHeightToRemove)
                }
            }
        }
    }

    private fun configureViewModelObservers() {
        // The !! throws if the LiveData ever holds null.
        viewModel.currentQuestion.observe(this) { handleQuestionState(it!!) }
        viewModel.whyAskEvents.collectIn(this, ::showWhyAskDialog)
        viewModel.matchedRemedies.collectIn(this, ::openResults)
        // Only this event calls super.onBackPressed; the system back press goes to
        // viewModel.goBack instead.
        viewModel.exitEvents.collectIn(this) { super.onBackPressed() }
        viewModel.bmiDialogEvents.collectIn(this) { showBmiDialog() }
    }

    private fun handleQuestionState(questionState: QuestionState) {
        renderQuestion(questionState)
    }

    private fun submitAnswer(answer: Int) {
        if (!answerLocked) {
            viewModel.selectAnswer(answer)
            answerLocked = true
        }
    }

    /**
     * Runs as the fade-out end action, so the new image and answers swap in while the image is
     * dimmed, and input is unlocked only then.
     */
    private fun showQuestion(questionState: QuestionState) {
        binding.questionImage.setImageResource(questionState.imageRes)
        renderAnswers(questionState)

        answerLocked = false
        // Restores the image to full opacity after the 0.2 fade in renderQuestion.
        binding.questionImage.animate().setDuration(200L).alpha(1f)
    }

    fun bindClickListeners() {
        binding.nextButton.setOnClickListener { onNextClick(it) }
        binding.backButton.setOnClickListener { onBackButtonClick(it) }
        binding.answerOne.setOnClickListener { submitAnswer(1) }
        binding.answerTwo.setOnClickListener { submitAnswer(2) }
        binding.answerThree.setOnClickListener { submitAnswer(3) }
        binding.answerFour.setOnClickListener { submitAnswer(4) }
        binding.closeButton.setOnClickListener { finish() }
    }

    private fun onNextClick(view: View) {
        viewModel.onNextClicked()
    }

    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * finish() removes this screen, so back from the results screen does not return to the
     * questions.
     */
    private fun openResults(matchedRemedies: ArrayList<MatchedRemedy>) {
        startActivity(RemedyMatchResultsActivity.createIntent(this, matchedRemedies))
        finish()
    }

    /**
     * Buttons past answers.size are hidden; with two answers, answerThree and answerFour go
     * invisible.
     */
    private fun renderAnswers(questionState: QuestionState) {
        val answers = questionState.answers
        val answerButtons = listOf(binding.answerOne, binding.answerTwo, binding.answerThree, binding.answerFour)

        for (answerIndex in answerButtons.indices) {
            if (answers.size > answerIndex) {
                answerButtons[answerIndex].setVisible(true)
                answerButtons[answerIndex].text = getString(answers[answerIndex].textRes)
                // A highlighted answer takes the theme's selectableItemBackground, and every other
                // answer gets the fixed button drawable.
                if (answers[answerIndex].isHighlighted) {
                    val typedValue = TypedValue()
                    theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
                    answerButtons[answerIndex].setBackgroundResource(typedValue.resourceId)
                } else {
                    answerButtons[answerIndex].setBackgroundResource(R.drawable.answer_button_background)
                }
            } else {
                answerButtons[answerIndex].setVisible(false)
            }
        }

        binding.questionText.text = HtmlCompat.fromHtml(getString(questionState.questionTextRes), 63)

        questionShown = true
    }

    /**
     * The first call draws right away without animation and leaves answerLocked unchanged, since
     * it starts false.
     */
    private fun renderQuestion(questionState: QuestionState) {
        if (questionShown) {
            binding.questionImage.animate().setDuration(200L).alpha(0.2f).doOnEnd { showQuestion(questionState) }
        } else {
            binding.questionImage.setImageResource(questionState.imageRes)
            renderAnswers(questionState)
        }
    }

    private fun showBmiDialog() {
        // Unlocks answers so the user can still tap after the dialog the chosen answer led to.
        answerLocked = false
        BmiDialogFragment.newInstance().show(supportFragmentManager, "BmiDialog")
    }

    private fun showWhyAskDialog(questionState: QuestionState) {
        WhyAskDialogFragment.newInstance(questionState).show(supportFragmentManager, "WhyAskDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemedyMatchQuestionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Window setup and top padding come before applyLayoutMetrics, which relies on the status
        // bar height being excluded.
        configureWindow(this)
        binding.topLevel.setTopPadding(this.statusBarHeight())
        applyLayoutMetrics()
        configureViewModelObservers()
        bindClickListeners()

        // Registering this callback sends back presses to the view model, which may step to the
        // previous question or emit an exit event.
        onBackPressedDispatcher.addCallback {
            viewModel.goBack()
        }
    }
}
