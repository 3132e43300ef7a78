/*
 * Works out where an install came from and reports it, keeping its progress in a referral record
 * in SettingsStore. A first run marks the record eligible, conversion data fills in source,
 * referrer id, media source and origin only while the record is eligible and not yet tracked, and
 * then sets tracked so later data is ignored. sendPendingInstall re-reports the stored source
 * whenever one exists.
 */
package app.analytics

import app.prefs.SettingsStore
import com.lanvolio.app.analytics.InstallSource
import com.lanvolio.app.analytics.ReferralOrigin
import timber.log.Timber

class ReferralInstallTracker(
  private val appSettings: SettingsStore,
  private val analytics: InstallEventTracker,
) {

  /**
   * Only a first run with a record that is neither tracked nor eligible becomes eligible; the
   * report afterwards re-sends any source stored earlier, so calling this on every launch repeats
   * that report.
   */
  fun recordOrganicInstall() {
    val referral = appSettings.referralInstall
    if (appSettings.isFirstRun && !referral.tracked && !referral.eligible) {
      appSettings.referralInstall = referral.copy(eligible = true)
    }
    sendPendingInstall()
  }

  fun handleConversionData(data: Map<String, Any>) {
    Timber.tag(TAG).d("Conversion data: %s", data)

    val referral = appSettings.referralInstall
    if (referral.tracked || !referral.eligible) return

    // The first key in REFERRER_ID_KEYS order that holds a non-empty string wins.
    val referrerId = REFERRER_ID_KEYS.firstNotNullOfOrNull { key ->
      data.getStringValue(key)
    }

    val source =
      if (referrerId != null) InstallSource.AppsFlyer else InstallSource.Unknown
    val referralOrigin = data.findReferralOrigin()
    appSettings.referralInstall = referral.copy(
      tracked = true,
      source = source.analyticsId,
      referrerCustomerId = referrerId,
      mediaSource = data.getStringValue("media_source"),
      installOrigin = resolveAnalyticsId(data, referralOrigin),
    )
    sendPendingInstall()
    analytics.trackInstall(source, referralOrigin)
  }

  fun onConversionDataFailed(error: String?) {
    Timber.tag(TAG).w("Conversion data failed, retrying next launch: %s", error)
  }

  fun sendPendingInstall() {
    val referral = appSettings.referralInstall
    val source = referral.source ?: return
    analytics.trackInstallSource(source, referral.installOrigin)
  }

  /**
   * Picks the first that applies: a matched origin's id, "organic" when af_status says so, the
   * media source lowercased and cut to 36 characters, "non-organic" for any other status, else
   * null; af_status "Non-organic" with media_source "Email_Campaign" gives "email_campaign".
   */
  private fun resolveAnalyticsId(data: Map<String, Any>, referralOrigin: ReferralOrigin?): String? {
    referralOrigin?.analyticsId?.let { return it }
    val onelinkStatus = data.getStringValue("af_status")
    if (onelinkStatus.equals("organic", ignoreCase = true)) return "organic"
    data.getStringValue("media_source")?.lowercase()?.take(36)?.let { return it }
    onelinkStatus?.let { return "non-organic" }
    return null
  }

  /**
   * Non-string values and empty strings both read as null.
   */
  private fun Map<String, Any>.getStringValue(key: String): String? =
    (this[key] as? String)?.takeIf { it.isNotEmpty() }

  private fun Map<String, Any>.findReferralOrigin(): ReferralOrigin? {
    val oneLinkId = getStringValue("af_sub1") ?: return null
    // Null when af_sub1 is missing or matches no ReferralOrigin analyticsId.
    return ReferralOrigin.entries.firstOrNull { it.analyticsId == oneLinkId }
  }

  companion object {
    private const val TAG = "TrackReferralInstall"
    val REFERRER_ID_KEYS: List<String> =
      listOf("af_referrer_customer_id", "referrer_customer_id", "af_sub2")
  }
}
