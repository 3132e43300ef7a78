/*
 * Supplies the shared colors, sizes, slide transition and composables that build the screens of a
 * step-by-step questionnaire. The color and dimension constants feed the components in this
 * object, and a few of them are public for callers. ContentTransform is a transition spec for
 * content keyed by an Int step. TopBar, SectionOverview and the two answer buttons make up a
 * screen's parts. The two screen templates arrange them: header and footer pinned, with question
 * and answers in between. Hidden top-bar controls fade through alpha only, so they keep their
 * place in the layout.
 */
package app.ui.questionnaire

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.modifier.clickable
import app.modifier.fadingEdgeSpan
import app.resources4.DrawableIds
import app.resources4.StringRes
import app.theme4.LocalAppColors
import app.theme4.LocalAppDimensions
import app.theme4.LocalAppTypography
import com.caltevex.compose2.VerticalSpacer
import com.caltevex.compose2.spacerWidth

/**
 * Centralized defaults and components for the questionnaire flow.
 */
internal object QuestionnaireDefaults {

    // region Colors -----------------------------------------------------------------------------

    val CardColor = Color(0xFF1A3245)

    /**
     * Resting fill of AnswerButton and of QuestionnaireIconButton.
     */
    val BackgroundColor = Color(0xFF14283B)

    /**
     * Fill that AnswerButton animates to while its answer is selected.
     */
    val SelectedBackgroundColor = Color(0xFF273F52)

    /**
     * Fill behind the badge that QuestionnaireIconButton shows when selected.
     */
    private val AccentColor = Color(0xFF3C3D41)

    /**
     * White at 25% opacity, used for unselected pill borders and as the empty track of the TopBar
     * progress bar.
     */
    val UnselectedBorderColor = Color.White.copy(alpha = 0.25f)

    // endregion -----------------------------------------------------------------------------

    // region Dimensions -------------------------------------------------------------------------

    val TopBarHeight = 48.dp
    /**
     * Default for TopBar's progressValueOverride, which sets the edge length of the centre image,
     * so 24 dp unless a caller overrides it.
     */
    private val ContentPadding = 24.dp
    val ButtonWidth = 80.dp
    /**
     * Applied as the minimum height of AnswerButton and QuestionnaireIconButton, giving both pills
     * at least 80 dp of height.
     */
    private val ButtonMinWidth = 80.dp
    private val SmallSpacing = 6.dp
    /**
     * Edge length of the leading icon in QuestionnaireIconButton.
     */
    private val MediumSpacing = 24.dp
    /**
     * Diameter of each SectionOverview step circle and width of the dotted connector column, so
     * the dots center under the circles.
     */
    private val LargeSpacing = 40.dp

    // endregion -----------------------------------------------------------------------------

    // region Animation --------------------------------------------------------------------------

    val animationSpec: TweenSpec<IntOffset> = tween(durationMillis = 500)
    /**
     * Going from a lower state to a higher one slides both screens towards Start. Any other
     * change, including an equal state, slides towards End. Both use the same 500 ms tween.
     */
    val ContentTransform: AnimatedContentTransitionScope<Int>.() -> ContentTransform = {
        // The slide direction depends on whether the state decreases or increases.
        if (initialState < targetState) {
            // Forward move, e.g. step 2 to 3: the new screen enters from the end edge while the
            // old one leaves past the start edge.
            slideIntoContainer(towards = SlideDirection.Start, animationSpec = animationSpec) togetherWith
                slideOutOfContainer(towards = SlideDirection.Start, animationSpec = animationSpec)
        } else {
            // Backward or unchanged, e.g. 3 to 2 or 3 to 3: the new screen enters from the start
            // edge and the old one leaves past the end edge.
            slideIntoContainer(towards = SlideDirection.End, animationSpec = animationSpec) togetherWith
                slideOutOfContainer(towards = SlideDirection.End, animationSpec = animationSpec)
        }
    }

    // endregion -----------------------------------------------------------------------------

    // region Components -------------------------------------------------------------------------

