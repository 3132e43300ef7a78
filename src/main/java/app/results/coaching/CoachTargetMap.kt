/*
 * Binds each results coaching step to a coachmark target by ordinal, and offers lookups both ways
 * plus the targets in the order of the given steps.
 */
package app.results.coaching

import com.lanvolio.app.ui.results2.coaching.ResultsCoachStep
import coachmark.CoachmarkTargetState
import coachmark.CoachmarkTargets

class CoachTargetMap(
  targets: CoachmarkTargets,
  steps: List<ResultsCoachStep>,
) {
  // Each step is bound to the target at the step's ordinal position.
  val targetsByStep: Map<ResultsCoachStep, CoachmarkTargetState> =
    ResultsCoachStep.entries.associateWith { step -> targets.targetAt(step.ordinal) }
  /**
   * Inverts the step map; if two steps map to an equal target, the later entry overwrites the
   * earlier one.
   */
  val stepsByTarget: Map<CoachmarkTargetState, ResultsCoachStep> =
    targetsByStep.entries.associate { (step, target) -> target to step }
  /**
   * getValue cannot miss here because every entry is mapped, and duplicate steps repeat their
   * target.
   */
  val orderedTargets: List<CoachmarkTargetState> = steps.map { targetsByStep.getValue(it) }

  /** The targets in walkthrough order (orderedTargets). */
  val targets: List<CoachmarkTargetState> get() = orderedTargets

  fun targetFor(step: ResultsCoachStep): CoachmarkTargetState = targetsByStep.getValue(step)

  fun stepTargets(): List<CoachmarkTargetState> = orderedTargets

  /**
   * Returns null for a target that no step was bound to.
   */
  fun stepFor(target: CoachmarkTargetState): ResultsCoachStep? = stepsByTarget[target]
}
