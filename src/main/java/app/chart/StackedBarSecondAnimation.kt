/*
 * Animates the Animatable to targetValue with a default spring and returns only when it settles.
 */
package app.chart

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun stackedBarSecondAnimation(
    animatable: Animatable<Float, AnimationVector1D>,
    targetValue: Float,
) {
    // A cancelled coroutine or a newer animateTo call stops this animation early.
    animatable.animateTo(targetValue)
}
