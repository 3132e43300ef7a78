/*
 * Fades a composable's top and bottom edges by masking them with transparent-to-opaque vertical
 * gradients. Each variant draws the content first, then a gradient rectangle with BlendMode.DstIn,
 * which keeps each content pixel only as far as the gradient is opaque there. An offscreen layer
 * keeps that mask on this content alone. The fraction and span variants share a four-stop pattern,
 * while the offset, top-bar and scroll variants size their fades from values read while drawing.
 */
package app.modifier

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * topStop and bottomStop are fractions of the drawn height: with 0.1 and 0.9 on a 200 px box,
 * content fades in over 0 to 20 px and out over 180 to 200 px.
 */
fun Modifier.fadingEdge(topStop: Float, bottomStop: Float): Modifier {
    return composed {
        val stops: Array<Pair<Float, Color>> = remember {
            arrayOf(
                0f to Color.Transparent,
                0f to Color.Black,
                1f to Color.Black,
                1f to Color.Transparent,
            )
        }

        graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            .drawWithContent {
                // The remembered array is overwritten on every draw, so new stops apply without
                // rebuilding it; the outer stops stay pinned at 0 and 1.
                stops.let {
                    it[1] = topStop to Color.Black
                    it[2] = bottomStop to Color.Black
                }
                drawContent()
                drawRect(
                    brush = Brush.verticalGradient(
                        colorStops = *stops,
                    ),
                    blendMode = BlendMode.DstIn
                )
            }
    }
}

/**
 * Both values are lambdas called inside the draw block, so they are read at draw time rather than
 * when the modifier is built.
 */
fun Modifier.fadingEdgeWithOffsets(topOffset: () -> Dp, topEdgeHeight: () -> Dp): Modifier {
    val drawTopFade: ContentDrawScope.() -> Unit = {
        drawContent()
        val edgeHeight = topEdgeHeight().toPx()
        if (edgeHeight > 0f) {
            // Only reached for a positive height. With offset 56 dp and height 16 dp, the rect
            // covers 56 to 72 dp, so content above the offset is not masked.
            val topOffset = topOffset().toPx()
            val colors = listOf(Color.Transparent, Color.Black)

            drawRect(
                brush = Brush.verticalGradient(
                    colors = colors,
                    startY = topOffset,
                    endY = topOffset + edgeHeight,
                ),
                topLeft = Offset(0f, topOffset),
                size = Size(width = size.width, height = edgeHeight),
                blendMode = BlendMode.DstIn
            )
        }
    }

    return then(
        Modifier.graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            .drawWithContent(drawTopFade)
    )
}

fun Modifier.fadingEdgeVertical(
    vertical: Dp,
): Modifier = fadingEdgeSpan(vertical, vertical)

fun Modifier.fadingEdgeScrolled(
    scrollState: ScrollState,
    topEdgeHeight: Dp = 32.dp,
    bottomEdgeHeight: Dp = topEdgeHeight,
): Modifier {
    // Each edge is capped by the scroll distance on its side. A 64 px edge at scroll value 20
    // fades over 20 to 40 px, and at value 0 the top fade is skipped; the gradient clamps, so
    // content above its start is fully transparent.
    val drawScrollFade: ContentDrawScope.() -> Unit = {
        drawContent()
        val colors = listOf(Color.Transparent, Color.Black)

        val top = scrollState.value
        val topEdgeHeightPx = topEdgeHeight.toPx()
        val topEdge = kotlin.math.min(topEdgeHeightPx, top.toFloat())
        if (topEdge != 0f) {
            drawRect(
                brush = Brush.verticalGradient(
                    colors = colors,
                    startY = top.toFloat(),
                    endY = top + topEdge,
                ),
                blendMode = BlendMode.DstIn
            )
        }

        val reverted = listOf(Color.Black, Color.Transparent)
        val bottom = size.height - scrollState.maxValue + scrollState.value
        val bottomEdgeHeightPx = bottomEdgeHeight.toPx()
        val bottomEdge = kotlin.math.min(bottomEdgeHeightPx, scrollState.maxValue - scrollState.value.toFloat())
        if (bottomEdge != 0f) {
            // bottom is size.height minus maxValue plus value: height 1000, maxValue 600 and value
            // 100 give 500, and the edge is capped by the 500 px of scroll left, which falls to 0
            // at the end.
            drawRect(
                brush = Brush.verticalGradient(
                    colors = reverted,
                    startY = bottom - bottomEdge,
                    endY = bottom,
                ),
                blendMode = BlendMode.DstIn
            )
        }
    }

    // An alpha just below 1 makes the layer composite offscreen, which DstIn needs.
    return then(
        Modifier.graphicsLayer { alpha = 0.99f }
            .drawWithContent(drawScrollFade)
    )
}

fun Modifier.fadingEdgeSpan(
    start: Dp,
    end: Dp,
): Modifier {
    return composed {
        val density = LocalDensity.current
        composed {
            val stops: Array<Pair<Float, Color>> = remember {
                arrayOf(
                    0f to Color.Transparent,
                    0f to Color.Black,
                    1f to Color.Black,
                    1f to Color.Transparent,
                )
            }

            graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                .drawWithContent {
                    // stops are fractions of the drawn height
                    stops.let {
                        // Converts the Dp widths to fractions: 16 dp at density 2 on a 400 px box
                        // gives 32 / 400 = 0.08 at the top and 1 - 0.08 = 0.92 at the bottom.
                        it[1] = with(density) { start.toPx() } / this.size.height to Color.Black
                        it[2] = 1f - with(density) { end.toPx() } / this.size.height to Color.Black
                    }
                    drawContent()
                    drawRect(
                        brush = Brush.verticalGradient(
                            colorStops = *stops,
                        ),
                        blendMode = BlendMode.DstIn
                    )
                }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
fun Modifier.fadingEdgeTopBar(
    scrollBehavior: TopAppBarScrollBehavior,
    contentPadding: PaddingValues,
    topEdgeHeight: Float,
): Modifier {
    fun fadeTopOffset() = contentPadding.calculateTopPadding()
    // heightOffset is 0 when the bar is expanded and negative as it collapses, so offset -40 with
    // factor 0.5 gives 20 dp, and an expanded bar gives 0, which skips the fade.
    fun fadeTopEdgeHeight() = (topEdgeHeight * -scrollBehavior.state.heightOffset).dp

    return fadingEdgeWithOffsets(::fadeTopOffset, ::fadeTopEdgeHeight)
}
