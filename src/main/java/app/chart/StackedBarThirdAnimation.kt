/*
 * Suspends while the Animatable springs to targetValue, so callers can run the steps in sequence.
 */
package app.chart

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun stackedBarThirdAnimation(
    animatable: Animatable<Float, AnimationVector1D>,
    targetValue: Float,
) {
    // Starting this animation stops any animation still running on the same Animatable.
    animatable.animateTo(targetValue)
}
