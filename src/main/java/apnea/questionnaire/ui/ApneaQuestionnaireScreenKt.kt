/*
 * Renders the apnea risk questionnaire as a sequence of animated pages in Compose. It reads
 * everything it shows from an ApneaQuestionnaireState and reports every user action to an
 * ApneaQuestionnaireListener. ApneaQuestionnaireScreen picks the page at uiState.pageIndex. It
 * dispatches on the page id for the fixed pages (launch, disclaimer, result and four section
 * intros) and on the question type for choice and measure questions. Most pages are wrapped in
 * ApneaButtonScreen, which adds a full-width primary button as a footer. A top bar, shown only
 * while the current page is complete, writes its measured height into uiState.sliderValue, and the
 * page area reads that value as its top padding.
 */
package apnea.questionnaire.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.takeOrElse
import app.analytics.AnalyticsScreenName
import app.analytics.ScreenAnalytics
import app.modifier.fadingEdgeSpan
import app.navigation.NavigationBarVisibilityEffect
import app.theme4.colorsLocal
import app.theme4.spacingLocal
import app.theme4.typographyLocal
import theme.LocalAppSpacing
import buttons.PrimaryButton
import app.ui.questionnaire.QuestionnaireDefaults
import app.widget.MeasureTextInput
import com.lanvolio.app.R
import com.lanvolio.app.ui.questionnaire.Questionnaire
import com.lanvolio.app.ui.questionnaire.apnea.ApneaId
import com.lanvolio.app.widget.MeasureSystem

/**
 * Shows one choice question as a vertical list of answer buttons inside the shared question
 * template. Tapping an answer records it and advances in one call, onNextWithAnswerClicked with
 * the question id and that answer, so this page has no separate Next button. The clipToBounds
 * modifier comes before the caller's modifier and the scroll, so scrolled content is clipped to
 * the screen's bounds.
 */
@Composable
private fun ApneaChoiceScreen(
    question: Questionnaire.ChoiceQuestion,
    uiState: ApneaQuestionnaireState,
    eventHandler: ApneaQuestionnaireListener,
    modifier: Modifier = Modifier,
) = QuestionnaireDefaults.QuestionScreenTemplate(
    question = { QuestionText(question.text) },
    content = {
        Column(
            verticalArrangement = Arrangement.spacedBy(spacingLocal.current.itemSpacing),
            modifier = Modifier.fillMaxWidth(),
        ) {
            // An answer shows as selected when the current answer is a ChoiceAnswer with the same
            // answerResId. Answers are matched by resource id rather than by instance. When
            // currentAnswer is null or of another type, the as? cast yields null and no button is
            // selected.
            question.answers.forEach { answer ->
                QuestionnaireDefaults.AnswerButton(
                    onClick = { eventHandler.onNextWithAnswerClicked(question.id, answer) },
                    text = stringResource(answer.answerResId),
                    selected = (uiState.currentAnswer as? Questionnaire.ChoiceAnswer)
                        ?.answerResId == answer.answerResId,
                )
            }
        }
    },
    contentPadding = ApneaQuestionnaireScreenDefaults.getApneaContentPadding(),
    modifier = Modifier
        .clipToBounds()
        .then(modifier)
        .verticalScroll(rememberScrollState()),
)

/**
 * Shows a distance or weight question with text inputs in the unit system held in uiState, plus a
 * Next button that calls onNextClicked. The button is enabled only when measurementWarnings maps
 * this question id to true. A missing entry counts as false, so the button stays disabled until
 * the map has an entry for the question.
 */
