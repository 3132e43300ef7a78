/*
 * Runs the troubleshooting screen, whose export action writes diagnostics to the app log and then
 * offers the log file for sending. The ButterKnife binding routes the export click to
 * onExportLogClicked; exportLog logs the storage locations with their directory trees and every
 * sleep session with its samples, then asks Logger for the log file path. A found path is shared
 * through an app chooser as a URI from StoredFileProvider, while a missing path or an IOException
 * shows an error dialog.
 */
package com.lanvolio.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.app.ui.popup.ClosableInfoDialog;
import com.lanvolio.audio.files.AudioFileExporter;
import com.lanvolio.model.SleepSample;
import com.lanvolio.model.SleepSession;
import com.lanvolio.service.Logger;
import com.lanvolio.service.StoredFileProvider;
import com.lanvolio.service.storage.StorageLocation;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Activity to show settings.
 */
public class SettingsTroubleshootActivity extends BaseActivity {

    /**
     * The class name tags the summary lines; directory tree entries use an empty tag.
     */
    private static final String logTag = SettingsTroubleshootActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        android.support.v7.app.a_2 actionBar = b();
        if (actionBar != null) {
            actionBar.b(true);
        }
        setTitle(R.string.settings_troubleshoot);

        android.a.e_2.a(this, R.layout.activity_settings_troubleshoot);
        ButterKnife.a(this);
    }

    @OnClick protected void onExportLogClicked() {
        exportLog();
    }

    private void exportLog() {
        // Storage and session data are logged before the path lookup, so their entries are written
        // before the file is shared.
        logStorageInfo();
        writeSessionsLog();

        // check log file path
        String logFilePath = null;
        try {
            logFilePath = Logger.getLogFilePath();
        } catch (IOException ignored) {
            // no log file found handled later
        }

        // Null here covers both an IOException from getLogFilePath and a null return.
        if (logFilePath == null) {
            new ClosableInfoDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage("No log file found. Log collection may not be enabled.")
                    .buildAndShow();
        } else {
            Intent mailIntent = new Intent(Intent.ACTION_SEND);
            mailIntent.setType("text/html");
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Log file export");
            mailIntent.putExtra(Intent.EXTRA_TEXT, "Attached files contain exported LanvoLio debug log data.");
            // The attachment URI is built by StoredFileProvider from the stored_file_provider
            // string and the log path.
            mailIntent.putExtra(Intent.EXTRA_STREAM, StoredFileProvider.getUri(getString(R.string.stored_file_provider), logFilePath, null));

            startActivity(Intent.createChooser(mailIntent, "Send:"));
        }
    }

    /**
     * Write sessions summaries and all samples to log.
     */
    private void writeSessionsLog() {
        // Locale.US keeps the digits fixed. Each session logs its id and start time, then one
        // entry of "id,time,value" lines for its samples; with no sessions only the heading is
        // logged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Logger.log(logTag, "Sessions:");
        // get sessions
        List<SleepSession> sessions = getSleepRepository().getSessions();
        for (SleepSession session : sessions) {
            // Session summary
            Logger.log(logTag, "Session:" + session.id + "," + sdf.format(session.getStartTime()));

            String sb = "Samples:\n";
            // session samples
            List<SleepSample> samples = getSleepRepository().getSamples(session);
            for (SleepSample sample : samples) {
                // Samples are gathered into one string so each session's samples reach the log in
                // a single call.
                sb = sb + sample.id + "," + sdf.format(sample.getTime()) + "," + sample.value + "\n";
            }
            Logger.log(logTag, sb);
        }
    }

    /**
     * Write folders and files info to log.
     */
    private void logStorageInfo() {
        File dataRoot = Environment.getDataDirectory();
        Logger.log(logTag, "Data directory:" + dataRoot.getAbsolutePath());

        File filesRoot = getBaseContext().getFilesDir();
        Logger.log(logTag, "File directory:" + filesRoot.getAbsolutePath());
        logDirectory(filesRoot);

        // The three locations are checked in turn, and a null directory is logged as Not
        // available; the SD card tree is printed without the Content: heading.
        AudioFileExporter exporter = new AudioFileExporter(getBaseContext());

        // internal storage
        Logger.log(logTag, "Internal storage:");
        File internalStorageRoot = exporter.getDirectory(StorageLocation.INTERNAL);
        if (internalStorageRoot == null) {
            Logger.log(logTag, "Not available");
        } else {
            Logger.log(logTag, "Path:" + internalStorageRoot.getAbsolutePath());
            Logger.log(logTag, "Content:");
            logDirectory(internalStorageRoot);
        }

        // external storage
        Logger.log(logTag, "External storage:");
        File externalStorageRoot = exporter.getDirectory(StorageLocation.EXTERNAL);
        if (externalStorageRoot == null) {
            Logger.log(logTag, "Not available");
        } else {
            Logger.log(logTag, "Path:" + externalStorageRoot.getAbsolutePath());
            Logger.log(logTag, "Content:");
            logDirectory(externalStorageRoot);
        }

        // sd card
        Logger.log(logTag, "SD card:");
        File sdCardRoot = exporter.getDirectory(StorageLocation.SD_CARD);
        if (sdCardRoot == null) {
            Logger.log(logTag, "Not available");
        } else {
            Logger.log(logTag, "Path:" + sdCardRoot.getAbsolutePath());
            logDirectory(sdCardRoot);
        }
    }

    /**
     * Write directory tree to the log.
     *
     * @param directory Top level directory
     */
    public void logDirectory(File directory) {
        logDirectoryTree("   ", directory);
    }

    /**
     * Walks depth first, adding three spaces of indent per level; files log as name and length in
     * bytes, so for files/a/b.txt of 10 bytes the a directory line gets three spaces and
     * "b.txt,10" six. A null listFiles result (not a directory, or an I/O error) logs nothing.
     */
    private void logDirectoryTree(String offset, File directory) {
        // Loop through contents
        File[] contents = directory.listFiles();
        if (contents != null) {
            for (File content : contents) {
                if (content == null) {
                    Logger.log("", offset + "(null)");
                    continue;
                }
                if (content.isDirectory()) {
                    Logger.log("", offset + "Directory: " + content.getAbsoluteFile());
                    logDirectoryTree(offset + "   ", content);
                } else {
                    Logger.log("", offset + content.getName() + "," + content.length());
                }
            }
        }
    }
}
