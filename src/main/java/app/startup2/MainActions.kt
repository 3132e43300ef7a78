/*
 * Declares the settings, onboarding and sharing actions that MainViewModel implements.
 */
package app.startup2

interface MainActions {

    fun clearTransientSettings()
    fun shareLanvoLio()
    fun dismissOnboarding()
    fun onDoNotShowAgainChanged(doNotShowItAgainChecked: Boolean)
    fun setRecordingEnabled(enable: Boolean)
}
