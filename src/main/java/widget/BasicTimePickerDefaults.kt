/*
 * Shared helpers: label tables for the values 0 to 59, two vertically centred transform origins, a
 * linear shrink by distance from a midpoint, and a click modifier that moves a lazy list to an
 * index.
 */
package widget

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin

import kotlin.math.abs

import kotlinx.coroutines.launch

object BasicTimePickerDefaults {
    /**
     * Index by value, so entry 5 is "05" and entry 59 is "59".
     */
    val twoDigitStrings = Array(60) { i -> i.toString().padStart(2, '0') }
    val plainStrings = Array(60) { i -> i.toString() }
    val maxAlpha = TransformOrigin(1f, 0.5f)
    val minAlpha = TransformOrigin(0f, 0.5f)

    /**
     * The result is 1 at the midpoint and minimumScale at maxDistanceToScaleFrom, and keeps
     * falling beyond that. For example, distance 50, max 100 and minimum 0.5 give 1 - 0.5 * 0.5 =
     * 0.75.
     */
    fun calculateScale(
        distanceFromMidpoint: Float,
        maxDistanceToScaleFrom: Float,
        minimumScale: Float,
    ): Float =
        1f - (abs(distanceFromMidpoint) / maxDistanceToScaleFrom) *
            (1 - minimumScale)

    @Composable
    fun Modifier.scrollToItemWhenClicked(
        state: LazyListState,
        page: Int,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        indication: Indication? = null,
    ): Modifier {
        // The click callback can't call the suspending scrollToItem itself, so it launches it in a
        // scope tied to this composition.
        val coroutineScope = rememberCoroutineScope()
        return this.clickable(interactionSource = interactionSource, indication = indication, onClick = {
            coroutineScope.launch {
                // This jumps straight to the item at index page, with no animation.
                state.scrollToItem(page)
            }
        })
    }
}
