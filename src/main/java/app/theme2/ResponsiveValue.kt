package app.theme2

import com.lanvolio.presentation.theme.WindowWidthClass

/**
 * Generic holder for a value that depends on the window width class.
 */
class ResponsiveValue<out T>(
    val compact: T,
    val medium: T = compact,
    val expanded: T = compact,
) {
    fun valueFor(
        widthClass: WindowWidthClass,
    ): T {
        // With no else branch, a new width class must be mapped here before this compiles.
        return when (widthClass) {
            WindowWidthClass.Compact -> compact
            WindowWidthClass.Medium -> medium
            WindowWidthClass.Expanded -> expanded
        }
    }
}
