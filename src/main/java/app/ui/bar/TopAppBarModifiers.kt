package app.ui.bar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import kotlin.math.roundToInt

/** The bar's background, drawn under the window insets too, and the insets as padding. */
@OptIn(ExperimentalMaterial3Api::class)
fun Modifier.topAppBarContainer(
    scrollBehavior: TopAppBarScrollBehavior?,
    containerColor: Color,
    windowInsets: WindowInsets,
): Modifier = background(containerColor).windowInsetsPadding(windowInsets)

/**
 * Moves the bar up by the scroll behaviour's height offset and shrinks it by as much; the offset
 * may take at most the bar's own height.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun Modifier.topAppBarScrollOffset(scrollBehavior: TopAppBarScrollBehavior?): Modifier =
    if (scrollBehavior == null) this else layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        val state = scrollBehavior.state
        state.heightOffsetLimit = -placeable.height.toFloat()
        val offset = state.heightOffset.roundToInt()
        layout(placeable.width, (placeable.height + offset).coerceAtLeast(0)) {
            placeable.place(0, offset)
        }
    }
