/*
 * Wraps content in a box that turns pointer input into zoom, pan and rotation steps and hands them
 * to a ZoomState. The box reports its size to the state, and a pointer-input block runs the
 * gesture loop. The content is laid out inside the rectangle the state reports. After the last
 * pointer lifts, the loop may ask the state to fling. The state's callbacks decide whether events
 * are consumed and how transforms and flings are applied.
 */
package widget

import android.os.SystemClock
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.util.fastAny
import androidx.compose.ui.util.fastForEach
import app.layout.ViewportLayout
import o2.h_2
import kotlin.math.PI
import kotlin.math.abs

/**
 * Container that detects zoom, pan and rotation gestures and passes them to [state].
 */
@Composable
internal fun HorizontalZoom(
    modifier: Modifier = Modifier,
    state: ZoomState = rememberZoomState(),
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier
            .onSizeChanged(state::onParentSizeChanged)
            .pointerInput(state) {
                detectZoomPanGestures(state = state)
            },
        contentAlignment = Alignment.Center,
    ) {
        // The content rectangle is read from the state each time this box composes.
        ViewportLayout(
            modifier = h_2.b(Modifier),
            rect = state.getContentRect(),
            content = { content() }
        )
    }
}

/**
 * Create and remember a [ZoomState] to be used with the [HorizontalZoom].
 *
 */
@Composable
internal fun rememberZoomState(maxZoom: Float = 4f): ZoomState {
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the coroutine scope and maxZoom, so a new maxZoom builds a fresh ZoomState and
    // drops the previous one.
    return remember(coroutineScope, maxZoom) { ZoomState(maxZoom, coroutineScope = coroutineScope) }
}



/**
 * Detects zoom, pan and rotation gestures and reports them through [transform].
 * When the gesture ends, launches a fling with the horizontal velocity unless the
 * gesture was multi-touch and did not stay single-pointer for longer than [pressTimeout].
 */
internal suspend fun PointerInputScope.detectHorizontalZoomGestures(
    pressTimeout: Int = 500,
    horizontalPanOnly: Boolean = false,
    consumesEvents: () -> Boolean,
    launchFling: (velocityX: Float) -> Unit,
    transform: (
        centroid: Offset,
        pan: Offset,
        zoom: Float,
        rotation: Float,
    ) -> Unit
) {
    // One tracker serves every gesture in this block. It is reset at each new gesture and again
    // while more than one pointer is down, so only samples taken with a single pointer remain.
    val velocityTracker = VelocityTracker()
    awaitEachGesture {
        velocityTracker.resetTracking()
        var rotation = 0f
        var zoom = 1f
        var pan = Offset.Zero
        var pastTouchSlop = false
        val touchSlop = viewConfiguration.touchSlop
        // -1: only one pointer so far, 0: multi-touch, else time of returning to one pointer
        var lastTouchDownTime = -1L
        var horizontalOnly = false

        // requireUnconsumed = false lets a gesture start even when the down was already consumed.
        // launchFling(0f) then runs on every new touch, before any movement.
        awaitFirstDown(requireUnconsumed = false)
        launchFling(0f)

        do {
            val pointerEvent = awaitPointerEvent()
            // If any change is already consumed, this event is skipped and the loop ends the
            // gesture.
            val canceled = pointerEvent.changes.fastAny { it.isConsumed }
            if (!canceled) {
                val zoomChange = pointerEvent.calculateZoom()
                val rotationChange = pointerEvent.calculateRotation()
                val panChange = pointerEvent.calculatePan()
                if (!pastTouchSlop) {
                    zoom *= zoomChange
                    rotation += rotationChange
                    pan += panChange

                    val centroidSize = pointerEvent.calculateCentroidSize(useCurrent = false)

                    // Zoom and rotation are turned into pixel distances so all three can be
                    // compared with touchSlop. With zoom 1.1 and centroid size 100, the zoom
                    // motion is 10; a 5 degree rotation gives about 8.7.
                    val zoomMotion = abs(1 - zoom) * centroidSize
                    val rotationMotion = abs(rotation * PI.toFloat() * centroidSize / 180f)
                    val panMotion = pan.getDistance()

                    if (zoomMotion > touchSlop ||
                        rotationMotion > touchSlop ||
                        panMotion > touchSlop
                    ) {
                        pastTouchSlop = true
                        // with little rotation past the slop, rotation is ignored for the rest of the gesture
                        horizontalOnly = horizontalPanOnly && rotationMotion < touchSlop
                    }
                }

                if (pastTouchSlop) {
                    val pointerCount = pointerEvent.changes.size
                    // lastTouchDownTime goes from -1 to 0 when a second pointer arrives, then to a
                    // clock time when the count drops back to one. A later multi-touch sets it to
                    // 0 again.
                    if (pointerCount == 1 && lastTouchDownTime == -1L) {
                        // still a single-pointer gesture
                    } else if (pointerCount == 1 && lastTouchDownTime == 0L) {
                        // back to one pointer after multi-touch
                        lastTouchDownTime = SystemClock.elapsedRealtime()
                    } else if (pointerCount != 1) {
                        // multi-touch: drop the velocity history
                        velocityTracker.resetTracking()
                        lastTouchDownTime = 0L
                    }

                    val centroid = pointerEvent.calculateCentroid(useCurrent = false)
                    val effectiveRotation = if (horizontalOnly) 0f else rotationChange
                    val effectiveZoom = if (zoomChange != 1f) zoomChange else 1f

                    // Only events that change something reach the state, and only those add a
                    // velocity sample at the centroid.
                    if (effectiveRotation != 0f ||
                        effectiveZoom != 1f ||
                        panChange != Offset.Zero
                    ) {
                        transform(centroid, panChange, effectiveZoom, effectiveRotation)
                        velocityTracker.addPosition(SystemClock.uptimeMillis(), centroid)
                    }

                    pointerEvent.changes.fastForEach {
                        // consumesEvents is asked again for each moved pointer.
                        if (it.positionChanged() && consumesEvents()) {
                            it.consume()
                        }
                    }
                }
            }
        } while (!canceled && pointerEvent.changes.fastAny { it.pressed })

        val elapsedTime = SystemClock.elapsedRealtime() - lastTouchDownTime

        // A fling is considered only if the gesture never had more than one pointer, or went back
        // to one pointer more than pressTimeout ms before lifting. For example, back to one
        // pointer at 1000 and lifted at 1600 gives 600 > 500.
        if (lastTouchDownTime == -1L ||
            (lastTouchDownTime != 0L &&
                    elapsedTime > pressTimeout)
        ) {
            val velocity = velocityTracker.calculateVelocity()
            val velocityCoefficient = viewConfiguration.minimumFlingVelocity
            val maxVelocityCoefficient = viewConfiguration.maximumFlingVelocity
            val velocityX = velocity.x
            val absVelocityX = abs(velocityX)
            // The x velocity must lie within the platform's minimum and maximum fling speeds; it
            // is then passed negated.
            if (absVelocityX in velocityCoefficient..maxVelocityCoefficient) {
                launchFling(-velocityX)
            }
        }
    }

}

/**
 * Feeds the gestures found by [detectHorizontalZoomGestures] into [state].
 */
internal suspend fun PointerInputScope.detectZoomPanGestures(
    panZoomLock: Boolean = false,
    state: ZoomState
) {
    // pressTimeout keeps its default of 500 ms, and panZoomLock becomes horizontalPanOnly.
    detectHorizontalZoomGestures(
        horizontalPanOnly = panZoomLock,
        consumesEvents = state::consumeEvents,
        launchFling = state::launchFling,
        transform = state::onTransformGesture
    )
}
