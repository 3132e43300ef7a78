/*
 * Callbacks the debug settings screen invokes for its two switches and billing entry.
 */
package app.debug.settings

interface DebugSettingsMenuEventHandler {
    fun onOpenBillingDebugMenu()
    fun onBypassSessionLockChanged(enabled: Boolean)
    fun onForceProdEnvChanged(enabled: Boolean)
}
