package shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color

/** How a loading placeholder shimmers: the colour swept over it and the length of one sweep. */
data class ShimmerConfig(val color: Color, val durationMillis: Int, internal val progress: State<Float>? = null)

object ShimmerDefaults {
    val Default = ShimmerConfig(color = Color.White.copy(alpha = 0.3f), durationMillis = 1000)
}

/** The config with its running animation: the overlay's alpha goes from 0 to 1 and back. */
@Composable
fun rememberShimmer(config: ShimmerConfig): ShimmerConfig {
    val progress = rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(config.durationMillis, easing = LinearEasing), RepeatMode.Reverse),
        label = "shimmer",
    )
    return config.copy(progress = progress)
}

/** Draws the content, then the shimmer colour over it at the animation's current alpha. */
fun Modifier.shimmer(config: ShimmerConfig): Modifier = drawWithContent {
    drawContent()
    drawRect(config.color, alpha = config.progress?.value ?: 0f)
}
