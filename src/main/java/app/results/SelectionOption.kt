/*
 * Tokens for the three option buttons of the selection dialog.
 */
package app.results

sealed class SelectionOption {
    object AutoOption : SelectionOption()
    object ListOption : SelectionOption()
    object GridOption : SelectionOption()
}
