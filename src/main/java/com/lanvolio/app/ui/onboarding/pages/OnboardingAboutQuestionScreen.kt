/*
 * Builds the onboarding questions about the user: four thin wrappers each pick a question string,
 * an answer list, an optional description and a view model keyed by topic, then pass them to one
 * stateful screen. That screen sends the question into the view model once and forwards showSkip
 * to it. It also handles each item that getEvents yields by calling the continue or skip callback.
 * It renders the view model's state through a stateless scaffold, which places the answer buttons
 * between weighted spacers and adds an optional subtitle. Each answer button centres its label
 * across the whole row, even when a leading icon takes space on the left.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.lanvolio.app.R
import com.lanvolio.app.service.setting.DryMouth
import com.lanvolio.app.service.setting.NasalBlockage
import com.lanvolio.app.service.setting.SettingItem as ProfileChoiceAnswer
import com.lanvolio.app.service.setting.SleepingPosition
import com.lanvolio.app.service.setting.Tiredness
import components.WeightSpacer
import kotlin.math.max
import app.ui.onboarding.OnboardingDefaults
import org.koin.androidx.compose.koinViewModel
import theme.LocalOnboardingColors
import app.theme4.AppTheme
import theme.LocalAppTypography as LocalOnboardingTypography
import theme.LocalSpacing
import compose.ext.intToDp

/**
 * Emits one selection button per answer, in list order, followed by a large spacer. A button is
 * highlighted when its answer equals selected by ==, so a null selected highlights none. An empty
 * list emits nothing.
 */
@Composable
internal fun <T : ProfileChoiceAnswer> ProfileChoiceQuestions(
    questions: List<T>,
    onSelect: (T) -> Unit,
    selected: T? = null,
) {
    // The spacer comes after every button, the last one included, so a gap always sits below the
    // final answer.
    questions.forEach { question ->
        OnboardingDefaults.OnboardingSelectionButton(
            selected = question == selected,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = OnboardingDimens.selectionButtonMinHeight),
            onClick = { onSelect(question) },
            enabled = true,
            content = {
                val icon = question.icon
                if (icon == null) {
                    // With no icon, the label spans the full button width and is centred by its
                    // own text alignment.
                    Text(
                        text = stringResource(question.title),
                        textAlign = TextAlign.Center,
                        style = LocalOnboardingTypography.current.textSelectionParagraph,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = OnboardingDimens.selectionTextPadding)
                            .align(Alignment.Center),
                    )
                } else {
                    val density = LocalDensity.current
                    // These three widths are measured pixels, filled in by onSizeChanged after
                    // layout. They start at 0 and are remembered per button across recompositions.
                    var rowWidth by remember { mutableIntStateOf(0) }
                    var textWidth by remember { mutableIntStateOf(0) }
                    var iconWidth by remember { mutableIntStateOf(0) }
                    // Shifts the text so that it is centred in the whole row despite the leading icon.
                    val textOffset by remember {
                        derivedStateOf {
                            // The offset moves the text's centre onto the row's centre. Example:
                            // with row 300, icon 60 and text 100, the result is 150 - (60 + 50) =
                            // 40 px, so the text's centre lands at 60 + 40 + 50 = 150. A text 250
                            // wide gives -35, which is clamped to 0, so the text never moves left
                            // into the icon. Before measurement all widths are 0, so there is no
                            // shift. Integer division drops odd halves.
                            max(0, rowWidth / 2 - (iconWidth + textWidth / 2)).intToDp(density)
                        }
                    }
                    // Intrinsic max height makes the row as tall as its tallest child, so the
                    // icon's fillMaxHeight matches the label's height rather than stretching
                    // without limit.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(IntrinsicSize.Max)
                            .align(Alignment.Center)
                            .onSizeChanged {
                                rowWidth = it.width
                            },
                    ) {
                        // The icon is decorative (null content description), since the label
                        // carries the meaning. Its measured width feeds iconWidth for the offset
                        // above.
                        Image(
                            painter = painterResource(icon),
                            contentDescription = null,
                            modifier = Modifier
                                .width(OnboardingDimensions.headerHeight)
                                .fillMaxHeight()
                                .onSizeChanged {
                                    iconWidth = it.width
                                },
                        )
                        // The offset is applied before onSizeChanged and does not change the
                        // measured size. textWidth therefore stays the same whatever the shift,
                        // and the derived offset cannot feed back on itself.
                        Text(
                            text = stringResource(question.title),
                            textAlign = TextAlign.Center,
                            style = LocalOnboardingTypography.current.textSelectionParagraph,
                            modifier = Modifier
                                .offset(x = textOffset)
                                .onSizeChanged {
                                    textWidth = it.width
                                }
                        )
                    }
                }
            },
        )
        Spacer(modifier = Modifier.height(LocalSpacing.current.large))
    }
}

