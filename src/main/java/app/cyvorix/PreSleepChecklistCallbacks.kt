/*
 * Declares the events a pre-sleep checklist reports, from navigation to charging and permission
 * changes.
 */
package app.cyvorix

interface PreSleepChecklistCallbacks {
    fun onContinue()
    fun onBack()
    fun onSkip()
    fun onPermissionResult(approved: Boolean)
    fun onDismissed()
    fun onChargingChanged(charging: Boolean)
    fun onIgnoringChanged(ignoring: Boolean)
}
