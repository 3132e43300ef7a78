/*
 * Turns a PagerState into one Coachmark call: the state's current page is the target, and the
 * per-target title, subtitle, content, shape, actions and duration lambdas are each evaluated
 * against it. The buttons, timeout and dismissal call the state's next, previous and dismiss
 * methods. Because the state's index is Compose state, reading it here recomposes the step
 * whenever it changes. A second overload shows the pager only when enabled.
 */
package coachmark

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.ColumnScope
import resources.R

@Composable
fun CoachmarkPager(
    state: PagerState,
    title: @Composable (target: CoachmarkTargetState) -> String,
    modifier: Modifier = Modifier,
    subtitle: (@Composable (target: CoachmarkTargetState) -> String)? = null,
    content: (@Composable ColumnScope.(CoachmarkTargetState) -> Unit)? = null,
    style: CoachmarkStyle = CoachmarkDefaults.style(),
    shape: (CoachmarkTargetState) -> Shape = { CircleShape },
    actions: (@Composable (CoachmarkTargetState) -> Unit)? = null,
    duration: (CoachmarkTargetState) -> Long = { 0L },
    contentPadding: PaddingValues = PaddingValues(),
    showPrevious: Boolean = false,
) {
    // Nothing is composed while the index is -1 or outside the path, because currentPage is null
    // then.
    val target = state.currentPage ?: return
    // On the last page the forward button says finish, and next then marks the state dismissed
    // instead of advancing.
    val forwardButtonText = stringResource(
        if (state.isLast) R.string.coachmark_finish else R.string.coachmark_next
    )
    // Remembering the bound reference per state keeps the callback stable across recompositions;
    // it changes only when a different PagerState is passed.
    val nextButton = CoachmarkButton(forwardButtonText, remember(state) { state::next })
    // The back button appears only when asked for and when past index 0; for example, at position
    // 2 it steps back to 1.
    val previousButton = if (showPrevious && !state.isFirst) {
        val backwardButtonText = stringResource(R.string.coachmark_previous)
        CoachmarkButton(backwardButtonText, remember(state) { state::previous })
    } else null
    Coachmark(
        target = target,
        title = title(target),
        primary = nextButton,
        modifier = modifier,
        message = subtitle?.invoke(target),
        secondary = previousButton,
        stepIndex = state.page,
        stepCount = state.pageCount,
        content = content?.let { {
            // Binds the current target so Coachmark receives a plain ColumnScope lambda.
            content?.invoke(this, target)
        } },
        style = style,
        shape = shape(target),
        contentPadding = contentPadding,
        onTimeout = remember(state) { state::next },
        onTap = actions?.let { { it(target) } },
        duration = duration(target),
        onDismiss = remember(state) { state::dismiss },
    )
}

/**
 * The pager with the portrait texts of CoachmarkTestScreen: [portraitArrowDirection] names the
 * target the arrow points at (the title), [portraitMainText] is the text under it; nothing is
 * shown while not [enabled].
 */
@Composable
fun CoachmarkPager(
    state: PagerState,
    portraitArrowDirection: @Composable (target: CoachmarkTargetState) -> String,
    portraitMainText: @Composable (target: CoachmarkTargetState) -> String,
    enabled: Boolean,
) {
    // Passes portraitArrowDirection as the title and portraitMainText as the subtitle, leaving all
    // other parameters at their defaults.
    if (enabled) CoachmarkPager(state, title = portraitArrowDirection, subtitle = portraitMainText)
}