/**
 * The view model key makes Koin keep a separate OnboardingQuestionViewModel instance for each
 * topic, so answers on one page don't leak into another.
 */
@Composable
internal fun OnboardingAboutSleepingPositionScreen(
    onContinueClick: () -> Unit,
    onSkipClick: () -> Unit,
    startSpacing: Float = 0f,
    showSkip: Boolean = true,
) {
    OnboardingAboutQuestionScreen(
        title = R.string.onboarding_about_sleeping_position_question,
        answers = SleepingPosition.allAnswers,
        onContinueClick = onContinueClick,
        onSkipClick = onSkipClick,
        startSpacing = startSpacing,
        showSkip = showSkip,
        viewModel = koinViewModel<OnboardingQuestionViewModel>(key = "SleepingPosition"),
    )
}

/**
 * Unlike the sleeping-position page, this page passes a description string, which appears below
 * the answers.
 */
@Composable
internal fun OnboardingAboutTirednessScreen(
    onContinueClick: () -> Unit,
    onSkipClick: () -> Unit,
    startSpacing: Float = 0f,
    showSkip: Boolean = true,
) {
    OnboardingAboutQuestionScreen(
        title = R.string.onboarding_about_tiredness_question,
        answers = Tiredness.allAnswers,
        onContinueClick = onContinueClick,
        onSkipClick = onSkipClick,
        subtitle = R.string.onboarding_about_tiredness_description,
        startSpacing = startSpacing,
        showSkip = showSkip,
        viewModel = koinViewModel<OnboardingQuestionViewModel>(key = "Tiredness"),
    )
}

/**
 * The answers come from a function call here rather than a property, but they are passed on the
 * same way.
 */
@Composable
internal fun OnboardingAboutDryMouthScreen(
    onContinueClick: () -> Unit,
    onSkipClick: () -> Unit,
    startSpacing: Float = 0f,
    showSkip: Boolean = true,
) {
    OnboardingAboutQuestionScreen(
        title = R.string.onboarding_about_dry_mouth_question,
        answers = DryMouth.getAllAnswers(),
        onContinueClick = onContinueClick,
        onSkipClick = onSkipClick,
        startSpacing = startSpacing,
        showSkip = showSkip,
        viewModel = koinViewModel<OnboardingQuestionViewModel>(key = "DryMouth"),
    )
}

/**
 * Like tiredness, this page supplies a description shown beneath the answer buttons.
 */
@Composable
internal fun OnboardingAboutNasalBlockageScreen(
    onContinueClick: () -> Unit,
    onSkipClick: () -> Unit,
    startSpacing: Float = 0f,
    showSkip: Boolean = true,
) {
    OnboardingAboutQuestionScreen(
        title = R.string.onboarding_about_nasal_blockage_question,
        answers = NasalBlockage.allAnswers,
        onContinueClick = onContinueClick,
        onSkipClick = onSkipClick,
        subtitle = R.string.onboarding_about_nasal_blockage_description,
        startSpacing = startSpacing,
        showSkip = showSkip,
        viewModel = koinViewModel<OnboardingQuestionViewModel>(key = "NasalBlockage"),
    )
}

/**
 * Connects a question definition to the view model: it loads the question, relays showSkip, turns
 * events into navigation callbacks, and draws whatever state the view model currently holds.
 */
