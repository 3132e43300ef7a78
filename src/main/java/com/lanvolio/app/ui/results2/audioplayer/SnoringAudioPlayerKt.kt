/*
 * Shows a snoring recording player inside a segmented sheet, backed by a Koin view model whose
 * uiState drives every part of the screen. The stateful SnoringAudioPlayer collects that state,
 * pauses playback when the lifecycle stops, and turns each AudioPlayerAction it receives from the
 * view model into a navigation call. It then hands the state and the view model, as listener, to a
 * stateless overload. That overload builds the top bar (save button, label field, title,
 * classification icons) and the playback controls, whose waveform area holds a gesture canvas or a
 * message panel, a snoring label and debug controls. User actions go back to the listener, and new
 * state comes back through uiState.
 */
package com.lanvolio.app.ui.results2.audioplayer

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.FunctionReferenceImpl
import androidx.compose.runtime.DisposableEffectResult
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.chart.GestureEvent as PlayerInteraction
import audio.detectPlayerInteractions
import border.partialBorder
import buttons.SecondaryButton
import button.secondaryButtonColors
import coachmarks.coachTarget as coachMarkTarget
import color.withState
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.auth.AuthAnalytics
import com.lanvolio.app.ui.results2.audioplayer.SnoringAudioPlayerUiState.BreathFlowClassification
import com.lanvolio.app.ui.results2.audioplayer.SnoringAudioPlayerUiState.SnoringClassification
import com.lanvolio.app.ui.results2.coaching.ResultsCoachStep
import common.OnKeyboardHidden
import common.partialEndBorder
import controls.AudioPlayerControls
import app.debug.ui.DebugColumn
import app.debug.ui.DebugButton as DebugOverlayButton
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import app.navigation.rememberNavController
import org.koin.androidx.compose.koinViewModel
import player.AudioPlayerDefaults
import resources.R
import app.results.SegmentedControlSheetScaffold
import sheet.SheetColors
import sheet.SheetTopBar
import text.Body1
import theme.LocalResultsColors
import theme.LocalResultsSpacing
import theme.LocalResultsTypography
import units.dpToPx
import units.toPixels
import util.toFloat as asFraction
import kotlinx.coroutines.flow.distinctUntilChanged as distinctValues

/**
 * Bound reference to [SnoringAudioPlayerListener.onListClicked].
 */
class ListClickedFunction(receiver: SnoringAudioPlayerListener) :
    FunctionReferenceImpl(0, receiver, SnoringAudioPlayerListener::class.java, "onListClicked", "onListClicked()V", 0),
    Function0<Any?> {
    /**
     * Casts the stored receiver back to SnoringAudioPlayerListener before calling it, so the
     * receiver given at construction must be that listener; the reference declares zero arguments
     * to match Function0.
     */
    override fun invoke() {
        (this.receiver as SnoringAudioPlayerListener).onListClicked()
    }
}

/**
 * Removes the observer from the owner's lifecycle when disposed.
 */
class LifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver
) : DisposableEffectResult {
    /**
     * Runs when the owning effect leaves composition; removal only takes effect if observer is the
     * same instance that was added to this owner's lifecycle.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

/**
 * Pins the reference to the parent's start edge and centres it vertically; width and height keep
 * their defaults.
 */
object ConstrainToParentBlock : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.centerVerticallyTo(constrainAs.parent)
    }
}

/**
 * Places the reference in the gap between startRef's end and endRef's start, with margin on both
 * sides; because width fills the constraints, it gets the gap minus two margins, e.g. startRef
 * ending at 48dp, endRef starting at 248dp and margin 8dp give 184dp.
 */
class ConstrainBetweenBlock(private val startRef: ConstrainedLayoutReference, private val margin: Dp, private val endRef: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.start.linkTo(startRef.end, margin)
        constrainAs.end.linkTo(endRef.start, margin)
        // The two Dimension values are applied here for every reference constrained by this block.
        constrainAs.width = Dimension.fillToConstraints
        // Height wraps the content, but the top and bottom links to the parent can shrink it below
        // that size.
        constrainAs.height = Dimension.preferredWrapContent
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.centerVerticallyTo(constrainAs.parent)
    }
}

