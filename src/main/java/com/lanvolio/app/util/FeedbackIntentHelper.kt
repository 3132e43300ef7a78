/*
 * Builds and launches a feedback email from the given activity. The body is two localized lines
 * plus device info, joined with CRLF. The subject is tagged when the remedy-match flag is set. A
 * support archive is attached when creating it succeeds. The send intent is wrapped in a chooser
 * before it is started.
 */
package com.lanvolio.app.util

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import com.lanvolio.app.AppConfig
import com.lanvolio.app.usecase.CreateSupportArchiveUseCase
import app.resources4.StringRes

class FeedbackIntentHelper(private val createSupportArchive: CreateSupportArchiveUseCase) {

    companion object {}

    suspend fun openFeedbackDialog(
        activity: Activity,
        isRemedyMatch: Boolean
    ) {
        val mailBody = activity.getString(StringRes.feedback_mail_line_one) +
                "\r\n" +
                activity.getString(StringRes.feedback_mail_line_two) +
                "\r\n" +
                DeviceInfo.getDeviceInfo(activity)
        // If creating the archive fails, this yields null and the mail is sent without an
        // attachment.
        val uri: Uri? = createSupportArchive().getOrNull()
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "text/html"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(AppConfig.feedbackEmail))
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            activity.getString(StringRes.feedback_subject) +
                    if (isRemedyMatch) " - " + activity.getString(StringRes.remedy_match) else ""
        )
        intent.putExtra(Intent.EXTRA_TEXT, mailBody)

        // The clip data and the read grant let the chosen mail app open the archive's content URI,
        // and the chooser repeats the grant.
        if (uri != null) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(listOf(uri)))
            intent.clipData = ClipData.newUri(activity.contentResolver, "Dozewell data", uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val chooser = Intent.createChooser(intent, "Send:")
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(chooser)
    }
}