@Composable
private fun ApneaMeasureScreen(
    question: Questionnaire.MeasureQuestion,
    uiState: ApneaQuestionnaireState,
    eventHandler: ApneaQuestionnaireListener,
) = ApneaButtonScreen(
    onClick = eventHandler::onNextClicked,
    text = stringResource(R.string.button_next),
    enabled = uiState.measurementWarnings[question.id] ?: false,
) {
    // Derives two flags from the validation state stored for this question. A
    // SingleErrorValidation sets only the first flag, a DoubleErrorValidation supplies both, and
    // any other state, including no entry, gives false and false. Example:
    // DoubleErrorValidation(first = false, second = true) yields firstError = false and
    // secondError = true.
    val (firstError, secondError) = when (val errorState = uiState.answerStates[question.id]) {
        is Questionnaire.SingleErrorValidation -> errorState.error to false
        is Questionnaire.DoubleErrorValidation -> errorState.first to errorState.second
        else -> false to false
    }
    // With neither flag set, the hint is a single space. Otherwise it is the question's error
    // text, and it falls back to a single space when the question has no errorResId.
    val hint = when {
        !firstError && !secondError -> " "
        else -> question.errorResId?.let { stringResource(it) } ?: " "
    }

    Column {
        QuestionText(question.text)
        // Each branch pairs one measure with one unit system, giving four cases. This when has no
        // else branch, so any other combination renders only the question text with no input.
        when {
            question.measure == Questionnaire.Measure.Distance && uiState.measureSystem == MeasureSystem.Metric -> {
                // The stored answer is used only if its subtype matches the current unit system.
                // After the system is switched, the stored answer belongs to the other subtype,
                // the cast gives null and an empty default answer is shown in its place.
                val answer = uiState.answers[question.id] as? Questionnaire.MeasureAnswer.Metric
                    ?: Questionnaire.MeasureAnswer.Metric()
                // Every edit saves a copy of the current answer with only the edited field
                // replaced, so the other fields keep their stored values. Metric distance uses a
                // single centimetre field.
                MeasureTextInput(
                    value1 = answer.cm,
                    hint1 = stringResource(R.string.unit_centimeters),
                    system = uiState.measureSystem,
                    onValueChange1 = { value ->
                        eventHandler.saveAnswer(question.id, answer.copy(cm = value))
                    },
                    onMeasureChange = eventHandler::onMeasureSystemChanged,
                    hint3 = hint,
                    enabled1 = firstError,
                    enabled2 = secondError,
                )
            }

            question.measure == Questionnaire.Measure.Distance && uiState.measureSystem == MeasureSystem.Imperial -> {
                val answer = uiState.answers[question.id] as? Questionnaire.MeasureAnswer.Imperial
                    ?: Questionnaire.MeasureAnswer.Imperial()
                // Imperial distance is the only case with two inputs: feet in the first field and
                // inches in the second. Each field saves its own copy of the same answer, so
                // editing feet keeps the stored inches and editing inches keeps the stored feet.
                MeasureTextInput(
                    value1 = answer.feet,
                    hint1 = stringResource(R.string.unit_feet),
                    system = uiState.measureSystem,
                    onValueChange1 = { value ->
                        eventHandler.saveAnswer(question.id, answer.copy(feet = value))
                    },
                    onMeasureChange = eventHandler::onMeasureSystemChanged,
                    value2 = answer.inches,
                    hint2 = stringResource(R.string.unit_inches),
                    onValueChange2 = { value ->
                        eventHandler.saveAnswer(question.id, answer.copy(inches = value))
                    },
                    hint3 = hint,
                    enabled1 = firstError,
                    enabled2 = secondError,
                )
            }

            question.measure == Questionnaire.Measure.Weight && uiState.measureSystem == MeasureSystem.Metric -> {
                // Metric weight uses kilograms alone in the first field. No second value is
                // passed, but secondError is still passed as enabled2, as in the other branches.
                val answer = uiState.answers[question.id] as? Questionnaire.WeightAnswer.Metric
                    ?: Questionnaire.WeightAnswer.Metric()
                MeasureTextInput(
                    value1 = answer.kg,
                    hint1 = stringResource(R.string.unit_kilograms),
                    system = uiState.measureSystem,
                    onValueChange1 = { value ->
                        eventHandler.saveAnswer(question.id, answer.copy(kg = value))
                    },
                    onMeasureChange = eventHandler::onMeasureSystemChanged,
                    hint3 = hint,
                    enabled1 = firstError,
                    enabled2 = secondError,
                )
            }

            question.measure == Questionnaire.Measure.Weight && uiState.measureSystem == MeasureSystem.Imperial -> {
                // Imperial weight also uses a single field, pounds, built from the stored answer
                // or an empty default in the same way as the other branches.
                val answer = uiState.answers[question.id] as? Questionnaire.WeightAnswer.Imperial
                    ?: Questionnaire.WeightAnswer.Imperial()
                MeasureTextInput(
                    value1 = answer.pounds,
                    hint1 = stringResource(R.string.unit_pounds),
                    system = uiState.measureSystem,
                    onValueChange1 = { value ->
                        eventHandler.saveAnswer(question.id, answer.copy(pounds = value))
                    },
                    onMeasureChange = eventHandler::onMeasureSystemChanged,
                    hint3 = hint,
                    enabled1 = firstError,
                    enabled2 = secondError,
                )
            }
        }
    }
}

