package coachmark

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import m0.b0_2
import resources.R

@Composable
fun CoachmarkPager(
    state: PagerState,
    title: @Composable (target: CoachmarkTargetState) -> String,
    modifier: Modifier = Modifier,
    subtitle: (@Composable (target: CoachmarkTargetState) -> String)? = null,
    content: (@Composable b0_2.(CoachmarkTargetState) -> Unit)? = null,
    style: CoachmarkStyle = CoachmarkDefaults.style(),
    shape: (CoachmarkTargetState) -> Shape = { CircleShape },
    actions: (@Composable (CoachmarkTargetState) -> Unit)? = null,
    duration: (CoachmarkTargetState) -> Long = { 0L },
    contentPadding: PaddingValues = PaddingValues(),
    showPrevious: Boolean = false,
) {
    // Nothing is drawn while no page is shown (index -1) or the index is outside the path.
    val target = state.currentPage ?: return
    val forwardButtonText = stringResource(
        if (state.isLast) R.string.coachmark_finish else R.string.coachmark_next
    )
    // remember(state) keeps the same callback across recompositions until the pager state itself
    // changes.
    val nextButton = CoachmarkButton(forwardButtonText, remember(state) { state::next })
    // The back button is built only on request and never on the first page; otherwise Coachmark
    // gets null.
    val previousButton = if (showPrevious && !state.isFirst) {
        val backwardButtonText = stringResource(R.string.coachmark_previous)
        CoachmarkButton(backwardButtonText, remember(state) { state::previous })
    } else null
    Coachmark(
        anchor = target,
        title = title(target),
        onNextButton = nextButton,
        modifier = modifier,
        subtitle = subtitle?.invoke(target),
        onPreviousButton = previousButton,
        page = state.page,
        totalPages = state.pageCount,
        content = content?.let { {
            // Binds the current target so Coachmark can call content with only its receiver.
            content?.invoke(this, target)
        } },
        style = style,
        shape = shape(target),
        contentPadding = contentPadding,
        onNext = remember(state) { state::next },
        actions = actions?.let { { it(target) } },
        duration = duration(target),
        onDismiss = remember(state) { state::dismiss },
    )
}
