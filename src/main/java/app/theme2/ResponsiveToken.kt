/*
 * Maps the current window's width to one of three width classes, checking the widest breakpoint
 * first so that a window wide enough for both resolves to Expanded.
 */
package app.theme2

import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.window.core.layout.WindowSizeClass.Companion.WIDTH_DP_EXPANDED_LOWER_BOUND
import androidx.window.core.layout.WindowSizeClass.Companion.WIDTH_DP_MEDIUM_LOWER_BOUND
import com.lanvolio.presentation.theme.WindowWidthClass

/**
 * Validates current window size and returns a corresponding [WindowWidthClass].
 */
@Composable
fun rememberWindowWidthClass(): WindowWidthClass {
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    // Recomputed only when the window size class changes.
    return remember(windowSizeClass) {
        when {
            windowSizeClass.isWidthAtLeastBreakpoint(WIDTH_DP_EXPANDED_LOWER_BOUND) ->
                WindowWidthClass.Expanded
            // Reached only below the expanded bound, so this marks the medium range, and anything
            // narrower falls to Compact.
            windowSizeClass.isWidthAtLeastBreakpoint(WIDTH_DP_MEDIUM_LOWER_BOUND) ->
                WindowWidthClass.Medium
            else ->
                WindowWidthClass.Compact
        }
    }
}
