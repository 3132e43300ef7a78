// Stand-in for com.appsflyer.share.ShareInviteHelper (the AppsFlyer SDK is not served by Maven Central).
package com.appsflyer.share

import android.content.Context
import com.appsflyer.AppsFlyerLib

object ShareInviteHelper {
    @JvmStatic
    fun generateInviteUrl(context: Context) = LinkGenerator()

    /** Records an invite sent through [channel] as the "af_invite" event (the stand-in logs its events). */
    @JvmStatic
    fun logInvite(context: Context, channel: String, eventParameters: Map<String, String>?) {
        AppsFlyerLib.getInstance().logEvent(context, "af_invite", (eventParameters.orEmpty() + ("af_channel" to channel)))
    }
}
