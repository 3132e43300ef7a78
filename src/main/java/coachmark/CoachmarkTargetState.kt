package coachmark

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect

/**
 * Holds the measured bounds of a coachmark target.
 */
class CoachmarkTargetState {
    /**
     * Null until the target is first placed and again after it leaves composition. State-backed,
     * so readers recompose when it changes.
     */
    var coordinates: Rect? by mutableStateOf(null)
}
