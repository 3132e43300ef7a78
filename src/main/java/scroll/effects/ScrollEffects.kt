/*
 * Wraps a LazyListState in a ScrollEffectScope, vertical for columns and horizontal for rows, and
 * runs the content lambda with that scope as receiver so fadeItem and scaleItem can be called
 * inside it. In inspection mode the scope is disabled, so each item gets a factor of 1.
 */
package scroll.effects

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode

/**
 * Creates a [ScrollEffectScope] for a LazyColumn-like scroll.
 */
@Composable
fun LazyColumnScrollEffects(
    state: LazyListState,
    content: @Composable ScrollEffectScope.() -> Unit
) {
    val inspectionMode = LocalInspectionMode.current
    // Keyed on both the state and the mode, so a change to either builds a fresh scope instead of
    // keeping an outdated one.
    val scroll =
        remember(state, inspectionMode) {
            ScrollEffectScope(
                lazyListState = state,
                isVertical = true,
                enabled = !inspectionMode
            )
        }

    scroll.content()
}

/**
 * Creates a [ScrollEffectScope] for a LazyRow-like scroll.
 */
@Composable
fun LazyRowScrollEffects(
    state: LazyListState,
    content: @Composable ScrollEffectScope.() -> Unit
) {
    val inspectionMode = LocalInspectionMode.current
    val scroll =
        remember(state, inspectionMode) {
            ScrollEffectScope(
                lazyListState = state,
                isVertical = false,
                enabled = !inspectionMode
            )
        }

    scroll.content()
}
