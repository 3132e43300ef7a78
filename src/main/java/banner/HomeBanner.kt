package banner

import app.resources4.StringRes
import app.widget.AdvertBannerState

/** The home screen's bottom banners by name, as the banner states the home screen shows. */
object HomeBanner {
    /** The upgrade banner for locked features. */
    val Premium: AdvertBannerState = AdvertBannerState.LockedBanner

    val Rating: AdvertBannerState = AdvertBannerState.RateAppBanner

    /** The rating banner: its decline button leads to the feedback dialog. */
    val Feedback: AdvertBannerState = AdvertBannerState.RateAppBanner

    /** The upgrade banner for the archive (backup) feature. */
    val Backup: AdvertBannerState = AdvertBannerState.UpgradeFeatureBanner(StringRes.upgradeArchive)

    /** An upgrade banner with the message [text]. */
    fun Message(text: Int): AdvertBannerState = AdvertBannerState.UpgradeFeatureBanner(text)
}
