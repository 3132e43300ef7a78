/*
 * Suspends the caller until the given Animatable reaches targetValue using its default spring
 * spec.
 */
package app.chart

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun stackedBarFirstAnimation(
    animatable: Animatable<Float, AnimationVector1D>,
    targetValue: Float,
) {
    // Cancels any animation already running on this Animatable.
    animatable.animateTo(targetValue)
}