/**
 * Centres the reference on both axes of the parent, with its width set to its content.
 */
object CenterConstraintBlock : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.centerTo(constrainAs.parent)
        constrainAs.width = Dimension.wrapContent
    }
}

/**
 * Only the bottom edge is linked, so the reference sits on the parent's bottom with no horizontal
 * link set here.
 */
object BottomConstraintBlock : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.width = Dimension.wrapContent
    }
}

/**
 * Turns a three-argument placement helper into the one-argument block a placement scope expects by
 * holding the measurables and their placeables until invoke.
 */
class PlacementLambda(
    private val helper: (Placeable.PlacementScope, List<Measurable>, Map<Measurable, Placeable>) -> Unit,
    private val items: List<Measurable>,
    private val map: Map<Measurable, Placeable>
) : Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {
    /**
     * Forwards to helper with the items and map captured at construction, which are stored by
     * reference.
     */
    override fun invoke(p1: Placeable.PlacementScope) {
        helper(p1, items, map)
    }
}

/**
 * Stateful entry point: everything here wires the view model to the lifecycle and to navigation,
 * and the drawing is left to the stateless overload.
 */
@Composable
fun SnoringAudioPlayer(
    modifier: Modifier = Modifier
) {
    // koinViewModel scopes the instance to the current ViewModelStoreOwner, so it survives
    // recomposition and configuration changes.
    val viewModel = koinViewModel<SnoringAudioPlayerViewModel>()
    val uiState by viewModel.uiState.collectAsState()
    val navController = rememberNavController()

    val lifecycleOwner = LocalLifecycleOwner.current
    // The lifecycle observer is created once per lifecycleOwner, so it reads isPlaying through
    // this updated state; reading uiState directly would give the value from when the effect
    // started.
    val latestUiState by rememberUpdatedState(uiState)

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP && latestUiState.isPlaying) {
                // Pauses only when playback is running, so a stop while paused sends no pause
                // call.
                viewModel.onPauseClick()
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        // Without removal the lifecycle would keep the observer, and through it the view model,
        // after this composable leaves or the owner changes.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Runs for as long as this composable stays with the same view model and nav controller; the
    // for loop suspends between events and is cancelled with the effect.
    LaunchedEffect(viewModel, navController) {
        for (event in viewModel.events) {
            // The when covers all three AudioPlayerAction subclasses, so a new subclass needs a
            // branch here.
            when (event) {
                is AudioPlayerAction.SessionRecordings -> {
                    // The recordings screen gets the sleep session id carried by the action.
                    navController.navigate(AppNavToken.SessionRecordings(event.sleepSessionId))
                }
                AudioPlayerAction.Purchase -> {
                    navController.navigate(
                        AppNavToken.Purchase(PurchaseOrigin.AudioPlayer)
                    )
                }
                AudioPlayerAction.SignIn -> {
                    navController.navigate(
                        AppNavToken.SignIn(AuthAnalytics.Origin.AudioPlayer)
                    )
                }
            }
        }
    }

    // The view model serves as the listener, so every callback in the stateless tree goes straight
    // to it.
    SnoringAudioPlayer(
        uiState = uiState,
        eventHandler = viewModel,
        modifier = modifier
    )
}

/**
 * Renders only from uiState and reports every user action to eventHandler, keeping no state of its
 * own apart from the label field's text.
 */