/**
 * Disclaimer page: a start button that calls onNextClicked, below content taken from the shared
 * secondSectionLambda.
 */
@Composable
private fun ApneaDisclaimerScreen(
    eventHandler: ApneaQuestionnaireListener
) = ApneaButtonScreen(
    text = stringResource(R.string.button_start),
    onClick = eventHandler::onNextClicked,
    content = ApneaQuestionnaireScreenSingletons.secondSectionLambda,
)

/**
 * Launch page. It has the same start button and handler as the disclaimer page, but its content
 * comes from firstSectionLambda.
 */
@Composable
private fun ApneaLaunchScreen(
    eventHandler: ApneaQuestionnaireListener
) = ApneaButtonScreen(
    text = stringResource(R.string.button_start),
    onClick = eventHandler::onNextClicked,
    content = ApneaQuestionnaireScreenSingletons.firstSectionLambda,
)

/**
 * Intro page for one section. It shows the section's title and description, then passes
 * sectionIndex and the names of all four sections to SectionOverview. The list order (body, night,
 * day, health) lines up with the indices 0 to 3 that ApneaQuestionnaireScreen passes, so
 * reordering either one changes which name an index refers to.
 */
@Composable
private fun ApneaSectionScreen(
    sectionIndex: Int,
    titleResId: Int,
    descriptionResId: Int,
    eventHandler: ApneaQuestionnaireListener
) = ApneaButtonScreen(
    onClick = eventHandler::onNextClicked,
    text = stringResource(R.string.button_next),
) {
    Column {
        QuestionText(
            Questionnaire.QuestionText(titleResId = titleResId, descriptionResId = descriptionResId)
        )
        Spacer(modifier = Modifier.height(spacingLocal.current.sectionSpacing))
        QuestionnaireDefaults.SectionOverview(
            sectionIndex,
            listOf(
                R.string.apnea_section_body,
                R.string.apnea_section_night,
                R.string.apnea_section_day,
                R.string.apnea_section_health,
            ).map { stringResource(it) },
        )
    }
}

/**
 * Shared layout for pages that end in one button. The content goes into
 * QuestionWithFooterScreenTemplate with the apnea content padding. The footer holds the primary
 * button at full width, with horizontal padding and bottom padding. enabled defaults to true, and
 * only the measure screen passes a computed value.
 */
@Composable
private fun ApneaButtonScreen(
    onClick: () -> Unit,
    text: String,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) = QuestionnaireDefaults.QuestionWithFooterScreenTemplate(
    content = content,
    contentPadding = ApneaQuestionnaireScreenDefaults.getApneaContentPadding(),
    footer = {
        PrimaryButton(
            onClick = onClick,
            text = text,
            enabled = enabled,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LocalAppSpacing.current.horizontal)
                .padding(bottom = spacingLocal.current.buttonBottomPadding),
        )
    },
)

/**
 * Root composable of the questionnaire. It reports the screen name to analytics and hides the
 * navigation bar. It then stacks the animated page area and the top bar in one full-size box,
 * padded for the system bars and filled with the questionnaire background.
 */
