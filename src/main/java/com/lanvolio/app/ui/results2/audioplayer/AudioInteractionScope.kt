/*
 * Starts two concurrent coroutines in the given scope, one running SeekDragHandler and one running
 * DragGestureHandler, both reporting through the same onEvent. Each launchIn call creates its own
 * dragOffset, and only DragGestureHandler receives it.
 */
package com.lanvolio.app.ui.results2.audioplayer

import androidx.compose.ui.input.pointer.m0_2
import app.chart.GestureEvent
import k40.CoroutineScope
import k40.launch
import kotlin.jvm.internal.Ref
import q2.e_2

class AudioInteractionScope(
    private val query: m0_2,
    private val onEvent: (GestureEvent) -> Unit
) {
    fun launchIn(scope: CoroutineScope) {
        scope.launch(block = { SeekDragHandler(query, onEvent).run() })

        val dragOffset = Ref.LongRef().apply {
            element = e_2.b.b()
        }

        scope.launch {
            DragGestureHandler(query, dragOffset, onEvent).run()
        }
    }
}