@Composable
fun SnoringAudioPlayer(
    uiState: SnoringAudioPlayerUiState,
    eventHandler: SnoringAudioPlayerListener,
    modifier: Modifier = Modifier,
) {
    // While composed, this takes over the system back press and gives it to the listener in place
    // of the default back behaviour.
    BackHandler {
        eventHandler.onBackPressed()
    }
    SegmentedControlSheetScaffold(
        {
            // Arguments are positional and must follow TopBar's parameter order; breathFlowEnabled
            // and snoringEnabled keep their default of true.
            TopBar(
                eventHandler::onSaveClicked,
                uiState.title,
                Modifier.fillMaxWidth(),
                eventHandler::onBreathFlowClicked,
                eventHandler::onSnoringClassificationClicked,
                eventHandler::onLabelFocusChanged,
                eventHandler::onLabelChanged,
                uiState.label,
                uiState.isEditingLabel,
                uiState.isSnoring,
                uiState.snoringClassification,
                uiState.breathFlowClassification,
            )
        },
        modifier,
    ) { contentPadding ->
        AudioPlayerControls(
            eventHandler::onPlaybackSpeedChanged,
            eventHandler::onPlayPauseClicked,
            eventHandler::onRewindClicked,
            eventHandler::onForwardClicked,
            eventHandler::onPreviousClicked,
            eventHandler::onNextClicked,
            uiState.playbackSpeed,
            uiState.isPlaying,
            uiState.waveform,
            Modifier.matchParentSize(),
            uiState.hasPrevious,
            uiState.hasNext,
            contentPadding,
            uiState.isBuffering,
        ) { paddingValues ->
            WaveFormOverlay(uiState, eventHandler, paddingValues)
        }
    }
}

/**
 * Stacks its layers in the Box in call order: the gesture canvas or the message panel first, then
 * the snoring label, then the debug controls on top.
 */
@Composable
private fun WaveFormOverlay(
    state: SnoringAudioPlayerUiState,
    listener: SnoringAudioPlayerListener,
    paddingValues: PaddingValues
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Only Overlay.None shows the interactive canvas, so seeking and selection gestures are
        // not available while any message or spinner is shown.
        when (state.overlay) {
            SnoringAudioPlayerUiState.Overlay.None -> {
                // Progress and selection are passed as lambdas that the Canvas calls during
                // drawing, not as values read at composition.
                AudioPlayerInteractionOverlay(
                    { interaction -> listener.onInteraction(interaction) },
                    { state.progressFraction },
                    { state.selectionFraction },
                    Modifier.fillMaxSize(),
                )
            }
            else -> {
                // Any overlay other than None gets the message panel, with the sign-in, purchase
                // and retry callbacks routed to the listener.
                Overlay(
                    listener::onSignInClicked,
                    listener::onPurchaseClicked,
                    listener::onRetryClicked,
                    state.overlay,
                    paddingValues
                )
            }
        }
        // The label is composed only while this flag is set; removing it also drops the label's
        // internal history, described below.
        if (state.isSnoringLabelVisible) {
            MarkedAsSnoringLabel(
                isSnoring = state.isSnoring,
                paddingValues = paddingValues
            )
        }
        // Composed last so it draws above both the canvas and the label.
        AudioPlayerDebugOverlay(state, paddingValues, listener)
    }
}

/**
 * A BoxScope extension, so it can only be placed inside a Box such as the one in WaveFormOverlay;
 * the button opens the debug panel and the column's close action hides it.
 */
@Composable
private fun BoxScope.AudioPlayerDebugOverlay(
    state: SnoringAudioPlayerUiState,
    paddingValues: PaddingValues,
    listener: SnoringAudioPlayerListener,
) {
    DebugOverlayButton(
        { listener.setOverlayVisible(true) },
        state,
        Modifier.padding(paddingValues)
    )
    DebugColumn(
        { listener.setOverlayVisible(false) },
        state,
        Modifier.padding(paddingValues)
    ) {
        // Shows the current overlay and lets the buttons step through every Overlay value in
        // declaration order.
        Body1("Overlay:" + state.overlay)
        Row {
            // Adding size before subtracting keeps the index non-negative, e.g. with six values
            // and the current one at index 0, (6 + 0 - 1) % 6 = 5 wraps to the last value.
            Button(onClick = {
                val enums = SnoringAudioPlayerUiState.Overlay.values()
                val index = enums.indexOf(state.overlay)
                listener.showOverlay(enums[(enums.size + index - 1) % enums.size])
            }) { Text("<") }
            // The modulo wraps the last value back to index 0, e.g. index 5 of six gives (5 + 1) %
            // 6 = 0.
            Button(onClick = {
                val enums = SnoringAudioPlayerUiState.Overlay.values()
                val index = enums.indexOf(state.overlay)
                listener.showOverlay(enums[(index + 1) % enums.size])
            }) { Text(">") }
        }
        Row {
            // Restore passes true and Retry passes false to the same debug flag setter.
            Button(onClick = {
                listener.setDebugFlag(true)
            }) { Text("Restore") }
            Button(onClick = {
                listener.setDebugFlag(false)
            }) { Text("Retry") }
        }
    }
}

