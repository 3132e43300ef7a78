/*
 * Pulls Firebase Remote Config values into RemoteSettingsStore. invoke exits early when remote
 * config is disabled in AppConfig or when fetchAndActivate fails. Otherwise it copies each key
 * into the store, then syncs three text files from Firebase Storage, each named by a config key.
 * invokeAsync runs the same work as a background coroutine in the app-wide scope. The store is
 * shared state: it keeps both the file names already downloaded and their contents, and that
 * decides whether a file is fetched again.
 */
package com.lanvolio.app.usecase

import android.text.TextUtils
import com.lanvolio.app.AppConfig
import com.lanvolio.app.service.RemoteSettingsStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import app.ext.await
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import app.scope.AppScope
import app.firestore.FirebaseStorageDownloader as StorageDownloader

class FetchRemoteConfigUseCase(
        private val firebaseRemoteConfig: RemoteConfig,
        private val remoteSettings: RemoteSettingsStore,
        private val firebaseStorageDownloader: StorageDownloader
) {
  companion object {}

  /**
   * Each of the three blocks follows the same pattern and handles its own failure, so one failed
   * download neither stops the others nor lets an exception leave invoke.
   */
  private suspend fun getRemoteConfigFromFiles(firebaseRemoteConfig: RemoteConfig) {
    val remedyParametersFile = firebaseRemoteConfig.getString("remedyParametersFile")
    // Downloads only when the configured file name differs from the stored one; an unchanged name
    // means the saved contents are current.
    if (remoteSettings.getRemedyParametersFile() != remedyParametersFile) {
      try {
        val parameters = firebaseStorageDownloader.downloadTextFile(remedyParametersFile)

        // Name and contents are stored only after the download succeeds, so after a failure the
        // names still differ and the download is tried again on the next run.
        remoteSettings.setRemedyParametersFile(remedyParametersFile)
        remoteSettings.setRemedyParameters(parameters)
        Logger2.instance.getLogger("FetchLegacyRCUC").info("Remote Config: Saved Remedy Parameters from file: $remedyParametersFile")
      } catch (t: Throwable) {
        Logger2.instance.getLogger("FetchLegacyRCUC").error(t)
      }
    }

    val insightsPromotionsFile = firebaseRemoteConfig.getString("insightsPromotionsFile")
    if (remoteSettings.getInsightsPromotionsFile() != insightsPromotionsFile) {
      try {
        val promotions = firebaseStorageDownloader.downloadTextFile(insightsPromotionsFile)

        remoteSettings.setInsightsPromotionsFile(insightsPromotionsFile)
        remoteSettings.setInsightsPromotions(promotions)
        Logger2.instance.getLogger("FetchLegacyRCUC").info("Remote Config: Saved Insights Promotions from file: $insightsPromotionsFile")
      } catch (t: Throwable) {
        Logger2.instance.getLogger("FetchLegacyRCUC").error(t)
      }
    }
    val promotionsProductsFile = firebaseRemoteConfig.getString("promotionsProductsFile")
    if (remoteSettings.getPromotionsProductsFile() != promotionsProductsFile) {
      try {
        val promotionsProducts = firebaseStorageDownloader.downloadTextFile(promotionsProductsFile)

        remoteSettings.setPromotionsProductsFile(promotionsProductsFile)
        remoteSettings.setPromotionsProducts(promotionsProducts)
        Logger2.instance.getLogger("FetchLegacyRCUC").info("Remote Config: Saved Insights Promotions from file: $promotionsProductsFile")
      } catch (t: Throwable) {
        Logger2.instance.getLogger("FetchLegacyRCUC").error(t)
      }
    }
  }

  suspend operator fun invoke() {
    val remoteConfigEnabled = AppConfig.firebaseConfig.remoteConfigEnabled
    Logger2.instance.getLogger("FetchLegacyRCUC").info("starting, enabled:" + remoteConfigEnabled)
    if (!remoteConfigEnabled) {
      return
    }
    // await suspends until the fetch task finishes; any exception is logged and treated as false,
    // so invoke returns without touching the store.
    val success = try {
      firebaseRemoteConfig.fetchAndActivate().await()
    } catch (e: Throwable) {
      Logger2.instance.getLogger("FetchLegacyRCUC").error(e, "fetchAndActivate() failed")
      false
    }
    if (!success) {
      return
    }
    Logger2.instance.getLogger("FetchLegacyRCUC").info("Data Fetched")

    remoteSettings.setCentralLinks(firebaseRemoteConfig.getString("centralLinks"))
    remoteSettings.setReviewRequestSessionCountPremium(firebaseRemoteConfig.getLong("reviewRequestSessionCountPremium_Android"))
    remoteSettings.setReviewRequestSessionCountFree(firebaseRemoteConfig.getLong("reviewRequestSessionCountFree_Android"))
    remoteSettings.setRedeemCodeValues(firebaseRemoteConfig.getString("promoCodes"))
    remoteSettings.setAdStart(firebaseRemoteConfig.getLong("adStart_Android"))
    remoteSettings.setHistoryLimit(firebaseRemoteConfig.getLong("historyLimit_Android"))
    remoteSettings.setKeyCloudBackupHassleDayCount(firebaseRemoteConfig.getLong("cloudBackupHassleFrequency"))
    remoteSettings.setFreeSamples(firebaseRemoteConfig.getLong("freeSamples_Android"))
    remoteSettings.setUploadAudioMinSessions(firebaseRemoteConfig.getLong("sessionCountUploadQuestion_android"))
    val snoreThreshold = firebaseRemoteConfig.getDouble("snoreMeasurementThreshold_an9")
    // Thresholds are written only when positive; zero or negative values leave the previously
    // stored value in place.
    if (snoreThreshold > 0)
      remoteSettings.setSnoreMeasurementThreshold(snoreThreshold.toFloat())
    val snoreThreshold9a = firebaseRemoteConfig.getDouble("snoreMeasurementThreshold_an9a")
    if (snoreThreshold9a > 0)
      remoteSettings.setSnoreMeasurementThreshold9a(snoreThreshold9a.toFloat())
    val eventThreshold = firebaseRemoteConfig.getDouble("eventThreshold_an9")
    if (eventThreshold > 0)
      remoteSettings.setEventThreshold(eventThreshold.toFloat())
    remoteSettings.setSnoringInsightSupportedLanguages(firebaseRemoteConfig.getString("snoringInsightSupportedLanguages"))
    remoteSettings.setSubscriptionOptions(firebaseRemoteConfig.getString("subscriptionOptions_Android"))
    remoteSettings.setBlockingOptions(firebaseRemoteConfig.getString("restrictionConsecutiveBlocking_Android"))
    // Same rule as the thresholds: only a positive count replaces the stored one.
    val galvoNiaAdvertMinSessions = firebaseRemoteConfig.getLong("galvoNiaAdvertMinSessions")
    if (galvoNiaAdvertMinSessions > 0) remoteSettings.setGalvoniaAdvertMinSessions(galvoNiaAdvertMinSessions)
    remoteSettings.setShowRecurringBilling(firebaseRemoteConfig.getBoolean("showRecurringBilling"))
    // The raw string is checked first so an empty value leaves the stored trial count unchanged
    // instead of writing whatever getLong returns for it.
    if (!TextUtils.isEmpty(firebaseRemoteConfig.getValue("freeTrialSessions_Android").asString())) {
      remoteSettings.setFreeTrialNumSessions(firebaseRemoteConfig.getLong("freeTrialSessions_Android"))
    }

    // files
    getRemoteConfigFromFiles(firebaseRemoteConfig)
  }

  /**
   * Checks the flag before launching so no coroutine starts when remote config is off; the launch
   * returns at once and callers get no result or error.
   */
  fun invokeAsync() {
    if (!AppConfig.firebaseConfig.remoteConfigEnabled) {
      return
    }
    AppScope.scope.launch(Dispatchers.IO) {
      invoke()
    }
  }
}
