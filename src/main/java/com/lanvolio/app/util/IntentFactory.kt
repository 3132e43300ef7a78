/*
 * Builds the intents the app uses to reach system settings, store listings and a share sheet,
 * keyed to this app's package unless told otherwise. View intents go through one private helper
 * that adds the new-task flag. Store listings can also be opened through the injected store
 * helper, which gets both a deeplink and a web fallback.
 */
package com.lanvolio.app.util

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.Settings
import app.resources4.DrawableIds
import app.resources4.StringRes

class IntentFactory(
    private val appStore: AppStoreHelper,
    private val context: Context
) {
    /**
     * Parsed once at construction and reused by the app details settings intent.
     */
    private val packageUri = Uri.parse("package:${context.packageName}")

    fun createAppDetailsSettingsIntent() =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri)

    fun createNotificationSettingsIntent() =
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)

    /**
     * With web true the listing is an https URL that a browser can open; otherwise it uses the
     * market scheme, and in both cases the package defaults to this app.
     */
    fun createPlayStoreIntent(
        web: Boolean,
        packageName: String = context.packageName
    ): Intent =
        if (web) {
            val url = "https://play.google.com/store/apps/details?id=$packageName"
            createViewIntent(url)
        } else {
            val url = "market://details?id=$packageName"
            createViewIntent(url)
        }

    fun createPlayServicesSettingsIntent(): Intent =
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:com.google.android.gms")
        )

    fun createPlayStoreSettingsIntent(): Intent =
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:com.android.vending")
        )

    fun createShareIntent(link: String): Intent {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/html"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(StringRes.share_subject))
        shareIntent.putExtra(
            Intent.EXTRA_TEXT, "${context.getString(StringRes.share_text)}\n\n$link\n\n"
        )

        // Insert a logo image.
        val id = DrawableIds.share_logo
        // The logo is decoded and written through MediaUtil, which returns its URI as a string.
        // Only a non-null result is attached as the stream, so the share still goes out with text
        // alone.
        val shareImageUri = MediaUtil.insertImage(
            context.contentResolver,
            BitmapFactory.decodeResource(context.resources, id),
            "Dozewell-Logo",
            null
        )
        if (shareImageUri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(shareImageUri))
        }

        return shareIntent
    }

    /** creates a Play Store Intent for Google Play services with the given Uri scheme. */
    fun createPlayStoreIntentForScheme(scheme: String): Intent =
        createViewIntent("$scheme://play.google.com/store/apps/details?id=com.google.android.gms")

    /**
     * The new-task flag lets these intents start from a non-activity context such as the
     * application context.
     */
    private fun createViewIntent(uri: String): Intent {
        val intent = UriIntents.createViewIntentForUrl(uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    fun openStoreListing() {
        appStore.openStoreLink(
            deeplink = "market://details?id=${context.packageName}",
            fallbackUrl = "https://play.google.com/store/apps/details?id=${context.packageName}"
        )
    }
}
