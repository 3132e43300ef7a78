/*
 * Renders a multi-page questionnaire that ends on a page listing remedies with a match strength.
 * RemedyMatchScreen drains navigation events from the view model into the caller's callbacks, then
 * hands the UI state and the view model, cast to RemedyMatchEventHandler, to RemedyMatchContent.
 * RemedyMatchContent crossfades out of the loading state into an AnimatedContent keyed by the
 * current page index and overlays an animated top bar. RemedyMatchPageContentAt picks a screen for
 * each page, first by page id and then by question type. Taps, text input and back presses go to
 * the event handler, while the top bar writes its own measured height into the state so that pages
 * are padded below it.
 */
package app.calvilor

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.takeOrElse

import buttons.PrimaryButton

import com.lanvolio.app.R
import com.lanvolio.app.ui.questionnaire.Questionnaire
import com.lanvolio.app.ui.questionnaire.calvilor.RemedyMatchId
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItem
import com.lanvolio.app.widget.MeasureSystem
import com.lanvolio.domain.features.calvilor.MatchType

import components.QuestionnaireComponents

import extensions.pick

import input.MeasureInput

import kotlin.random.Random

import app.modifier.fadingEdgeSpan as fadingEdges
import app.navigation.NavigationBarVisibilityEffect

import org.koin.androidx.compose.koinViewModel

import systemui.StatusBarAppearance as StatusBarDarkIcons

import theme.LocalAppColors
import theme.LocalAppDimensions
import theme.LocalAppTypography

import util.horizontalPadding
import util.pxToDp

/**
 * Index of the last entry in RemedyMatchState.pages, that is size minus one: twelve pages give 11,
 * and an empty list gives -1.
 */
val lastPageIndex = RemedyMatchState.pages.lastIndex

/**
 * Pairs every RemedyMatcherItem entry with either STRONG or INTERMEDIATE, drawn at random. As a
 * top-level val it is computed once, when the file's properties are first initialized, so the
 * picks stay fixed for the life of the process.
 */
val randomMatchTypes: List<Pair<RemedyMatcherItem, MatchType>> = RemedyMatcherItem.entries.map { item ->
    item to listOf(MatchType.STRONG, MatchType.INTERMEDIATE).random(Random)
}

/**
 * Entry composable. The view model comes from Koin unless a caller passes one, and it must also
 * implement RemedyMatchEventHandler, because the cast below fails at runtime otherwise.
 */
@Composable
fun RemedyMatchScreen(
    onComplete: () -> Unit,
    openExternalUrl: (String) -> Unit,
    openInternalPost: (String, Int) -> Unit,
    viewModel: RemedyMatchViewModel = koinViewModel<RemedyMatchViewModel>()
) {
    // The effect is keyed on the event source and all three callbacks. If a caller passes new
    // lambda instances on recomposition, event handling is cancelled and started again. Events are
    // dispatched one at a time, in the order they are taken from viewModel.events.
    LaunchedEffect(viewModel.events, onComplete, openExternalUrl, openInternalPost) {
        for (event in viewModel.events) {
            when (event) {
                // A back navigation event closes the whole flow through onComplete. It does not
                // step to a previous page.
                NavEvent.Back -> onComplete()
                is NavEvent.OpenExternalUrl -> openExternalUrl(event.url)
                is NavEvent.OpenInternalPost -> openInternalPost(event.path, event.titleResId)
            }
        }
    }

    // The state is read from the view model on each composition. The same object is mutated by the
    // top bar, which stores its measured height in it.
    val uiState = viewModel.uiState
    RemedyMatchContent(uiState, viewModel as RemedyMatchEventHandler)
}

/**
 * Depends only on the state and the handler interface, so it can be composed with any handler
 * implementation, not just the view model.
 */
