package coachmarks

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.results.coaching.CoachTargetMap
import coachmark.Coachmark
import coachmark.CoachmarkButton
import com.lanvolio.app.ui.results2.coaching.ResultsCoachStep
import resources.R
import spotlight.SpotlightState

/**
 * The walkthrough's bubble over the step at [currentStepIndex]: its button goes on to the next step
 * ([onStepChanged]) or, on the last one, finishes ([onFinish]); dismissing the bubble skips the rest.
 */
@Composable
fun ResultsCoachOverlay(
    spotlightState: SpotlightState,
    coachMarks: CoachTargetMap,
    currentStepIndex: Int,
    onStepChanged: (ResultsCoachStep) -> Unit,
    onSkip: () -> Unit,
    onFinish: () -> Unit,
    modifier: Modifier = Modifier,
) {
    if (!spotlightState.isVisible) return
    val target = coachMarks.targets.getOrNull(currentStepIndex) ?: return
    val step = coachMarks.stepFor(target) ?: return
    val isLast = currentStepIndex == coachMarks.targets.lastIndex
    val next = CoachmarkButton(
        stringResource(if (isLast) R.string.coachmark_finish else R.string.coachmark_next),
    ) {
        if (isLast) onFinish() else coachMarks.stepFor(coachMarks.targets[currentStepIndex + 1])?.let(onStepChanged)
    }
    Coachmark(
        target = target,
        title = stringResource(step.titleRes),
        primary = next,
        modifier = modifier,
        message = stringResource(step.subtextRes),
        stepIndex = currentStepIndex,
        stepCount = coachMarks.targets.size,
        onDismiss = onSkip,
    )
}
