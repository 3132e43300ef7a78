/*
 * Hands query, two nulls, a fresh SeekDragCollector's bindDragScope and onSeekDragDelta to v1_2.k,
 * so the Press/Release and Tap events share one onEvent and use the same x scaling.
 */
package com.lanvolio.app.ui.results2.audioplayer

import androidx.compose.ui.input.pointer.m0_2
import app.chart.GestureEvent
import i0.v1_2
import q2.e_2

internal class SeekDragHandler(
    private val query: m0_2,
    private val onEvent: (GestureEvent) -> Unit
) {
    suspend fun run() {
        v1_2.k(
            query,
            null,
            null,
            SeekDragCollector(onEvent, query)::bindDragScope,
            ::onSeekDragDelta
        )
    }

    private fun onSeekDragDelta(e: e_2) {
        val width = query.a()
        // x of the packed offset relative to the packed width
        val relativeX = Float.fromBits((e.t() shr 32).toInt()) / (width shr 32).toInt()
        // For example, x bits of 150f over a width high word of 300 give Tap(0.5). A zero width
        // word yields infinity or NaN rather than an exception.
        onEvent(GestureEvent.Tap(relativeX))
    }
}