@Composable
fun RemedyMatchContent(
    uiState: RemedyMatchUiState,
    eventHandler: RemedyMatchEventHandler
) {
    StatusBarDarkIcons(false)
    // The app's tab bar stays hidden while the questionnaire is shown.
    NavigationBarVisibilityEffect(false)

    // The page area and the top bar share this Box. The top bar is declared second, so it draws
    // over the pages, and the pages leave room for it with top padding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(QuestionnaireComponents.backgroundColor)
            .systemBarsPadding()
    ) {
        // Intercepts system back for as long as this content is composed, so back presses reach
        // the handler instead of popping the destination directly.
        BackHandler { eventHandler.onBackPressed() }
        // While isLoading is true the page area stays empty, and only the top bar can be visible.
        // When loading ends, the pages fade in.
        Crossfade(targetState = uiState.isLoading) { isLoading ->
            if (!isLoading) {
                // A change of currentPageIndex animates the old page out and the new one in. The
                // lambda receives the index being drawn, which during a transition can be the
                // outgoing page, so that index is passed down rather than read from the state.
                // Until the top bar has been measured its height is unspecified, and takeOrElse
                // falls back to the default height.
                AnimatedContent(
                    targetState = uiState.currentPageIndex,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = uiState.topBarHeight.takeOrElse { QuestionnaireComponents.defaultTopBarHeight }),
                    transitionSpec = QuestionnaireComponents.pageTransitionSpec,
                    label = "page AnimatedContent"
                ) { index ->
                    RemedyMatchPageContentAt(
                        uiState = uiState,
                        eventHandler = eventHandler,
                        index = index
                    )
                }
            }
        }
        // Indexes pages with currentPageIndex, so that index must lie inside the list or
        // composition throws. On enter the bar fades in over 500 ms and slides in from above. For
        // example, a 56 px bar starts at -56 and moves down to 0. On exit it slides up by its own
        // height.
        AnimatedVisibility(
            visible = uiState.pages[uiState.currentPageIndex].topBarVisible,
            enter = fadeIn(tween(500)) +
                slideInVertically(QuestionnaireComponents.slideAnimationSpec, ::negateForwardOffset),
            exit = fadeOut(tween(500)) +
                slideOutVertically(QuestionnaireComponents.slideAnimationSpec, ::negateBackwardOffset)
        ) {
            // Draws the actual top bar with its back, close and progress controls.
            RemedyMatchPageAnimation(eventHandler, uiState)
        }
    }
}

/**
 * getOrNull makes an index outside the page list draw nothing instead of throwing. The order of
 * the branches matters: a page with one of these ids gets its dedicated screen even if it carries
 * a question. The remaining pages are chosen by question type, and any other page throws
 * IllegalStateException during composition.
 */
@Composable
private fun RemedyMatchPageContentAt(
    uiState: RemedyMatchUiState,
    eventHandler: RemedyMatchEventHandler,
    index: Int
) {
    val page = uiState.pages.getOrNull(index) ?: return
    when {
        page.id == RemedyMatchId.LAUNCH -> {
            RemedyMatchLaunch(eventHandler)
        }
        page.id == RemedyMatchId.DISCLAIMER -> {
            RemedyMatchDisclaimerAt(eventHandler)
        }
        page.id == RemedyMatchId.RESULT -> {
            RemedyMatchResult(uiState, eventHandler)
        }
        page.id == RemedyMatchId.SECTION_GENERAL -> {
            // Section numbers 0 to 4 index the five labels built in RemedySectionContent, so they
            // must follow that order. Only the general section has a title and subtitle; every
            // other section shows an image only.
            RemedySection(
                eventHandler,
                0,
                title = R.string.remedy_match_section_general_title,
                subtitle = R.string.remedy_match_section_general_subtitle
            )
        }
        page.id == RemedyMatchId.SECTION_NASAL -> {
            RemedySection(eventHandler, 1, image = R.drawable.remedy_match_section_nasal)
        }
        page.id == RemedyMatchId.SECTION_SYMPTOMS -> {
            RemedySection(eventHandler, 2, image = R.drawable.remedy_match_section_symptoms)
        }
        page.id == RemedyMatchId.SECTION_TIREDNESS -> {
            RemedySection(eventHandler, 3, image = R.drawable.remedy_match_section_tiredness)
        }
        page.id == RemedyMatchId.SECTION_LIFESTYLE -> {
            RemedySection(eventHandler, 4, image = R.drawable.remedy_match_section_lifestyle)
        }
        page.question is Questionnaire.ChoiceQuestion -> {
            // Choice questions render a list of tappable answers; measure questions, handled
            // below, render numeric input.
            RemedyMatchChoiceAt(page.question as Questionnaire.ChoiceQuestion, uiState, eventHandler)
        }
        page.question is Questionnaire.MeasureQuestion -> {
            RemedyMatchMeasureAt(page.question as Questionnaire.MeasureQuestion, uiState, eventHandler)
        }
        else -> {
            error("Invalid page: $page")
        }
    }
}

