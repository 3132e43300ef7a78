package com.lanvolio.app.usecase

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.lanvolio.app.util.UriIntents

class FacebookIntentHelper(private val context: Context) {
  companion object


  fun getFacebookPageUrl(): String {
    val packageManager = context.packageManager
    var versionCode = 0
    try {
      val applicationInfo = packageManager?.getPackageInfo("com.facebook.katana", 0)
      if (applicationInfo == null) {
        versionCode = 0
      } else {
        versionCode = applicationInfo.versionCode
      }
      return if (versionCode >= 3002850) { //newer versions of fb app
        "fb://page/123456789012345"
      } else { //older versions of fb app
        "fb://profile/123456789012345"
      }
    } catch (e: PackageManager.NameNotFoundException) {
      return "https://www.facebook.com/ExamplePage"
    }
  }

  fun openFacebookPage() {
    try {
      openUrl(getFacebookPageUrl())
    } catch (e: ActivityNotFoundException) {
      openUrl("https://www.facebook.com/ExamplePage")
    }
  }

  fun openUrl(url: String) {
    val intent = UriIntents.createViewIntentForUrl(url)
    // Needed because the context may not be an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
  }
}
