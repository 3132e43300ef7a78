package audio

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.chart.GestureEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The player's gestures over the waveform as [GestureEvent]s, x as a fraction of the width: a press
 * (and its release), a tap, and a horizontal drag from its start to its end or cancel.
 */
suspend fun PointerInputScope.detectPlayerInteractions(onInteraction: (GestureEvent) -> Unit) = coroutineScope {
    launch {
        detectTapGestures(
            onPress = { offset ->
                onInteraction(GestureEvent.Press(offset.x / size.width))
                tryAwaitRelease()
                onInteraction(GestureEvent.Release)
            },
            onTap = { offset -> onInteraction(GestureEvent.Tap(offset.x / size.width)) },
        )
    }
    launch {
        var x = 0f
        detectDragGestures(
            onDragStart = { offset ->
                x = offset.x / size.width
                onInteraction(GestureEvent.DragStart(x))
            },
            onDragEnd = { onInteraction(GestureEvent.DragEnd(x)) },
            onDragCancel = { onInteraction(GestureEvent.DragCancel) },
            onDrag = { _, delta ->
                x += delta.x / size.width
                onInteraction(GestureEvent.Drag(x))
            },
        )
    }
}