/**
 * Declared on ColumnScope, so it can only be called inside a Column. The title and the description
 * are parsed as HTML into styled text, while the footnote is shown as plain text. There is medium
 * spacing before the description, small spacing before the footnote, and a small gap at the end in
 * every case.
 */
@Composable
private fun ColumnScope.QuestionText(question: Questionnaire.QuestionText) {
    Text(
        text = stringResource(question.titleResId).toAnnotatedString(),
        style = LocalAppTypography.current.questionTitle
    )
    question.descriptionResId?.let { subtitle ->
        Spacer(Modifier.height(LocalAppDimensions.current.medium))
        Text(
            text = stringResource(subtitle).toAnnotatedString(),
            style = LocalAppTypography.current.body
        )
    }
    question.footnoteResId?.let { note ->
        Spacer(Modifier.height(LocalAppDimensions.current.small))
        Text(
            text = stringResource(note),
            style = LocalAppTypography.current.caption
        )
    }
    Spacer(Modifier.height(LocalAppDimensions.current.small))
}

/**
 * Wraps the shared button-screen template around a full-width primary button. The button's
 * horizontal inset always comes from the default content padding, even when a caller passes
 * different padding. RemedySection, for example, passes 0 dp, and its button still stays inset.
 */
@Composable
private fun RemedyMatchButtonScreen(
    onButtonClick: () -> Unit,
    buttonText: String,
    buttonEnabled: Boolean = true,
    contentPadding: PaddingValues = RemedyMatchDefaults.contentPadding(),
    content: @Composable () -> Unit
) {
    QuestionnaireComponents.ButtonScreenTemplate(
        button = {
            PrimaryButton(
                onClick = onButtonClick,
                text = buttonText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding(RemedyMatchDefaults.contentPadding()))
                    .padding(bottom = LocalAppDimensions.current.bottomButtonPadding),
                enabled = buttonEnabled
            )
        },
        contentPadding = contentPadding,
        content = content
    )
}

/**
 * The clip is applied before the caller's modifier and the scroll, so scrolled content is cut off
 * at the page's bounds.
 */
@Composable
private fun RemedyMatchChoiceAt(
    question: Questionnaire.ChoiceQuestion,
    uiState: RemedyMatchUiState,
    eventHandler: RemedyMatchEventHandler,
    modifier: Modifier = Modifier
) {
    QuestionnaireComponents.QuestionScreenTemplate(
        title = { QuestionText(question.text) },
        modifier = Modifier
            .clipToBounds()
            .then(modifier)
            .verticalScroll(rememberScrollState()),
        contentPadding = RemedyMatchDefaults.contentPadding(),
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(LocalAppDimensions.current.medium)
            ) {
                // Each answer becomes one button. Tapping it reports the question id and the
                // tapped choice, and the handler decides what gets stored as the answer.
                question.answers.forEach { choice ->
                    val onClick = { eventHandler.onChoiceSelected(question.id, choice) }
                    val text = stringResource(choice.answerResId)
                    // The selection comes from the answer stored for this page's question.
                    // A choice is marked selected when its text resource equals the stored
                    // choice's text.
                    val answer = uiState.answers[question.id]
                    // With no stored answer, or a stored answer that is not a ChoiceAnswer, no
                    // button is marked. If two choices shared the same text resource, both would
                    // show as selected.
                    val selectedChoice = answer as? Questionnaire.ChoiceAnswer
                    QuestionnaireComponents.ChoiceButton(
                        onClick = onClick,
                        text = text,
                        selected = selectedChoice != null && selectedChoice.answerResId == choice.answerResId
                    )
                }
            }
        }
    )
}

/**
 * The disclaimer page only needs an acknowledgement. Its button advances through onNextClicked.
 */
@Composable
private fun RemedyMatchDisclaimerAt(eventHandler: RemedyMatchEventHandler) {
    RemedyMatchButtonScreen(
        onButtonClick = eventHandler::onNextClicked,
        buttonText = stringResource(R.string.remedy_match_continue),
        content = { RemedyMatchDisclaimerContent() }
    )
}