    @Composable
    fun TopBar(
        onBackClick: () -> Unit,
        onCloseClick: () -> Unit,
        progress: Float,
        icon: Painter,
        modifier: Modifier = Modifier,
        progressValueOverride: Dp = ContentPadding,
        showIcon: Boolean = true,
        showProgress: Boolean = true,
        showBack: Boolean = true,
        showClose: Boolean = true,
    ) {
        // Top bar holding back, icon and close buttons above an animated progress bar.
        Column(modifier = modifier.defaultMinSize(minHeight = TopBarHeight)) {
            // Overlays the three controls in one full-width box, so the centre image stays centred
            // whatever the side buttons measure.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // Fades with the default animation spec, not the 500 ms tween. At 0 the button is
                // only invisible and still takes its space.
                val backAlpha by animateFloatAsState(
                    targetValue = if (showBack) 1f else 0f,
                    label = "Back visibility",
                )
                IconButton(
                    onClick = onBackClick,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .alpha(backAlpha),
                ) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }

                val iconAlpha by animateFloatAsState(
                    targetValue = if (showIcon) 1f else 0f,
                    label = "Icon visibility",
                )
                // Sized by progressValueOverride, a square of 24 dp by default.
                Image(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .alpha(iconAlpha)
                        .align(Alignment.Center)
                        .size(progressValueOverride),
                )

                val closeAlpha by animateFloatAsState(
                    targetValue = if (showClose) 1f else 0f,
                    label = "close visibility",
                )
                // The close button and a trailing spacer share one faded row, so the button sits
                // extraSmall in from the end edge, unlike the back button.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .alpha(closeAlpha),
                ) {
                    IconButton(onClick = onCloseClick) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                    spacerWidth(LocalAppDimensions.current.extraSmall)
                }
            }
            // Space between the button row and the progress bar.
            VerticalSpacer(LocalAppDimensions.current.small)

            // Remembered state lets the first frame show 0 before the effect below sets the real
            // value.
            var targetProgress by remember { mutableFloatStateOf(0f) }
            // The bar starts empty and animates towards every new progress value.
            LaunchedEffect(progress) {
                // Keyed on progress, so the effect reruns only when the value changes; a repeat of
                // the same value does not restart the animation.
                targetProgress = progress
            }
            // Uses the same 500 ms length as the screen slide, so a step change moves both bar and
            // screen together, e.g. 0.25 to 0.5 over half a second.
            val animatedProgress by animateFloatAsState(
                targetValue = targetProgress,
                animationSpec = tween(500),
                label = "Progress",
            )
            val progressAlpha by animateFloatAsState(
                targetValue = if (showProgress) 1f else 0f,
                label = "Progress visibility",
            )
            // Reads the animated value through a lambda. The square cap, zero gap and empty stop
            // indicator draw a plain filled bar over the translucent track.
            LinearProgressIndicator(
                progress = { animatedProgress },
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(progressAlpha),
                color = LocalAppColors.current.accent,
                trackColor = UnselectedBorderColor,
                strokeCap = StrokeCap.Square,
                gapSize = 0.dp,
                drawStopIndicator = {},
            )
        }
    }

    /**
     * Pill button with an optional drawable on each side and a badge when selected. The outer Box
     * lets the badge align to the pill's bottom end and overlap it. Icons are drawable resource
     * ids; null skips the icon and its spacer.
     */
    @Composable
    fun QuestionnaireIconButton(
        onClick: () -> Unit,
        text: String,
        selected: Boolean = false,
        leadingIcon: Int? = null,
        trailingIcon: Int? = null,
    ) {
        // Pill-shaped icon+text button used in the questionnaire, with an optional badge.
        Box {
            // Clip comes before clickable, so the touch feedback stays inside the pill shape.
            // Clickable comes before padding, so the padded area also takes taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(CircleShape)
                    .background(BackgroundColor)
                    .border(LocalAppDimensions.current.borderWidth, UnselectedBorderColor, CircleShape)
                    .clickable(onClick = onClick)
                    .defaultMinSize(minHeight = ButtonMinWidth)
                    .padding(
                        horizontal = LocalAppDimensions.current.medium,
                        vertical = LocalAppDimensions.current.buttonVerticalPadding,
                    )
                    .wrapContentSize(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The spacer belongs to the icon, so no gap is left when the icon is absent.
                leadingIcon?.let {
                    Icon(
                        painter = painterResource(it),
                        contentDescription = null,
                        modifier = Modifier.size(MediumSpacing),
                        tint = LocalAppColors.current.textSecondary,
                    )
                    Spacer(modifier = Modifier.width(LocalAppDimensions.current.iconSpacing))
                }
                // Weight 1 gives the text all the width the icons leave, which pushes the trailing
                // icon to the end edge.
                Text(
                    text = text,
                    modifier = Modifier.weight(1f),
                    style = LocalAppTypography.current.body,
                )
                // Kept at its intrinsic size, unlike the leading icon, and tinted with the accent
                // color.
                trailingIcon?.let {
                    Spacer(modifier = Modifier.width(LocalAppDimensions.current.small))
                    Icon(
                        painter = painterResource(it),
                        contentDescription = null,
                        tint = LocalAppColors.current.accent,
                    )
                }
            }

            if (selected) {
                // Starts at 0, so the badge draws without an offset until its first measurement
                // arrives.
                var badgeHeight by remember { mutableIntStateOf(0) }
                // Modifier order matters: the size is read before the end padding and the inner
                // padding, so the height includes the vertical padding. The translation changes
                // only drawing, so the Box keeps its size and the badge hangs below it.
                Text(
                    text = stringResource(StringRes.questionnaire_badge),
                    modifier = Modifier
                        // Shift the badge down by part of its own height so it overlaps the bottom edge.
                        .graphicsLayer {
                            // Example: a 40 px tall badge moves down 22 px, leaving 18 px above
                            // the pill's bottom edge. The state is read inside the layer block, so
                            // a new height updates the layer without changing layout.
                            translationY = badgeHeight * 0.55f
                        }
                        .onSizeChanged { badgeHeight = it.height }
                        .padding(end = LocalAppDimensions.current.medium)
                        .align(Alignment.BottomEnd)
                        .background(AccentColor, CircleShape)
                        .padding(
                            horizontal = LocalAppDimensions.current.badgeHorizontalPadding,
                            vertical = LocalAppDimensions.current.extraSmall,
                        ),
                    color = LocalAppColors.current.badgeText,
                    style = LocalAppTypography.current.caption,
                )
            }
        }
    }

    /**
     * Step list: items before currentIndex count as done, the one at currentIndex as current,
     * later ones as pending. An empty list draws nothing. An index at or past the size marks all
     * items done. A negative index marks all pending.
     */
    @Composable
    fun SectionOverview(
        currentIndex: Int,
        items: List<String>,
        modifier: Modifier = Modifier,
    ) {
        // Render a simple vertical list which highlights the current item and shows checkmarks for completed ones.
        Column(modifier = modifier) {
            // Example with currentIndex 2 and four items: items 0 and 1 get filled accent circles
            // with checkmarks, item 2 an accent ring numbered 3, item 3 a grey ring numbered 4.
            items.forEachIndexed { i, raw ->
                val completed = i < currentIndex
                val active = i == currentIndex
                // Done items get a filled accent circle. The current item gets only an accent
                // outline. Pending items get a textSecondary outline.
                val indicatorModifier = if (completed) {
                    Modifier.background(LocalAppColors.current.accent, CircleShape)
                } else if (active) {
                    Modifier.border(
                        LocalAppDimensions.current.borderWidth,
                        LocalAppColors.current.accent,
                        CircleShape,
                    )
                } else {
                    Modifier.border(
                        LocalAppDimensions.current.borderWidth,
                        LocalAppColors.current.textSecondary,
                        CircleShape,
                    )
                }

                // Dotted connector between consecutive sections.
                if (i != 0) {
                    // Drawn before each item except the first, so n items get n minus 1
                    // connectors. The column is as wide as the circle so the dots line up with its
                    // centre.
                    Column(
                        modifier = Modifier
                            .padding(vertical = LocalAppDimensions.current.dividerPadding)
                            .width(LargeSpacing),
                        verticalArrangement = Arrangement.spacedBy(LocalAppDimensions.current.extraSmall),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Three dots, each a circle of borderWidth size spaced by extraSmall.
                        repeat(3) {
                            Spacer(
                                modifier = Modifier
                                    .background(LocalAppColors.current.textSecondary, CircleShape)
                                    .size(LocalAppDimensions.current.borderWidth),
                            )
                        }
                    }
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(LocalAppDimensions.current.sectionSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The indicator modifier comes before size, so the fill or ring covers the
                    // whole LargeSpacing square, and the circle shape makes it round.
                    Box(
                        modifier = indicatorModifier.size(LargeSpacing),
                        contentAlignment = Alignment.Center,
                    ) {
                        if (completed) {
                            Icon(
                                painter = painterResource(DrawableIds.ic_check),
                                contentDescription = null,
                                tint = LocalAppColors.current.textPrimary,
                            )
                        } else {
                            // Shows the 1-based step number, e.g. index 0 shows 1.
                            Text(
                                text = (i + 1).toString(),
                                color = if (active) {
                                    LocalAppColors.current.textPrimary
                                } else {
                                    LocalAppColors.current.textSecondary
                                },
                                style = LocalAppTypography.current.label,
                            )
                        }
                    }
                    // Done and current labels share primary color and bold body text. Only pending
                    // labels are dimmed and use regular weight.
                    Text(
                        text = raw,
                        color = if (!active && !completed) {
                            LocalAppColors.current.textSecondary
                        } else {
                            LocalAppColors.current.textPrimary
                        },
                        style = if (!active && !completed) {
                            LocalAppTypography.current.body
                        } else {
                            LocalAppTypography.current.bodyBold
                        },
                    )
                }
            }
        }
    }

    /**
     * Fixed screen layout: header, then question and content in one padded column, then a weighted
     * spacer, then footer. Only the middle column is padded, so header and footer run edge to
     * edge. The default padding is read from LocalAppDimensions each time the template composes.
     */
    @Composable
    fun QuestionScreenTemplate(
        question: @Composable ColumnScope.() -> Unit,
        modifier: Modifier = Modifier,
        contentPadding: PaddingValues = PaddingValues(LocalAppDimensions.current.screenPadding),
        header: @Composable () -> Unit = {},
        footer: @Composable () -> Unit = {},
        content: @Composable () -> Unit,
    ) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            header()
            Column(modifier = Modifier.padding(contentPadding)) {
                // The question lambda gets ColumnScope, so it may use column modifiers such as
                // weight or align; content does not.
                question()
                content()
            }
            // Takes all leftover height so the footer sits at the bottom. This works only when the
            // caller's modifier gives the column a bounded height.
            Spacer(Modifier.weight(1f))
            footer()
        }
    }

    /**
     * Full-width answer pill whose color changes follow the selected flag. The tap handler gets no
     * value, so the caller decides what selection means.
     */
    @Composable
    fun AnswerButton(
        onClick: () -> Unit,
        text: String,
        selected: Boolean,
    ) {
        // Tappable pill for a possible answer; background and border animate with the selection.
        val bg by animateColorAsState(
            targetValue = if (selected) SelectedBackgroundColor else BackgroundColor,
            animationSpec = tween(500),
            label = "background",
        )
        // Runs alongside the background animation with the same 500 ms tween, so fill and outline
        // change together.
        val border by animateColorAsState(
            targetValue = if (selected) LocalAppColors.current.accent else UnselectedBorderColor,
            animationSpec = tween(500),
            label = "border",
        )
        // The Text itself is the button: clipped, filled, outlined and clickable before padding,
        // then centred in its 80 dp minimum height.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .clip(CircleShape)
                .background(bg)
                .border(LocalAppDimensions.current.borderWidth, border, CircleShape)
                .clickable(onClick = onClick)
                .defaultMinSize(minHeight = ButtonMinWidth)
                .padding(LocalAppDimensions.current.small)
                .wrapContentSize(Alignment.Center),
            style = LocalAppTypography.current.body,
        )
    }

    /**
     * Like QuestionScreenTemplate, but the body scrolls and the footer is always shown below it.
     * The caller may pass its own ScrollState to read or set the scroll position, and the default
     * is remembered here.
     */
    @Composable
    fun QuestionWithFooterScreenTemplate(
        footer: @Composable () -> Unit,
        modifier: Modifier = Modifier,
        scrollState: ScrollState = rememberScrollState(),
        contentPadding: PaddingValues = PaddingValues(LocalAppDimensions.current.screenPadding),
        content: @Composable () -> Unit,
    ) {
        // Vertical layout that places scrollable content above a footer.
        Column(modifier = modifier) {
            // Weight 1 with fill makes the scroll area take all height the footer leaves. Padding
            // comes after verticalScroll, so it scrolls with the content. fadingEdgeSpan gets the
            // top and bottom padding values.
            Box(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .fillMaxWidth()
                    .fadingEdgeSpan(contentPadding.calculateTopPadding(), contentPadding.calculateBottomPadding())
                    .verticalScroll(scrollState)
                    .padding(contentPadding),
            ) {
                content()
            }
            // Measured at its natural height below the weighted box, so long content scrolls
            // instead of pushing the footer off screen.
            footer()
        }
    }

    // endregion
}
