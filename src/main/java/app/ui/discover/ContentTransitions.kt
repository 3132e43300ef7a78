package app.ui.discover

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.Dp

object ContentTransitions {
    val SLIDE_OFFSET_IN = Dp(90f)
    val SLIDE_OFFSET_OUT = Dp(140f)

    /**
     * Transition used for any other change of content.
     */
    private val defaultTransition: ContentTransform = fadeIn(tween(0), 1.0f) togetherWith fadeOut(tween(0))

    /**
     * Provide transitions for the posts view based on the associated
     * content.
     */
    val transitionProvider = { h: AnimatedContentTransitionScope<ContentStateHolder.PostsUiState> ->
        selectTransition(h)
    }

    /**
     * Select a transition based on the provided content state.
     */
    private fun selectTransition(h: AnimatedContentTransitionScope<ContentStateHolder.PostsUiState>): ContentTransform {
        // Only a PostListState and PostState pair, in either order, gets a sliding transition;
        // every other combination uses defaultTransition.
        return when {
            h.initialState is ContentStateHolder.PostsUiState.PostListState &&
                    h.targetState is ContentStateHolder.PostsUiState.PostState ->
                slideInHorizontally { forwardOffset(it) } togetherWith slideOutHorizontally { reverseOffset(it) }
            // Mirrors the branch above with negated offsets, so going back slides the opposite
            // way.
            h.initialState is ContentStateHolder.PostsUiState.PostState &&
                    h.targetState is ContentStateHolder.PostsUiState.PostListState ->
                slideInHorizontally { reverseFadeOffset(it) } togetherWith slideOutHorizontally { forwardFadeOffset(it) }

            else -> defaultTransition
        }
    }

    /**
     * Offset of the full width, so the incoming content slides in from the right.
     */
    private fun forwardOffset(int: Int): Int {
        // The full width is the offset; a width of 1080 starts the content 1080 px to the right.
        return int
    }

    /**
     * Negative full width, so the outgoing content slides out to the left.
     */
    private fun reverseOffset(int: Int): Int {
        // Negated width: 1080 becomes -1080, moving content fully off to the left.
        return -int
    }

    /**
     * Negative full width, so the incoming content slides in from the left.
     */
    private fun reverseFadeOffset(int: Int): Int {
        return -int
    }

    /**
     * Offset of the full width, so the outgoing content slides out to the right.
     */
    private fun forwardFadeOffset(int: Int): Int {
        return int
    }
}
