// Stand-in for com.appsflyer.share.ShareInviteHelper (the AppsFlyer SDK is not served by Maven Central).
package com.appsflyer.share

import android.content.Context

object ShareInviteHelper {
    @JvmStatic
    fun generateInviteUrl(context: Context) = LinkGenerator()
}
