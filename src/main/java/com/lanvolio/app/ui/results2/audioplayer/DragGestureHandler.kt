/*
 * Turns the four callbacks handed to t_2.j into GestureEvent values that carry an x read from the
 * high 32 bits of the shared dragOffset. onDragUpdated overwrites dragOffset with
 * dividePacked(offset.t(), query.a()). onDragPanned builds each later value on the stored one.
 * onDragStarted reports the current value as DragEnd, and onDragCancelled sends DragCancel with no
 * x. The caller owns dragOffset, and it keeps its value between gestures.
 */
package com.lanvolio.app.ui.results2.audioplayer

import androidx.compose.ui.input.pointer.d0_2
import androidx.compose.ui.input.pointer.m0_2
import app.chart.GestureEvent
import app.ext.FloatPairExtKt
import i0.t_2
import kotlin.jvm.internal.Ref
import q2.e_2

internal class DragGestureHandler(
    private val query: m0_2,
    private val dragOffset: Ref.LongRef,
    private val onEvent: (GestureEvent) -> Unit
) {
    suspend fun run() {
        t_2.j(
            query,
            ::onDragUpdated,
            { onDragStarted(onEvent, dragOffset) },
            { onDragCancelled(onEvent) },
            ::onDragPanned
        )
    }

    private fun onDragUpdated(offset: e_2) {
        dragOffset.element = FloatPairExtKt.dividePacked(offset.t(), query.a())
        // x of the packed offset
        val relativeX = Float.fromBits((dragOffset.element shr 32).toInt())
        onEvent(GestureEvent.DragStart(relativeX))
    }

    private fun onDragStarted(
        onEvent: (GestureEvent) -> Unit,
        dragOffset: Ref.LongRef
    ) {
        // Reads the shared value, so the x reported is whatever the last onDragUpdated or
        // onDragPanned call left there.
        val relativeX = Float.fromBits((dragOffset.element shr 32).toInt())
        onEvent(GestureEvent.DragEnd(relativeX))
    }

    private fun onDragCancelled(onEvent: (GestureEvent) -> Unit) {
        onEvent(GestureEvent.DragCancel)
    }

    private fun onDragPanned(
        change: d0_2,
        offset: e_2
    ) {
        val delta = FloatPairExtKt.dividePacked(offset.t(), query.a())
        // Builds on the stored value instead of overwriting it, so each pan depends on earlier
        // pans and on the last onDragUpdated.
        dragOffset.element = e_2.q(dragOffset.element, delta)
        val relativeX = Float.fromBits((dragOffset.element shr 32).toInt())
        onEvent(GestureEvent.Drag(relativeX))
    }
}
