/*
 * Starts a share flow for a referral origin and reports its outcome to analytics and to the
 * AppsFlyer invite log. trackReferral builds the link, opens a system chooser whose result
 * IntentSender broadcasts back to this app's package, and then waits on awaitSharePickResult for
 * the app that was picked. The click is counted only after the chooser starts, and the share and
 * invite are recorded only once an app comes back.
 */
package com.lanvolio.app.usecase

import app.analytics.CreateAppsflyerShareLinkUseCase as AppsFlyerShareLinkUseCase
import app.analytics.TellAFriendTracker
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import com.appsflyer.share.ShareInviteHelper
import com.lanvolio.app.analytics.ReferralOrigin
import com.lanvolio.app.util.IntentFactory
import com.lanvolio.service.Logger
import app.resources4.StringRes

class AppsFlyerShareLanvoLioUseCase(
    private val context: Context,
    private val intentFactory: IntentFactory,
    private val createShareLink: AppsFlyerShareLinkUseCase,
    private val analytics: TellAFriendTracker,
    private val awaitSharePickResult: ReportGenerator,
) : ReferralTracker {

    override suspend fun trackReferral(origin: ReferralOrigin) {
        val shareLink = createShareLink(origin)
        val startChooser = runCatching {
            context.startActivity(createChooserIntent(shareLink.link))
        }.onFailure {
            Logger.tag("AppsflyerShareLanvoLioUC").d(it, "Can't start share chooser")
        }
        // If the chooser cannot start, the failure is only logged and no analytics event is sent.
        if (startChooser.isFailure) return
        analytics.trackClicked(origin)
        // A null result means no picked app was reported, so neither the share event nor the
        // invite is logged.
        val app = awaitSharePickResult.awaitPickedApp() ?: return
        analytics.trackShared(app, origin)
        ShareInviteHelper.logInvite(context, app, shareLink.metaData)
    }

    private fun createResultIntentSender(): IntentSender {
        val shareIntentResultName = awaitSharePickResult.getResultAction()
        // With request code 0 and FLAG_UPDATE_CURRENT, each share reuses the same PendingIntent
        // and updates it, and setPackage limits the broadcast to this app.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(shareIntentResultName).setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or getPendingIntentFlags(),
        )
        return pendingIntent.intentSender
    }

    private fun getPendingIntentFlags(): Int {
        // Android 12 (S) and later require an explicit mutability flag, and the chooser must be
        // able to fill in the chosen component.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else {
            0
        }
    }

    private fun createChooserIntent(link: String): Intent {
        val chooser = Intent.createChooser(
            intentFactory.createShareIntent(link),
            context.getString(StringRes.share_chooser_title),
            createResultIntentSender(),
        )
        // NEW_TASK is required when the context starting the activity is not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return chooser
    }

    companion object
}