/**
 * Draws the selection and progress markers over the waveform and, while enabled, passes recognised
 * gestures to onInteraction.
 */
@Composable
private fun AudioPlayerInteractionOverlay(
    onInteraction: (PlayerInteraction) -> Unit,
    progress: () -> Float,
    selection: () -> Float,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val defaults = AudioPlayerDefaults
    val lineWidth = defaults.lineWidth
    // Draws a vertical line at the given fraction of the width.
    val drawMarker: DrawScope.(Float, Color) -> Unit = remember {
        { fraction, color ->
            if (fraction.isFinite()) {
                // Maps the fraction onto the canvas width, e.g. a 400px wide canvas and fraction
                // 0.25 give x = 100px; fractions outside 0..1 land off the canvas and are clipped.
                val x = size.width * fraction
                // Converts the dp line width to pixels with the draw scope's density, so the
                // stroke keeps the same physical width on every screen.
                drawLine(color, Offset(x, 0f), Offset(x, size.height), lineWidth.dpToPx(density))
            }
        }
    }
    val progressColor = defaults.progressColor
    Box(modifier) {
        Canvas(
            Modifier
                .clipToBounds()
                .matchParentSize()
                .pointerInput(enabled) {
                    // pointerInput is keyed on enabled, so changing it restarts this block; when
                    // disabled the block returns at once and no gestures are detected.
                    if (enabled) {
                        // coroutineScope returns only after all coroutines started inside it have
                        // finished, so detection lives as long as the pointer input block.
                        coroutineScope {
                            detectPlayerInteractions(onInteraction)
                        }
                    }
                }
        ) {
            // Selection is drawn first and progress second, so the progress line covers the
            // selection line where they overlap.
            drawMarker(selection(), defaults.selectionColor)
            drawMarker(progress(), progressColor)
        }
    }
}

/**
 * Shows a marked or unmarked notice only after isSnoring changes while this is composed; the first
 * value is recorded but never shown.
 */
@Composable
private fun MarkedAsSnoringLabel(
    isSnoring: Boolean,
    paddingValues: PaddingValues,
) {
    // The effect below starts only once, so it reads isSnoring through this updated state to
    // observe later values.
    val isNotSnoring by rememberUpdatedState(!isSnoring)
    // 0 means nothing to show, which works because Android never gives a resource that id.
    var labelRes by remember { mutableIntStateOf(0) }
    // Trace: composed with isSnoring false, the first value is unmarked_as_snoring and only sets
    // previousRes; when isSnoring turns true, previousRes is set and the value differs from
    // shownRes, so marked_as_snoring is shown.
    LaunchedEffect(Unit) {
        var previousRes: Int? = null
        var shownRes: Int? = null
        // snapshotFlow re-reads isNotSnoring whenever that state changes, and distinctValues drops
        // repeats before the mapping to a string resource.
        snapshotFlow { isNotSnoring }
            .distinctValues()
            .map { notSnoring -> if (notSnoring) R.string.unmarked_as_snoring else R.string.marked_as_snoring }
            .collectLatest { res ->
                if (previousRes != null && res != shownRes) {
                    shownRes = res
                    labelRes = res
                }
                previousRes = res
            }
    }

    Box(
        modifier = Modifier.padding(paddingValues)
    ) {
        // Nothing is composed until the first change, so the padded Box stays empty.
        if (labelRes != 0) {
            Body1(
                stringResource(labelRes),
                Modifier.padding(horizontal = LocalResultsSpacing.current.md)
            )
        }
    }
}

/**
 * Message panel for non-None overlays; the None branch renders nothing and is there because when
 * needs a branch for every value, since WaveFormOverlay only calls this for other values.
 */
