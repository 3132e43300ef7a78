/*
 * Builds a share intent that sends the user's sessions and remedies as two CSV attachments. The
 * CSV text is written to files in the app's external cache directory, named from localized strings
 * and the formatted current date. Each file is then exposed through StoredFileProvider as a URI.
 * An IOException while writing ends the call with Result.failure, so no intent is built.
 */
package com.lanvolio.app.usecase

import app.settings.SettingsAnalytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lanvolio.app.service.StoredFileProvider
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.lanvolio.service.Logger
import app.resources4.StringRes

class CreateExportDataIntentUseCase(private val context: Context,
  private val analytics: SettingsAnalytics
) {

  companion object

  /**
   * Both files and the message body share one date string, so the two file names differ only in
   * their localized prefix. A later export that formats to the same date writes over the earlier
   * files.
   */
  fun createExportDataIntent(sessionCsv: String, remediesCsv: String): Result<Intent> {
    val dateFormat = SimpleDateFormat(context.getString(StringRes.export_date_format), Locale.getDefault())
    val date = dateFormat.format(Date())

    val subject = context.getString(StringRes.export_sessions_name)

    // Save sessions to cache file
    val tempSesssionFileName = String.format(Locale.getDefault(),
      "%s-%s.csv", subject, date)
    // Returning here means the remedies file is never written. Only IOException becomes a failure;
    // other exceptions from saveToCacheFile propagate to the caller.
    val exportedSessionFile = try {
      saveToCacheFile(tempSesssionFileName, sessionCsv)
    } catch (ex: IOException) {
      Logger.tag("CreateExportDataIntentUC").d(ex, "Failed to save sessions in file $tempSesssionFileName")
      return Result.failure(ex)
    }

    // Save remedies to cache file
    val tempRemedyFileName = String.format(Locale.getDefault(),
      "%s-%s.csv", context.getString(StringRes.export_remedies_name), date)
    val exportedRemedyFile = try {
      saveToCacheFile(tempRemedyFileName, remediesCsv)
    } catch (ex: IOException) {
      Logger.tag("CreateExportDataIntentUC").d(ex, "Failed to save remedies in file $tempRemedyFileName",)
      return Result.failure(ex)
    }
    // Create Intent for sending files
    val manufacturer = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
    // The body lines are the localized text, the export date, the device manufacturer and model,
    // and a fixed web address.
    val emailText = context.getString(StringRes.export_email_text) + "\n" + date + "\n" + manufacturer + "\n" + "http://www.sleepapp.example" + "\n"

    // create intent to send sessions and remedies in single mail
    val intent = Intent(android.content.Intent.ACTION_SEND_MULTIPLE)
    intent.type = "text/html"
    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject)
    intent.putExtra(android.content.Intent.EXTRA_TEXT, emailText)

    val uris = ArrayList<Uri>()

    val uri1 = StoredFileProvider.buildUri(context, exportedSessionFile, tempSesssionFileName)
    uris.add(uri1)

    val uri2 = StoredFileProvider.buildUri(context, exportedRemedyFile, tempRemedyFileName)
    uris.add(uri2)
    // Both URIs go into one EXTRA_STREAM list, which is how ACTION_SEND_MULTIPLE carries several
    // attachments.
    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
    return Result.success(intent)
  }


  /**
   * Returns the absolute path, or null when the file can't be created. Write errors are caught
   * by runCatching and then rethrown to the caller.
   */
  private fun saveToCacheFile(name: String, content: String): String? {
    val exportDirectory = context.externalCacheDir
    val file = File(exportDirectory, name)
    // An existing file is reused rather than recreated, and writeText below replaces its contents.
    if (!file.exists() && !file.createNewFile()) {
      analytics.logWarning("CreateExportDataIntentUC: Error saving temp file!", null)
      return null
    }
    val result = runCatching { file.writeText(content) }
    return when {
      result.isSuccess -> file.absolutePath
      else -> throw result.exceptionOrNull()!!
    }
  }


}
