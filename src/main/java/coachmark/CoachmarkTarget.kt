/*
 * Connects measured layout positions to coachmark state. coachmarkTarget writes an element's
 * root-relative bounds into a CoachmarkTargetState whenever it is positioned.
 * rememberCoachmarkTargets keeps one registry across recompositions. ProvideCoachmarkAnchors
 * exposes anchors through a composition local.
 */
package coachmark

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned

@Composable
fun Modifier.coachmarkTarget(
    target: CoachmarkTargetState,
): Modifier {
    DisposableEffect(target) {
        // Clearing the bounds when the element leaves composition, or when target changes, lets
        // readers see null rather than stale bounds.
        onDispose { target.coordinates = null }
    }
    return onGloballyPositioned { coordinates: LayoutCoordinates -> target.coordinates = coordinates.boundsInRoot() }
}

@Composable
fun rememberCoachmarkTargets(): CoachmarkTargets = remember { CoachmarkTargets() }

@Composable
fun <A : Any> ProvideCoachmarkAnchors(
    local: ProvidableCompositionLocal<A?>,
    anchors: A,
    enabled: Boolean,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        value = local provides (if (enabled) anchors else null),
        content = content,
    )
}