@Composable
internal fun ApneaQuestionnaireScreen(
    uiState: ApneaQuestionnaireState,
    eventHandler: ApneaQuestionnaireListener,
) {
    AnalyticsScreenName(ScreenAnalytics("questionnaire_apnea_risk_test"))
    NavigationBarVisibilityEffect(false)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(QuestionnaireDefaults.BackgroundColor)
            .systemBarsPadding(),
    ) {
        // The system back gesture calls showIntro instead of going to the previous page. Stepping
        // back one page happens only through the top bar's back arrow, which calls onBack.
        BackHandler { eventHandler.showIntro() }

        // Pages start below the measured top bar, or at the default offset until it is measured
        AnimatedContent(
            targetState = uiState.pageIndex,
            modifier = Modifier
                .fillMaxSize()
                .padding(top = uiState.sliderValue.takeOrElse { QuestionnaireDefaults.TopBarHeight }),
            transitionSpec = QuestionnaireDefaults.ContentTransform,
            label = "page AnimatedContent",
        ) { pageIndex ->
            val page = uiState.pages[pageIndex]
            // Fixed pages are matched by id first, so a page with one of those ids never reaches
            // the question-type branches. The remaining pages are matched by the type of their
            // question. A page that fits neither makes error() throw an IllegalStateException
            // during composition.
            when {
                page.id == ApneaId.LAUNCH -> ApneaLaunchScreen(
                    eventHandler = eventHandler,
                )

                page.id == ApneaId.DISCLAIMER -> ApneaDisclaimerScreen(
                    eventHandler = eventHandler,
                )

                page.id == ApneaId.RESULT -> ApneaResult(
                    uiState = uiState,
                    eventHandler = eventHandler,
                )

                // Sections use indices 0 (body), 1 (night), 2 (day) and 3 (health), matching the
                // name list built in ApneaSectionScreen.
                page.id == ApneaId.SECTION_BODY -> ApneaSectionScreen(
                    sectionIndex = 0,
                    titleResId = R.string.apnea_section_body_title,
                    descriptionResId = R.string.apnea_section_body_description,
                    eventHandler = eventHandler,
                )

                page.id == ApneaId.SECTION_NIGHT -> ApneaSectionScreen(
                    sectionIndex = 1,
                    titleResId = R.string.apnea_section_night_title,
                    descriptionResId = R.string.apnea_section_night_description,
                    eventHandler = eventHandler,
                )

                page.id == ApneaId.SECTION_DAY -> ApneaSectionScreen(
                    sectionIndex = 2,
                    titleResId = R.string.apnea_section_day_title,
                    descriptionResId = R.string.apnea_section_day_description,
                    eventHandler = eventHandler,
                )

                page.id == ApneaId.SECTION_HEALTH -> ApneaSectionScreen(
                    sectionIndex = 3,
                    titleResId = R.string.apnea_section_health_title,
                    descriptionResId = R.string.apnea_section_health_description,
                    eventHandler = eventHandler,
                )

                // Choice questions go to the list of answer buttons. Measure questions are checked
                // next, so a page whose question is of neither type falls through to the error
                // branch.
                page.question is Questionnaire.ChoiceQuestion -> ApneaChoiceScreen(
                    question = page.question as Questionnaire.ChoiceQuestion,
                    uiState = uiState,
                    eventHandler = eventHandler,
                )

                page.question is Questionnaire.MeasureQuestion -> ApneaMeasureScreen(
                    question = page.question as Questionnaire.MeasureQuestion,
                    uiState = uiState,
                    eventHandler = eventHandler,
                )

                else -> error("Invalid page: $page")
            }
        }

        // The bar appears whenever isCurrentPageComplete becomes true: it fades in over 500 ms
        // while sliding down from one full bar height above. When the flag turns false, it fades
        // and slides back up the same way.
        AnimatedVisibility(
            visible = uiState.isCurrentPageComplete,
            enter = fadeIn(tween(500)) + slideInVertically(QuestionnaireDefaults.animationSpec) { -it },
            exit = fadeOut(tween(500)) + slideOutVertically(QuestionnaireDefaults.animationSpec) { -it },
        ) {
            // The density is read here during composition, because the onGloballyPositioned
            // callback runs outside composition. It is used there to convert the bar's measured
            // pixel height to Dp.
            val density = LocalDensity.current
            // The measured height is written back into uiState.sliderValue, which sets the top
            // padding of the pages above. The bar only exists while the current page is complete,
            // so pages keep the last measured value or the default. The back arrow is hidden on
            // page 0.
            QuestionnaireDefaults.TopBar(
                eventHandler::showIntro,
                eventHandler::onBack,
                uiState.progress,
                painterResource(R.drawable.ic_close),
                Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { uiState.sliderValue = with(density) { it.size.height.toDp() } },
                QuestionnaireDefaults.TopBarHeight,
                showBack = uiState.pageIndex != 0,
                showProgress = uiState.currentPage.progressVisible,
                showClose = uiState.currentPage.closeButtonVisible,
            )
        }
    }
}

