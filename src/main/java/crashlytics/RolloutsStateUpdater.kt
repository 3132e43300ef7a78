/*
 * Mirrors rollout assignments into Crashlytics metadata: each state change is mapped field by
 * field into CrashlyticsRolloutAssignment values, the whole list goes to UserMetadata in one call,
 * and a log line follows.
 */
package crashlytics

import bk.RolloutsState
import bk.RolloutsStateListener
import wh.CrashlyticsRolloutAssignment
import wh.UserMetadata

/**
 * Forwards the rollout assignments of every [RolloutsState] update to the Crashlytics
 * [UserMetadata].
 */
internal class RolloutsStateUpdater(private val userMetadata: UserMetadata) :
    RolloutsStateListener {

    override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
        val rolloutAssignments = rolloutsState.rolloutAssignments.map {
            CrashlyticsRolloutAssignment.create(
                it.rolloutId,
                it.parameterKey,
                it.variantId,
                it.templateVersion,
                it.rolloutVersion
        ) }
        // The list replaces the state in a single call, and a state with no assignments passes an
        // empty list.
        userMetadata.updateRolloutsState(rolloutAssignments)
        Logger.getInstance().log("Updated Crashlytics Rollout State")
    }
}
