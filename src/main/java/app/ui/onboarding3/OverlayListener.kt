/*
 * Hooks for the tip and overlay lifecycle: shown, accepted, dismissed, closed and opened.
 */
package app.ui.onboarding3

interface OverlayListener {
    fun onTipDismissed()
    fun onTipAccepted()
    fun onTipShown()
    fun onTipClosed()
    fun onOverlayOpened()
    fun onOverlayShown()
    fun onOverlayDismissed()
}