@Composable
internal fun OnboardingAboutQuestionScreen(
    @StringRes title: Int,
    answers: List<ProfileChoiceAnswer>,
    onContinueClick: () -> Unit,
    onSkipClick: () -> Unit,
    @StringRes subtitle: Int? = null,
    startSpacing: Float = 0f,
    showSkip: Boolean = true,
    viewModel: OnboardingQuestionViewModel = koinViewModel(),
) {
    // Read on every recomposition, so new titles, answers or selections appear as soon as the view
    // model's state changes.
    val state = viewModel.getAnswerState()

    // Keyed on Unit, this runs only when the screen enters composition. Later changes to title,
    // answers or subtitle are not sent again while it stays composed.
    LaunchedEffect(Unit) {
        viewModel.setAnswers(title, answers, subtitle)
    }

    // Keyed on both callbacks, so passing new lambdas cancels this loop and starts a new one that
    // uses them. Each GoToNext or Skip event calls its callback once.
    LaunchedEffect(onContinueClick, onSkipClick) {
        for (event in viewModel.getEvents()) {
            when (event) {
                OnboardingStepEvent.GoToNext -> onContinueClick()
                OnboardingStepEvent.Skip -> onSkipClick()
            }
        }
    }

    // Re-runs whenever showSkip changes. The skip button itself is always drawn below, so any
    // hiding depends on the view model.
    LaunchedEffect(showSkip) {
        viewModel.setSkipVisibility(showSkip)
    }
    // Until setAnswers has run, the title in the state is null, and an empty string is shown
    // instead.
    val questionTitle = state.title?.let { stringResource(it) } ?: ""
    // The view model's footer resource becomes the subtitle under the answers. With no footer, no
    // subtitle is drawn.
    val body = state.footer?.let { stringResource(it) }
    // Clicks go straight to view model methods. Continue and skip arrive back here only as events,
    // through the loop above.
    OnboardingAboutQuestionScreen(
        title = questionTitle,
        answers = state.answers,
        onAnswerClicked = viewModel::onAnswerSelected,
        onContinueClicked = viewModel::onNext,
        onSkipClicked = viewModel::onSkip,
        selected = state.selectedAnswer,
        subtitle = body,
        startSpacing = startSpacing,
    )
}

/**
 * Content for onboarding that shows a question with answers, and also buttons for continue and skip.
 * @param title The title of the question
 * @param answers The list of possible answers
 * @param onAnswerClicked The callback for when an answer is clicked
 * @param onContinueClicked The callback for when the continue button is clicked
 * @param onSkipClicked The callback for when the skip button is clicked
 * @param selected The currently selected answer
 * @param subtitle Optional subtitle to display below the answers
 * @param startSpacing The start spacing passed on to the scaffold
 */
@Composable
private fun <T : ProfileChoiceAnswer> OnboardingAboutQuestionScreen(
    title: String,
    answers: List<T>,
    onAnswerClicked: (T) -> Unit,
    onContinueClicked: () -> Unit,
    onSkipClicked: () -> Unit,
    selected: T? = null,
    subtitle: String? = null,
    startSpacing: Float = 0f,
) {
    // startSpacing is passed through as the scaffold's page offset. The continue button calls
    // onContinueClicked.
    OnboardingDefaults.OnboardingScaffold(
        pageOffset = startSpacing,
        buttonText = stringResource(R.string.onboarding_continue),
        onNextClick = onContinueClicked,
        title = title,
        footer = {
            with(OnboardingDefaults) {
                // The skip button is placed in the footer unconditionally.
                SkipButton(
                    onClick = onSkipClicked,
                    text = stringResource(R.string.onboarding_skip),
                )
            }
        },
        content = {
            Column(modifier = Modifier.padding(horizontal = LocalSpacing.current.screen)) {
                // This spacer and the one below have equal weight, so without a subtitle the
                // answers sit centred in the free height.
                WeightSpacer(1f)
                ProfileChoiceQuestions(
                    questions = answers,
                    onSelect = onAnswerClicked,
                    selected = selected,
                )
                // With a subtitle, the weights 1, 1 and 2 split the free height into quarters: one
                // above the answers, one between the answers and the subtitle, and two below.
                WeightSpacer(1f)
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        style = LocalOnboardingTypography.current.paragraphSmall,
                        color = LocalOnboardingColors.current.textSecondary,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(LocalSpacing.current.small)
                            .padding(bottom = LocalSpacing.current.screen),
                    )
                    // This double weight pushes the subtitle up toward the answers, away from the
                    // footer.
                    WeightSpacer(2f)
                }
            }
        },
    )
}

/** The answer buttons' text styles, taken from the theme's body styles. */
private val AppTheme.TextStyles.textSelectionParagraph get() = bodyLarge
/**
 * The subtitle under the answers uses the theme's small body style.
 */
private val AppTheme.TextStyles.paragraphSmall get() = bodySmall
