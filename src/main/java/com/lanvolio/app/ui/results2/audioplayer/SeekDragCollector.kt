/*
 * Sends a Press with x scaled by query.a() before awaiting scope.D0(), then sends a Release once
 * that call returns. If D0 throws, no Release is sent.
 */
package com.lanvolio.app.ui.results2.audioplayer

import androidx.compose.ui.input.pointer.m0_2
import app.chart.GestureEvent
import i0.x0_2
import q2.e_2

internal class SeekDragCollector(
    private val onEvent: (GestureEvent) -> Unit,
    private val query: m0_2
) {
    suspend fun bindDragScope(scope: x0_2, dragOffset: e_2) {
        val width = query.a()
        // x of the packed offset relative to the packed width
        val relativeX = Float.fromBits((dragOffset.t() shr 32).toInt()) / (width shr 32).toInt()
        onEvent(GestureEvent.Press(relativeX))
        scope.D0()
        onEvent(GestureEvent.Release)
    }
}