/**
 * The intro page uses the same continue button as the disclaimer and advances the same way.
 */
@Composable
private fun RemedyMatchLaunch(eventHandler: RemedyMatchEventHandler) {
    RemedyMatchButtonScreen(
        onButtonClick = eventHandler::onNextClicked,
        buttonText = stringResource(R.string.remedy_match_continue),
        content = { RemedyMatchLaunchContent() }
    )
}

/**
 * The Next button stays disabled until nextEnabled holds true for this question id. A missing
 * entry counts as false.
 */
@Composable
private fun RemedyMatchMeasureAt(
    question: Questionnaire.MeasureQuestion,
    uiState: RemedyMatchUiState,
    eventHandler: RemedyMatchEventHandler
) {
    RemedyMatchButtonScreen(
        onButtonClick = eventHandler::onNextClicked,
        buttonText = stringResource(R.string.remedy_match_next),
        buttonEnabled = uiState.nextEnabled[question.id] ?: false
    ) {
        // Turns the validation result into one flag per input field. A single error only marks the
        // first field, a double error marks each field on its own, and no entry marks neither.
        val (showError, showSecondError) = when (val error = uiState.measureErrors[question.id]) {
            is Questionnaire.SingleErrorValidation -> error.error to false
            is Questionnaire.DoubleErrorValidation -> error.first to error.second
            else -> false to false
        }
        // A blank error text keeps the input layout stable while no error is shown
        val errorText = if (showError || showSecondError) {
            // A flagged error on a question with no error resource still shows a blank text. The
            // fields are then marked only by their error state.
            question.errorResId?.let { stringResource(it) } ?: " "
        } else {
            " "
        }

        Column {
            QuestionText(question.text)
            // Four layouts cover distance and weight in the metric and imperial systems. Any other
            // measure combination draws only the question text.
            when {
                question.measure == Questionnaire.Measure.Distance &&
                    uiState.measureSystem == MeasureSystem.Metric -> {
                    // A stored answer from the other system fails this cast. For example, an
                    // Imperial answer kept from before a switch to Metric makes the field start
                    // from a default Metric() instead.
                    val answer = uiState.answers[question.id] as? Questionnaire.MeasureAnswer.Metric
                        ?: Questionnaire.MeasureAnswer.Metric()
                    // Every edit sends a copy of the current answer with only cm replaced. The
                    // stored answer changes only through the handler.
                    MeasureInput(
                        value = answer.cm,
                        label = stringResource(R.string.unit_cm),
                        onValueChange = {
                            eventHandler.onMeasurementChanged(question.id, answer.copy(cm = it))
                        },
                        onMeasureSystemChanged = eventHandler::onMeasureSystemChanged,
                        measureSystem = uiState.measureSystem,
                        errorText = errorText,
                        isError = showError,
                        isSecondError = showSecondError
                    )
                }
                question.measure == Questionnaire.Measure.Distance &&
                    uiState.measureSystem == MeasureSystem.Imperial -> {
                    // Imperial distance has two fields. Each callback copies the answer captured
                    // in this composition, so editing inches keeps the feet value, and editing
                    // feet keeps the inches value.
                    val answer = uiState.answers[question.id] as? Questionnaire.MeasureAnswer.Imperial
                        ?: Questionnaire.MeasureAnswer.Imperial()
                    MeasureInput(
                        value = answer.feet,
                        label = stringResource(R.string.unit_ft),
                        onValueChange = {
                            eventHandler.onMeasurementChanged(question.id, answer.copy(feet = it))
                        },
                        onMeasureSystemChanged = eventHandler::onMeasureSystemChanged,
                        measureSystem = uiState.measureSystem,
                        secondValue = answer.inches,
                        secondLabel = stringResource(R.string.unit_in),
                        onSecondValueChange = {
                            eventHandler.onMeasurementChanged(question.id, answer.copy(inches = it))
                        },
                        errorText = errorText,
                        isError = showError,
                        isSecondError = showSecondError
                    )
                }
                // Weight answers use a separate type family, WeightAnswer, so a stored distance
                // answer never matches here.
                question.measure == Questionnaire.Measure.Weight &&
                    uiState.measureSystem == MeasureSystem.Metric -> {
                    val answer = uiState.answers[question.id] as? Questionnaire.WeightAnswer.Metric
                        ?: Questionnaire.WeightAnswer.Metric()
                    MeasureInput(
                        value = answer.kg,
                        label = stringResource(R.string.unit_kg),
                        onValueChange = {
                            eventHandler.onMeasurementChanged(question.id, answer.copy(kg = it))
                        },
                        onMeasureSystemChanged = eventHandler::onMeasureSystemChanged,
                        measureSystem = uiState.measureSystem,
                        errorText = errorText,
                        isError = showError,
                        isSecondError = showSecondError
                    )
                }
                // Imperial weight uses a single pounds field. No second value is passed, unlike
                // imperial distance.
                question.measure == Questionnaire.Measure.Weight &&
                    uiState.measureSystem == MeasureSystem.Imperial -> {
                    val answer = uiState.answers[question.id] as? Questionnaire.WeightAnswer.Imperial
                        ?: Questionnaire.WeightAnswer.Imperial()
                    MeasureInput(
                        value = answer.pounds,
                        label = stringResource(R.string.unit_lb),
                        onValueChange = {
                            eventHandler.onMeasurementChanged(question.id, answer.copy(pounds = it))
                        },
                        onMeasureSystemChanged = eventHandler::onMeasureSystemChanged,
                        measureSystem = uiState.measureSystem,
                        errorText = errorText,
                        isError = showError,
                        isSecondError = showSecondError
                    )
                }
            }
        }
    }
}

