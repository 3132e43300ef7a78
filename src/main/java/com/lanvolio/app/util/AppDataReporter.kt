/*
 * Builds a plain-text diagnostic report about the app build, the device, the storage directories,
 * recorded sessions and stored preferences, then writes it to a cache file. writeReport opens one
 * buffered writer and passes it to writeAppInfo, writeSessions and writeSharedPrefs in that order.
 * Each section appends newline-terminated text through writeLine. Each call rewrites the whole
 * file, and an IOException is logged and returns null.
 */
package com.lanvolio.app.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import com.lanvolio.app.AppConfig
import app.storage.FileCollectionManager as StorageLocations
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.setting.AudioStorage
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

public class AppDataReporter(
  private val context: Context,
  private val sessionManager: SessionManager,
  private val storageHelper: StorageLocations
) {
  /**
   * Computed once when the reporter is constructed, unlike batteryOptimizationDisabled, which asks
   * PowerManager every time it is read.
   */
  private val appVersion: String = "${AppConfig.buildInfo.VERSION_NAME} (${AppConfig.buildInfo.versionCode})"

  private val androidVersion: String = "${Build.VERSION.SDK_INT} (${Build.VERSION.RELEASE})"

  private val deviceModel: String = "${Build.MANUFACTURER} - ${Build.MODEL}"

  private val batteryOptimizationDisabled: Boolean
    get() {
      val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
      return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

  private val snoreDetectorVersion: String = "1.0.17"

  /**
   * Resolves to <dataDir>/cache/app-data.log, and a new File object is created on every read.
   */
  public val logFile: File
    get() = File(context.dataDir, "cache/$ANDROID_REPORT_FILENAME")

  public fun writeReport(): File? {
    val file: File = logFile
    try {
      // The mkdirs result is ignored; if the directory is still missing, the FileWriter
      // constructor throws and the catch below returns null.
      file.parentFile?.mkdirs()

      // FileWriter without append mode truncates the file, so each report replaces the previous
      // one.
      val fileWriter = FileWriter(file)
      val writer = BufferedWriter(fileWriter)
      try {
        writeAppInfo(writer)
        writeSessions(writer)
        writeSharedPrefs(writer)
      } finally {
        writer.close()
        fileWriter.close()
      }

      return file
    } catch (e: IOException) {
      timber.log.Timber.tag("AppDataReport").w(e, "Failed to create file data")
      return null
    }
  }

  private fun writeSessions(writer: BufferedWriter) {
    val dateFormat: DateFormat = SimpleDateFormat("", Locale.US)

    val sessions = sessionManager.sessionsForReports
    writeLine(writer, "Session count:${sessions.size}")

    for (session in sessions) {
      writeLine(writer, "Session: ${session.id}")

      writeLine(writer, "appVersion = ${session.appVersion}")
      writeLine(writer, "build = ${session.build}")
      writeLine(writer, "device = ${session.device}")
      writeLine(writer, "platform = ${session.platform}")
      writeLine(writer, "startTimeLocal = ${DateUtil.formatDateTime(session.startCalendar.time)}")
      // endDate can be null, and then the literal text null is written instead of a formatted
      // date.
      writeLine(writer, "endTimeLocal = ${session.endDate?.let { DateUtil.formatDateTime(it) } ?: "null"}")
      writeLine(writer, "endTimeUserLocal = ${DateUtil.formatDateTime(session.endCalendar.time)}")
      writeLine(writer, "monitoringStartTimeLocal = ${DateUtil.formatDateTime(session.monitoringStartCalendar.time)}")

      writeLine(writer, "mildPercent = ${session.mildPercent}")
      writeLine(writer, "loudPercent = ${session.loudPercent}")
      writeLine(writer, "epicPercent = ${session.epicPercent}")

      val sb = StringBuilder()
      sb.append("Samples:\n")
      val samples = sessionManager.getSamples(session)

      // Counts samples whose state is COMPRESSED or COMPRESSED_M4A, which is reported in the
      // totals line after the sample list.
      var compressedSamples = 0
      for (sample in samples) {
        val audioState = sample.audioState

        sb.append('\t')
        sb.append(sample.startTimeSeconds)
        sb.append(",")
        sb.append(dateFormat.format(sample.startDate))
        // Each sample line holds a tab, the start seconds, the formatted start date, and the first
        // character of the state's name, or - when that name is null.
        sb.append(",").append(audioState.name?.substring(0, 1) ?: "-").append("\n")

        if (audioState == AudioSample.AudioState.COMPRESSED || audioState == AudioSample.AudioState.COMPRESSED_M4A) {
          compressedSamples++
        }
      }

      // The sample block is built in memory and written at once; it already ends with a newline,
      // so writeLine leaves a blank line after it.
      writeLine(writer, sb.toString())
      writeLine(writer, "Total samples: ${samples.size} Compressed: $compressedSamples")
    }

    writer.flush()
  }

  private fun writeSharedPrefs(writer: BufferedWriter) {
    writeLine(writer, "Shared prefs:")
    writeLine(writer, "-------------")

    val preferences: SharedPreferences = context.getSharedPreferences("lanvolio", Context.MODE_PRIVATE)
    val prefs = preferences.all
    // Sorting by key keeps the preference dump in the same order across reports, and each value is
    // printed as its string form inside quotes.
    for ((key, value) in prefs.toSortedMap()) {
      writeLine(writer, "$key='$value'")
    }

    writeLine(writer, "-------------")
  }

  private fun writeLine(writer: BufferedWriter, text: String) {
    writer.write(text)
    writer.write("\n")
  }

  private fun writeAppInfo(writer: BufferedWriter) {
    writeLine(writer, "App version: $appVersion")
    writeLine(writer, "Android version: $androidVersion")
    writeLine(writer, "Device: $deviceModel")
    writeLine(writer, "Battery optimization disabled: $batteryOptimizationDisabled")
    writeLine(writer, "Snore Detector version: $snoreDetectorVersion")
    writeLine(writer, "Data directory:${Environment.getDataDirectory().absolutePath}")
    val fileDir: File = context.filesDir
    writeLine(writer, "File directory:${fileDir.absolutePath}")
    writeFileTree(writer, fileDir)
    writeStorageInfo(writer, "Internal storage:", AudioStorage.INTERNAL)
    writeStorageInfo(writer, "External storage:", AudioStorage.EXTERNAL)
    writeStorageInfo(writer, "SD card:", AudioStorage.SD_CARD)
  }

  private fun writeStorageInfo(writer: BufferedWriter, title: String, storage: AudioStorage) {
    writeLine(writer, title)
    val dir: File? = storageHelper.getDir(storage)
    if (dir != null) {
      writeLine(writer, "Path:${dir.absolutePath}")
      // Free space is shown in whole mebibytes using integer division: 5,368,709,120 bytes gives
      // 5120, and anything under 1 MiB prints 0.
      writeLine(writer, "Space available: ${((dir.freeSpace / 1024) / 1024)}")
      writeLine(writer, "Content:")
      writeFileTree(writer, dir)
    } else {
      writeLine(writer, "Not available")
    }
  }

  private fun writeFileTree(writer: BufferedWriter, dir: File) {
    writeDirectoryTree(writer, "", dir)
  }

  /**
   * Returns without output when listFiles yields null, as for an unreadable path or a
   * non-directory. Otherwise it writes name,length for plain files first, then each subdirectory's
   * absolute path followed by that subdirectory's own listing.
   */
  private fun writeDirectoryTree(writer: BufferedWriter, indent: String, dir: File) {
    val files = dir.listFiles()
    if (files != null) {
      // Plain files first, then directories recursively
      for (file in files) {
        if (file != null && !file.isDirectory) {
          writeLine(writer, "$indent${file.name},${file.length()}")
        }
      }

      for (file in files) {
        if (file == null) {
          writeLine(writer, "$indent(null)")
        } else if (file.isDirectory) {
          writeLine(writer, "$indent${file.absoluteFile}")
          writeDirectoryTree(writer, "$indent" + "", file)
        }
      }
    }
  }

  public companion object {
    private const val ANDROID_REPORT_FILENAME: String = "app-data.log"
  }
}
