/*
 * Builds ContentTransform values for animated content swaps: a plain crossfade, or a horizontal
 * slide paired with a fade, each on tween curves of the given duration in milliseconds.
 * slideTransition only picks one of the two slide builders by direction.
 */
package scroll.effects

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset

/**
 * Ready-made fade and slide content transforms.
 */
object ScrollTransitions {

    /**
     * Creates a fade-in/fade-out transition
     */
    fun fadeTransition(duration: Int = 300): ContentTransform {
        return (fadeIn(tween(duration)) togetherWith
                fadeOut(tween(duration)))
    }

    /**
     * Creates a slide transition combined with a fade
     */
    fun slideTransition(
        leftToRight: Boolean,
        duration: Int = 300
    ): ContentTransform {
        // When true, new content enters from the left while old content leaves to the right; false
        // mirrors both.
        return if (leftToRight) {
            slideInFromLeft(duration)
        } else {
            slideInFromRight(duration)
        }
    }

    fun slideInFromLeft(duration: Int): ContentTransform {
        return (slideIn(tween(duration)) {
            // The entering content starts one full width to the left, just off-screen, and slides
            // to zero while fading in over the same duration.
            IntOffset(-it.width, 0)
        } + (
            fadeIn(tween(duration))
        ) togetherWith
                slideOut(tween(duration)) {
                    IntOffset(it.width, 0)
                } + (
                    fadeOut(tween(duration))
                ))
    }

    fun slideInFromRight(duration: Int): ContentTransform {
        return (slideIn(tween(duration)) {
            IntOffset(it.width, 0)
        } + (
            fadeIn(tween(duration))
        ) togetherWith
                slideOut(tween(duration)) {
                    IntOffset(-it.width, 0)
                } + (
                    fadeOut(tween(duration))
                ))
    }
}