/**
 * The fading edges match the top and bottom content padding, so content fades out as it scrolls
 * under those padded areas.
 */
@Composable
private fun RemedyMatchResult(
    uiState: RemedyMatchUiState,
    eventHandler: RemedyMatchEventHandler
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .fadingEdges(
                RemedyMatchDefaults.contentPadding().calculateTopPadding(),
                RemedyMatchDefaults.contentPadding().calculateBottomPadding()
            )
            .verticalScroll(rememberScrollState())
            .padding(RemedyMatchDefaults.contentPadding())
    ) {
        Text(
            text = stringResource(R.string.remedy_match_result_title),
            style = LocalAppTypography.current.headline
        )
        Spacer(Modifier.height(LocalAppDimensions.current.medium))
        Text(
            text = stringResource(R.string.remedy_match_result_description),
            style = LocalAppTypography.current.body
        )
        Spacer(Modifier.height(LocalAppDimensions.current.large))

        // The expand toggle and the list appear only when there is at least one result. With no
        // results, only the link and the finish button follow the description.
        if (uiState.results.isNotEmpty()) {
            // The arrow rotation animates toward 180 or 0 depending on whether the results are
            // expanded.
            val arrowRotation by animateFloatAsState(
                targetValue = pick(uiState.isResultExpanded, 180f, 0f),
                label = "Expansion Arrow animation"
            )
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(LocalAppDimensions.current.cornerRadius))
                    .clickable { eventHandler.onExpandResultsClicked() }
                    .padding(LocalAppDimensions.current.rowPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.remedy_match_show_remedies),
                    color = LocalAppColors.current.accent,
                    style = LocalAppTypography.current.label
                )
                Spacer(Modifier.width(LocalAppDimensions.current.extraSmall))
                // rotationZ of 90 degrees turns the right-arrow icon a quarter turn. Animating
                // rotationX then flips it around its horizontal axis as the list expands or
                // collapses.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.graphicsLayer {
                        rotationX = arrowRotation
                        rotationZ = 90f
                    },
                    tint = LocalAppColors.current.accent
                )
            }
            Spacer(Modifier.height(LocalAppDimensions.current.large))
            AnimatedVisibility(visible = uiState.isResultExpanded) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(LocalAppDimensions.current.large)
                ) {
                    // Only STRONG counts as a strong match, so INTERMEDIATE and any other type are
                    // shown as non-strong. The unlocked flag is passed to every row unchanged.
                    uiState.results.forEach { (item, matchType) ->
                        RemedyResultItem(
                            onClick = { eventHandler.onRemedyClicked(item) },
                            item = item,
                            isStrongMatch = matchType == MatchType.STRONG,
                            modifier = Modifier.fillMaxWidth(),
                            unlocked = uiState.remediesUnlocked
                        )
                    }
                    Spacer(Modifier.height(LocalAppDimensions.current.medium))
                }
            }
        }

        QuestionnaireComponents.IconTextButton(
            onClick = { eventHandler.onResultLinkClicked() },
            text = stringResource(R.string.remedy_match_result_link),
            leadingIcon = R.drawable.ic_link_start,
            trailingIcon = R.drawable.ic_link_end
        )
        Spacer(Modifier.height(LocalAppDimensions.current.large))
        Spacer(Modifier.weight(1f))
        // Finishing is reported to the handler; this screen does not leave the flow by itself.
        PrimaryButton(
            onClick = eventHandler::onResultFinishClicked,
            text = stringResource(R.string.finish),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding(RemedyMatchDefaults.contentPadding()))
                .padding(bottom = LocalAppDimensions.current.bottomButtonPadding)
        )
    }
}

