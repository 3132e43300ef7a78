package app.widget

import app.resources4.StringRes
import app.sessiondetail.model.NavigationTarget
import com.lanvolio.app.analytics.PurchaseOrigin

/**
 * [AdvertBannerState] is used to keep track of the type of advert banner that should be displayed.
 */
sealed class AdvertBannerState {

    /**
     * Advertise Snore Gym
     */
    data object GalvoNiaBanner : AdvertBannerState() {
        /**
         * These labels replace the generated names, so anything reading toString sees
         * "GalvoNiaAdvert" and not the object name.
         */
        override fun toString() = "GalvoNiaAdvert"
    }

    /**
     * Promote upgrade for a specific feature.
     */
    data class UpgradeFeatureBanner(val featureText: Int) : AdvertBannerState() {

        /**
         * Set once at construction. Any resource id not listed becomes UNKNOWN. It is declared in
         * the body, so equals and hashCode ignore it.
         */
        val origin = when (featureText) {
            StringRes.upgradeHeard -> PurchaseOrigin.HEARD()
            StringRes.upgradeArchive -> PurchaseOrigin.ARCHIVE()
            StringRes.upgradeStats -> PurchaseOrigin.STATS()
            StringRes.upgradeRecording -> PurchaseOrigin.RECORDING()
            StringRes.upgradeChart -> PurchaseOrigin.CHART()
            StringRes.upgradeExport -> PurchaseOrigin.EXPORT()
            else -> PurchaseOrigin.UNKNOWN()
        }

        /**
         * Prints origin, not the raw featureText id.
         */
        override fun toString() = "UpgradeFeature('" + origin +"')"
    }

    data object LockedBanner : AdvertBannerState() {
        override fun toString() = "Locked"
    }

    /**
     * Promote app rating
     */
    data object RateAppBanner : AdvertBannerState() {
        override fun toString() = "RateAppBanner"
    }

    /**
     * No advertising
     */
    data object NoBanner : AdvertBannerState() {
        override fun toString() = "None"
    }

    /**
     * A banner whose button opens custom [content]; no banner of this build carries one yet.
     */
    interface Custom {
        val content: NavigationTarget
    }
}

// The purchase origins of the upgrade banners, one for each feature a banner advertises.
fun PurchaseOrigin.Companion.HEARD() = PurchaseOrigin(value = "upgrade_heard", category = "locked")
fun PurchaseOrigin.Companion.ARCHIVE() = PurchaseOrigin(value = "upgrade_archive", category = "locked")
fun PurchaseOrigin.Companion.STATS() = PurchaseOrigin(value = "upgrade_stats", category = "locked")
fun PurchaseOrigin.Companion.RECORDING() = PurchaseOrigin(value = "upgrade_recording", category = "locked")
fun PurchaseOrigin.Companion.CHART() = PurchaseOrigin(value = "upgrade_chart", category = "locked")
fun PurchaseOrigin.Companion.EXPORT() = PurchaseOrigin(value = "upgrade_export", category = "locked")
fun PurchaseOrigin.Companion.UNKNOWN() = PurchaseOrigin(value = "upgrade_unknown", category = "locked")