@Composable
private fun Overlay(
    onSignIn: () -> Unit,
    onPurchase: () -> Unit,
    onRetry: () -> Unit,
    overlay: SnoringAudioPlayerUiState.Overlay,
    paddingValues: PaddingValues,
) {
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(LocalResultsSpacing.current.md, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        when (overlay) {
            SnoringAudioPlayerUiState.Overlay.None -> Unit
            // Download failures offer a retry; UnableToPlay below shows text only, with no action.
            SnoringAudioPlayerUiState.Overlay.UnableToDownload -> {
                Body1(stringResource(R.string.unable_to_download))
                SecondaryButton(onRetry, stringResource(R.string.retry))
            }
            SnoringAudioPlayerUiState.Overlay.SignIn -> {
                Body1(stringResource(R.string.sign_in_required))
                SecondaryButton(onSignIn, stringResource(R.string.sign_in))
            }
            SnoringAudioPlayerUiState.Overlay.Purchase -> {
                Body1(stringResource(R.string.purchase_upgrade_to_included_recordings_long))
                // The purchase button takes its colours from the premium result colour, not the
                // default secondary colours.
                SecondaryButton(
                    onPurchase,
                    stringResource(R.string.action_purchase),
                    colors = secondaryButtonColors(LocalResultsColors.current.premium)
                )
            }
            SnoringAudioPlayerUiState.Overlay.UnableToPlay -> {
                Body1(stringResource(R.string.results_unable_to_play))
            }
            SnoringAudioPlayerUiState.Overlay.Loading -> {
                // Loading shows a spinner with no text or button.
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * Top bar of the sheet, with save on the start side, the title centred, and the classification
 * icons on the end side.
 */
@Composable
private fun TopBar(
    onSaveClick: () -> Unit,
    title: CharSequence,
    modifier: Modifier = Modifier,
    onBreathFlowClick: () -> Unit = {},
    onSnoringClick: () -> Unit = {},
    onLabelFocusChanged: (FocusState) -> Unit = {},
    onLabelChanged: (String) -> Unit = {},
    label: String = "",
    isEditingLabel: Boolean = false,
    isSnoring: Boolean = false,
    snoringClassification: SnoringClassification? = null,
    breathFlowClassification: BreathFlowClassification? = null,
    breathFlowEnabled: Boolean = true,
    snoringEnabled: Boolean = true,
) {
    val defaults = AudioPlayerDefaults
    // Height is IntrinsicSize.Max, so the children using fillMaxHeight (the save and snoring
    // buttons) stretch to the tallest child, and their borders run the full bar height.
    ConstraintLayout(
        modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
    ) {
        // labelRef is used only while the label is being edited.
        val (saveRef, labelRef, titleRef, actionsRef) = createRefs()
        // Animates between the fractions asFraction gives for false and true each time editing
        // starts or stops.
        val saveAlpha by animateFloatAsState(isEditingLabel.asFraction())
        val savePainter = painterResource(R.drawable.ic_save)
        // The icon tint switches to its selected state while the label is being edited.
        val saveTint = defaults.saveIconColor.withState(selected = isEditingLabel)
        // The two border ranges, saveAlpha..1f for the divider and 0f..saveAlpha for the
        // highlight, always meet at saveAlpha, e.g. 0.3 gives highlight over 0..0.3 and divider
        // over 0.3..1 while the animation runs.
        SheetTopBar.IconButton(
            onSaveClick,
            savePainter,
            Modifier
                .fillMaxHeight()
                .partialBorder(
                    SolidColor(SheetColors.divider),
                    Stroke(
                        LocalResultsSpacing.current.borderWidth.toPixels(LocalDensity.current),
                        cap = StrokeCap.Round
                    ),
                    saveAlpha..1f
                )
                .partialBorder(
                    SolidColor(defaults.borderHighlightColor),
                    Stroke(
                        LocalResultsSpacing.current.highlightBorderWidth.toPixels(LocalDensity.current),
                        cap = StrokeCap.Round
                    ),
                    0f..saveAlpha
                )
                .constrainAs(saveRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .coachMarkTarget(ResultsCoachStep.Save),
            saveTint,
            label = stringResource(R.string.save),
        )

        val spacing = LocalResultsSpacing.current.md
        // The text field exists only while editing; it spans from the save button's end plus
        // spacing to the title's end, so it covers the title's area.
        if (isEditingLabel) {
            AudioLabel(
                label,
                onLabelChanged,
                onLabelFocusChanged,
                Modifier
                    .fillMaxSize()
                    .constrainAs(labelRef) {
                        start.linkTo(saveRef.end, margin = spacing)
                        end.linkTo(titleRef.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    }
            )
        }

        // Centred on the whole parent and not linked to the save button or the actions row.
        Body1(
            title,
            Modifier.constrainAs(titleRef) {
                centerTo(parent)
            },
            LocalResultsColors.current.onSurface,
            style = LocalResultsTypography.current.title
        )

        // Pinned to the end edge and centred vertically; each icon is shown only when its
        // classification is non-null.
        Row(
            modifier = Modifier.constrainAs(actionsRef) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            horizontalArrangement = Arrangement.spacedBy(LocalResultsSpacing.current.md),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon and tint both come from the classification, so a null breath flow
            // classification removes the button entirely.
            breathFlowClassification?.let { classification ->
                SheetTopBar.IconButton(
                    onBreathFlowClick,
                    painterResource(classification.icon),
                    Modifier.coachMarkTarget(ResultsCoachStep.BreathFlow),
                    classification.tint,
                    enabled = breathFlowEnabled
                )
            }
            snoringClassification?.let { classification ->
                val snoringAlpha by animateFloatAsState(isSnoring.asFraction())
                // Uses the same split border as the save button, with snoringAlpha as the meeting
                // point, except that the highlight is drawn with partialEndBorder.
                SheetTopBar.IconButton(
                    onSnoringClick,
                    painterResource(classification.icon),
                    Modifier
                        .coachMarkTarget(ResultsCoachStep.MarkNotSnoring)
                        .fillMaxHeight()
                        .partialBorder(
                            SolidColor(SheetColors.divider),
                            Stroke(
                                LocalResultsSpacing.current.borderWidth.toPixels(LocalDensity.current),
                                cap = StrokeCap.Round
                            ),
                            snoringAlpha..1f
                        )
                        .partialEndBorder(
                            SolidColor(defaults.borderHighlightColor),
                            Stroke(
                                LocalResultsSpacing.current.highlightBorderWidth.toPixels(LocalDensity.current),
                                cap = StrokeCap.Round
                            ),
                            0f..snoringAlpha
                        ),
                    classification.tint,
                    enabled = snoringEnabled
                )
            }
        }
    }
}

/**
 * Single-line label editor that sends its text to onLabelChanged on Done, when the keyboard hides,
 * and on focus loss if the text still differs from label.
 */
@Composable
private fun AudioLabel(
    label: String,
    onLabelChanged: (String) -> Unit,
    onFocusChanged: (FocusState) -> Unit,
    modifier: Modifier = Modifier,
) {
    val defaults = AudioPlayerDefaults
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Keyed on label, so a new label from outside replaces the state with a fresh one, and any
    // unsaved text in the old state is dropped.
    val textFieldState = remember(label) { TextFieldState(label) }
    // When the keyboard hides, the current text is committed and focus is cleared, which in turn
    // triggers the focus callback below.
    OnKeyboardHidden {
        onLabelChanged(textFieldState.text.toString())
        focusManager.clearFocus()
    }
    TextField(
        state = textFieldState,
        modifier = modifier.onFocusChanged { focusState ->
            onFocusChanged(focusState)
            // Skips the callback when the text still equals label, so clearing focus right after
            // another commit does not repeat an unchanged value.
            if (!focusState.hasFocus && textFieldState.text.toString() != label) {
                onLabelChanged(textFieldState.text.toString())
            }
        },
        textStyle = LocalTextStyle.current,
        placeholder = { Text(stringResource(R.string.audio_label_placeholder)) },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        onKeyboardAction = {
            onLabelChanged(textFieldState.text.toString())
            keyboardController?.hide()
        },
        lineLimits = TextFieldLineLimits.SingleLine,
        colors = defaults.labelTextFieldColors,
        contentPadding = PaddingValues.Zero,
    )
}