/**
 * Content padding is zero so the section image can span the full width. RemedySectionContent adds
 * the padding back for its text column only.
 */
@Composable
private fun RemedySection(
    eventHandler: RemedyMatchEventHandler,
    sectionNumber: Int,
    title: Int? = null,
    subtitle: Int? = null,
    image: Int? = null
) {
    RemedyMatchButtonScreen(
        onButtonClick = eventHandler::onNextClicked,
        buttonText = stringResource(R.string.remedy_match_next),
        contentPadding = PaddingValues(0.dp)
    ) {
        RemedySectionContent(image, title, sectionNumber, subtitle)
    }
}

@Composable
private fun RemedySectionContent(
    image: Int?,
    title: Int?,
    sectionNumber: Int,
    subtitle: Int?
) {
    Column {
        if (image != null) {
            // The image fills the width and is cropped to a fixed width-to-height ratio, so its
            // height follows the screen width.
            Image(
                painter = painterResource(image),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2.1666667f),
                contentScale = ContentScale.Crop
            )
        }
        Column(modifier = Modifier.padding(RemedyMatchDefaults.contentPadding())) {
            if (title != null) {
                // A subtitle is shown only together with a title. A section with only a subtitle
                // shows no text.
                QuestionText(Questionnaire.QuestionText(title, subtitle))
            }
            Spacer(Modifier.height(LocalAppDimensions.current.large))
            // All five labels are resolved on each composition and passed with sectionNumber,
            // which SectionProgress receives as a position in this list.
            val sectionLabels = listOf(
                R.string.remedy_match_section_general,
                R.string.remedy_match_section_nasal,
                R.string.remedy_match_section_symptoms,
                R.string.remedy_match_section_tiredness,
                R.string.remedy_match_section_lifestyle
            ).map {
                stringResource(it)
            }
            QuestionnaireComponents.SectionProgress(sectionNumber, sectionLabels)
        }
    }
}

/**
 * The bar's measured height is converted to dp with the current density and written into
 * uiState.topBarHeight, which RemedyMatchContent uses as the pages' top padding. Back is disabled
 * on the first page. Progress, close and back visibility come from the current page's flags.
 */
@Composable
private fun RemedyMatchPageAnimation(
    eventHandler: RemedyMatchEventHandler,
    uiState: RemedyMatchUiState
) {
    val density = LocalDensity.current
    val currentPage = uiState.pages[uiState.currentPageIndex]
    QuestionnaireComponents.TopBar(
        onBackClick = eventHandler::onBackClicked,
        onCloseClick = eventHandler::onCloseClicked,
        progress = uiState.progress,
        closeIcon = painterResource(R.drawable.ic_close),
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { uiState.topBarHeight = pxToDp(it.size.height, density) },
        iconSize = RemedyMatchDefaults.iconSize,
        backEnabled = uiState.currentPageIndex != 0,
        showProgress = currentPage.progressVisible,
        showCloseButton = currentPage.closeButtonVisible,
        showBackButton = currentPage.backButtonVisible
    )
}

/**
 * Used as the initial offset for the top bar's slide-in. The full height, negated, places the bar
 * above its final position.
 */
private fun negateForwardOffset(offset: Int): Int {
    return -offset
}

/**
 * Used as the target offset for the top bar's slide-out, moving it up by its full height.
 */
private fun negateBackwardOffset(offset: Int): Int {
    return -offset
}

/**
 * Parses the string as HTML, so tags in question titles and descriptions become styled text.
 */
private fun String.toAnnotatedString(): AnnotatedString {
    return AnnotatedString.fromHtml(this)
}
