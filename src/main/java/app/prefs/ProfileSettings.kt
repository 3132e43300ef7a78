package app.prefs

import app.flow.FlowSettings
import billing.FeatureSupport

interface ProfileSettings : FeatureSupport, FlowSettings {
    val debugLogger: ((String, Any?) -> Unit)?
    var hasLegacyPremium: Boolean
    var lastKnownSubscriptionOrderId: String?
    var hasSubscribedLegacyExtraFeatures: Boolean
    var hasEverPaidPremium: Boolean
    var hasSubscribedPaidPremium: Boolean
    var hasUsedCalvafen: Boolean
    var calvafenOfferFirstShownAtEpochMillis: Long
    var seenOnboarding: Boolean
    var lastSyncTime: Long

    /** Billing's "supported" flag is the cached paid-subscription flag. */
    override var isSupported: Boolean
        get() = hasSubscribedPaidPremium
        set(value) { hasSubscribedPaidPremium = value }

    /** The premium flag that [isSupported] reads and writes. */
    var premiumFlag: Boolean
        get() = isSupported
        set(value) { isSupported = value }

    /**
     * True when any one of hasSubscribedPaidPremium, hasSubscribedLegacyExtraFeatures or hasLegacyPremium holds.
     */
    val isSignedIn: Boolean get() = isSupported || hasSubscribedLegacyExtraFeatures || hasLegacyPremium
}
