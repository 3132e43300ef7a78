package com.lanvolio.app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.lanvolio.app.util.UriIntents.createViewIntentForUrl

public class AppStoreHelper(private val context: Context) {
  /**
   * @param deeplink url which starts with market:// (for example "market://details?id=Your-App-Package-Name"), which will be tried first.
   * @param fallbackUrl url pointing to web store, which will be used when the market:// url can't be opened.
   */
  public fun openStoreLink(deeplink: String, fallbackUrl: String) {
    try {
      try {
        context.startActivity(createViewIntentForUrl(deeplink).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
      } catch (anfe: ActivityNotFoundException) {
        context.startActivity(createViewIntentForUrl(fallbackUrl).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
      }
    } catch (e: Exception) {
      timber.log.Timber.tag("AppStoreHelper").e(e, "Failed to open $deeplink and $fallbackUrl")
    }
  }
}
