/*
 * Sealed choice among a custom text label, a dot, or nothing.
 */
package app.button

sealed interface Indicator {

    class Custom(
        val label: String,
    ) : Indicator

    data object Dot : Indicator
    data object None : Indicator
}
