package app.prefs

import app.flow.FlowSettings
import billing.FeatureSupport

interface ProfileSettings : FeatureSupport, FlowSettings {
    var isDirty: Boolean
    var token: String?
    var flagOne: Boolean
    var isPremiumFlag: Boolean
    fun setSeenOnboarding(value : Boolean)
    fun setLastSyncTime(value : Long)
    /**
     * True when any one of isSupported(), flagOne or isDirty holds.
     */
    val isSignedIn: Boolean get() = isSupported || flagOne || isDirty
}
