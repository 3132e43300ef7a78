package coachmarks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.results.coaching.CoachTargetMap
import coachmark.coachmarkTarget
import coachmark.rememberCoachmarkTargets
import com.lanvolio.app.ui.results2.coaching.ResultsCoachStep

/** The results screen's coach-mark targets while its walkthrough runs; null when none runs. */
val LocalResultsCoach: ProvidableCompositionLocal<CoachTargetMap?> = compositionLocalOf { null }

/** The targets of the walkthrough [steps], kept while the steps stay the same. */
@Composable
fun rememberResultsCoachMarks(steps: List<ResultsCoachStep>): CoachTargetMap {
    val targets = rememberCoachmarkTargets()
    return remember(targets, steps) { CoachTargetMap(targets, steps) }
}

/** Marks this element as the spotlight target of [step] while a results walkthrough runs. */
@Composable
fun Modifier.coachTarget(step: ResultsCoachStep): Modifier {
    val coach = LocalResultsCoach.current ?: return this
    return coachmarkTarget(coach.targetFor(step))
}
