package app.shop.list

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

/**
 * Custom concerted transitions for our shop list
 */
object ShopListTransitions {
    /**
     * Fade transitions with enter and exit running together
     */
    private val fadeTransition = fadeIn(tween(0), 1f).togetherWith(fadeOut(tween(0)))

    /**
     * Both fades use zero-length tweens and the enter starts at full alpha, so content swaps
     * instantly; every state change gets this same transform.
     */
    val fadeTransitionSpec: AnimatedContentTransitionScope<ShopListViewModel.ShopListUiState>.() -> ContentTransform =
        { fadeTransition }
}
