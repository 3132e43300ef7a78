package app.chart

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector3D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/**
 * The breath flow dial: one ring of [thickness], split in turn into the stable, reduced and low
 * shares of [BreathFlowDialData.values] in [BreathFlowDialDefaults.colors], clockwise from the top.
 * [measure] sizes the ring for a canvas; [draw] paints it.
 */
class BreathFlowDial(data: BreathFlowDialData, private val thickness: Dp) {
    private val shares = Animatable(sharesOf(data), converter)
    private var strokeWidth = 0f

    suspend fun animateTo(data: BreathFlowDialData) {
        shares.animateTo(sharesOf(data), GaugeChartDefaults.animationSpec())
    }

    suspend fun snapTo(data: BreathFlowDialData) {
        shares.snapTo(sharesOf(data))
    }

    fun measure(scope: DrawScope) {
        strokeWidth = with(scope) { thickness.toPx() }
    }

    fun draw(scope: DrawScope) = with(scope) {
        // The stroke is centred on the arc, so the ring is inset by half of it to stay inside.
        val inset = strokeWidth / 2f
        val ringSize = Size(size.minDimension - strokeWidth, size.minDimension - strokeWidth)
        val (stable, reduced, low) = shares.value
        var start = -90f
        BreathFlowDialDefaults.colors().zip(listOf(stable, reduced, low)) { color, share ->
            val sweep = share.coerceIn(0f, 1f) * 360f
            drawArc(color, start, sweep, false, Offset(inset, inset), ringSize, style = Stroke(strokeWidth))
            start += sweep
        }
    }

    private companion object {
        val converter = TwoWayConverter<Triple<Float, Float, Float>, AnimationVector3D>(
            convertToVector = { AnimationVector3D(it.first, it.second, it.third) },
            convertFromVector = { Triple(it.v1, it.v2, it.v3) },
        )

        // A missing share counts as 0.
        fun sharesOf(data: BreathFlowDialData) = Triple(
            data.values.getOrElse(0) { 0f }, data.values.getOrElse(1) { 0f }, data.values.getOrElse(2) { 0f }
        )
    }
}