/**
 * Result page: one scrollable column whose fading edges match the top and bottom of the apnea
 * content padding. The padding is applied after verticalScroll, so it scrolls with the content
 * instead of staying fixed. Under the title and the count sentence, it shows an expandable list of
 * the selected items, follow-up buttons chosen by state flags, a results action and the finish
 * button.
 */
@Composable
private fun ApneaResult(
    uiState: ApneaQuestionnaireState,
    eventHandler: ApneaQuestionnaireListener,
) = Column(
    modifier = Modifier
        .fillMaxSize()
        .fadingEdgeSpan(
            ApneaQuestionnaireScreenDefaults.getApneaContentPadding().calculateTopPadding(),
            ApneaQuestionnaireScreenDefaults.getApneaContentPadding().calculateBottomPadding(),
        )
        .verticalScroll(rememberScrollState())
        .padding(ApneaQuestionnaireScreenDefaults.getApneaContentPadding()),
) {
    Text(
        text = stringResource(R.string.apnea_result_title),
        style = typographyLocal.current.resultTitle,
    )
    Spacer(modifier = Modifier.height(spacingLocal.current.itemSpacing))

    Text(
        text = buildAnnotatedString {
            // The same count both selects the plural form and fills the format argument. Example:
            // with three selected items, count is 3 and the form for 3 is used with 3 inserted
            // into it.
            val count = uiState.selectedItemIds.size
            val description = pluralStringResource(R.plurals.apnea_result_count, count, count)
            append(description)
            // Emphasise the count inside the sentence
            val countIndex = description.indexOf(count.toString())
            if (countIndex != -1) {
                addStyle(
                    SpanStyle(fontWeight = FontWeight.Black),
                    countIndex,
                    count.toString().length + countIndex,
                )
            }
        },
        style = typographyLocal.current.body,
    )
    Spacer(modifier = Modifier.height(spacingLocal.current.sectionSpacing))

    // The details toggle and the list appear only when at least one item is selected. With zero
    // items, the page shows the count sentence and then goes straight to the buttons.
    if (uiState.selectedItemIds.isNotEmpty()) {
        // Animates the arrow between 0 and 180 degrees each time isInfoExpanded flips, and
        // onInfoToggled is what flips it.
        val arrowRotation by animateFloatAsState(
            if (uiState.isInfoExpanded) 180f else 0f,
            label = "Expansion Arrow animation",
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .clip(RoundedCornerShape(spacingLocal.current.cornerRadius))
                .clickable { eventHandler.onInfoToggled() }
                .padding(spacingLocal.current.rowPadding),
        ) {
            Text(
                text = stringResource(R.string.apnea_result_details),
                color = colorsLocal.current.accent,
                style = typographyLocal.current.label,
            )
            Spacer(modifier = Modifier.width(spacingLocal.current.iconSpacing))
            Icon(
                painter = painterResource(R.drawable.ic_arrow),
                contentDescription = null,
                modifier = Modifier.graphicsLayer {
                    // rotationZ turns the icon a quarter turn. rotationX flips it about the
                    // horizontal axis when expanded, so the arrow reverses direction while keeping
                    // the quarter turn.
                    rotationX = arrowRotation
                    rotationZ = 90f
                },
                tint = colorsLocal.current.accent,
            )
        }
        Spacer(modifier = Modifier.height(spacingLocal.current.sectionSpacing))

        // Each selected item becomes a full-width card whose tap reports that item through
        // onItemSelected. The same isSubmitting flag is passed to every card.
        AnimatedVisibility(visible = uiState.isInfoExpanded) {
            Column(
                verticalArrangement = Arrangement.spacedBy(spacingLocal.current.sectionSpacing),
            ) {
                uiState.selectedItemIds.forEach { item ->
                    ApneaResultRiskCard(
                        { eventHandler.onItemSelected(item) },
                        item,
                        Modifier.fillMaxWidth(),
                        uiState.isSubmitting,
                    )
                }
                Spacer(modifier = Modifier.height(spacingLocal.current.itemSpacing))
            }
        }
    }

    // The learn-more button appears when either flag is set. The partner campaign flag takes
    // precedence for the text and also marks the button as selected. A tap calls onRetry in both
    // cases.
    if (uiState.isPartnerCampaign || uiState.isSubmitting) {
        val textResId =
            if (uiState.isPartnerCampaign) R.string.apnea_result_learn_more_promotion else R.string.apnea_result_learn_more
        QuestionnaireDefaults.QuestionnaireIconButton(
            onClick = eventHandler::onRetry,
            text = stringResource(textResId),
            selected = uiState.isPartnerCampaign,
            leadingIcon = R.drawable.ic_learn_more,
            trailingIcon = R.drawable.ic_arrow,
        )
        Spacer(modifier = Modifier.height(spacingLocal.current.itemSpacing))
    }

    // The extra action button is shown only while isLoading is true, and a tap calls onFinish.
    if (uiState.isLoading) {
        QuestionnaireDefaults.QuestionnaireIconButton(
            onClick = { eventHandler.onFinish() },
            text = stringResource(R.string.apnea_result_extra_action),
            leadingIcon = R.drawable.ic_extra_action,
            trailingIcon = R.drawable.ic_arrow,
        )
        Spacer(modifier = Modifier.height(spacingLocal.current.itemSpacing))
    }

    // The results action is shown in every state and calls showResults.
    QuestionnaireDefaults.QuestionnaireIconButton(
        onClick = { eventHandler.showResults() },
        text = stringResource(R.string.apnea_result_action),
        leadingIcon = R.drawable.ic_result_action,
        trailingIcon = R.drawable.ic_action_trailing,
    )
    Spacer(modifier = Modifier.height(spacingLocal.current.sectionSpacing))
    Spacer(modifier = Modifier.weight(1f))

    // The finish button closes the questionnaire through onClose. It uses the same width and
    // padding as the footer button in ApneaButtonScreen.
    PrimaryButton(
        onClick = eventHandler::onClose,
        text = stringResource(R.string.button_finish),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = LocalAppSpacing.current.horizontal)
            .padding(bottom = spacingLocal.current.buttonBottomPadding),
    )
}

/**
 * Renders the title, then the description and footnote only when their resource ids are present,
 * each with its own spacer before it, and ends with a textSpacing spacer. Example: a text with a
 * footnote but no description gives title, spacer, footnote, spacer. The ColumnScope receiver
 * means it can only be called inside a Column.
 */
@Composable
private fun ColumnScope.QuestionText(text: Questionnaire.QuestionText) {
    Text(
        text = stringResource(text.titleResId),
        style = typographyLocal.current.questionTitle,
    )

    text.descriptionResId?.let { resId ->
        Spacer(modifier = Modifier.height(spacingLocal.current.itemSpacing))

        Text(
            text = stringResource(resId),
            style = typographyLocal.current.body,
        )
    }

    text.footnoteResId?.let { resId ->
        Spacer(modifier = Modifier.height(spacingLocal.current.textSpacing))

        Text(
            text = stringResource(resId),
            style = typographyLocal.current.footnote,
        )
    }

    Spacer(modifier = Modifier.height(spacingLocal.current.textSpacing))
}

private val apneaIdEntries = ApneaId.entries
