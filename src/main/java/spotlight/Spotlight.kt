package spotlight

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import coachmark.CoachmarkTargetState
import coachmark.ProvideCoachmarkAnchors

/** Whether the spotlight over [targets] is shown. */
class SpotlightState(val targets: List<CoachmarkTargetState>) {
    var isVisible by mutableStateOf(false)
        private set

    fun show() {
        isVisible = true
    }

    fun dismiss() {
        isVisible = false
    }
}

@Composable
fun rememberSpotlightState(targets: List<CoachmarkTargetState>): SpotlightState = remember(targets) { SpotlightState(targets) }

/** Provides [anchors] through [local] to [content] while [enabled], so targets in the content can register. */
@Composable
fun <A : Any> SpotlightHost(
    local: ProvidableCompositionLocal<A?>,
    anchors: A,
    enabled: Boolean,
    content: @Composable () -> Unit,
) = ProvideCoachmarkAnchors(local, anchors, enabled, content)
