package coachmarks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import app.results.coaching.CoachTargetMap
import coachmark.coachmarkTarget
import com.lanvolio.app.ui.results2.coaching.ResultsCoachStep

/**
 * The results walkthrough's targets while it runs; null while no walkthrough is shown.
 */
val LocalResultsCoach = compositionLocalOf<CoachTargetMap?> { null }

/**
 * Marks this element as where the results walkthrough shows [step]; unchanged while no walkthrough runs.
 */
@Composable
fun Modifier.coachTarget(step: ResultsCoachStep): Modifier {
    val targets = LocalResultsCoach.current ?: return this
    return coachmarkTarget(targets.targetFor(step))
}
