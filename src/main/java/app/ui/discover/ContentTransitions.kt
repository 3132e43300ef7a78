package app.ui.discover

import b0.D
import b0.I
import b0.f
import b0.h_2
import b0.n
import b0.q
import b0.v_2
import c0.l

object ContentTransitions {
    val SLIDE_OFFSET_IN = d4.h_2(90f)
    val SLIDE_OFFSET_OUT = d4.h_2(140f)

    /**
     * Transition used for any other change of content.
     */
    private val defaultTransition: v_2 = n(l(0), 1.0f).f(q(l(0)))

    /**
     * Provide transitions for the posts view based on the associated
     * content.
     */
    val transitionProvider = { h: h_2<ContentStateHolder.PostsUiState> ->
        selectTransition(h)
    }

    /**
     * Select a transition based on the provided content state.
     */
    private fun selectTransition(h: h_2<ContentStateHolder.PostsUiState>): v_2 {
        // Only a PostListState and PostState pair, in either order, gets a sliding transition;
        // every other combination uses defaultTransition.
        return when {
            h.f() is ContentStateHolder.PostsUiState.PostListState &&
                    h.d() is ContentStateHolder.PostsUiState.PostState ->
                D { forwardOffset(it) }.f(I { reverseOffset(it) })
            // Mirrors the branch above with negated offsets, so going back slides the opposite
            // way.
            h.f() is ContentStateHolder.PostsUiState.PostState &&
                    h.d() is ContentStateHolder.PostsUiState.PostListState ->
                D { reverseFadeOffset(it) }.f(I { forwardFadeOffset(it) })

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
