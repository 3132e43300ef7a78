/*
 * Writes two CSV exports, sessions and remedies with factors, into the app's external cache and
 * passes both to a share chooser. exportData asks DataExporter for each CSV text and saves it
 * through saveTempFile under a name made from a localized title and a timestamp. It turns the
 * saved paths into Uris through StoredFileProvider and starts an ACTION_SEND_MULTIPLE chooser. An
 * IOException on either file stops the export with a toast before any chooser opens.
 */
package com.lanvolio.app.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.service.DataExporter;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.app.ui.base.StatusBarHelper;
import com.lanvolio.service.Logger;
import com.lanvolio.service.StoredFileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SettingsExportActivity extends BaseActivity {

    private static final String TAG = SettingsExportActivity.class.getName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DataBindingUtil.setContentView(this, R.layout.activity_settings_export);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle(R.string.title_exporting);
    }

    /**
     * Bound to the export_start view by SettingsExportActivity_ViewBinding.
     */
    @OnClick
    public void onExportStartClicked() {
        exportData();
    }

    private void exportData() {
        // The exporter reads from the session manager and the app settings.
        DataExporter exporter = new DataExporter(this, getSessionManager(), getSettings());

        // The pattern separates hour and minute with a space instead of a colon, so the stamp can
        // go into file names; month names follow the default locale.
        String d = new SimpleDateFormat("dd MMM yyyy HH mm", Locale.getDefault()).format(new Date());

        String sessionFilename = getString(R.string.export_data);
        String sessionFilepath;
        try {
            // The CSV text is built fully before writing; the file is named
            // "<title>-<timestamp>.csv".
            sessionFilepath = saveTempFile(String.format("%s-%s.csv", sessionFilename, d), exporter.exportSessions());
        } catch (IOException e) {
            Toast.makeText(this, "Error exporting data", Toast.LENGTH_SHORT).show();
            return;
        }

        String remedyFilename = getString(R.string.lanvolio_remedies_and_factors);
        String remedyFilepath;
        try {
            remedyFilepath = saveTempFile(String.format("%s-%s.csv", remedyFilename, d), exporter.exportRemediesAndFactors());
        } catch (IOException e) {
            Toast.makeText(this, "Error exporting data", Toast.LENGTH_SHORT).show();
            return;
        }

        // The device maker and model are added to the message body.
        String model = Build.MANUFACTURER + " " + Build.MODEL;

        String body = "Dozeful Data Export\n" + d + "\n" + model + "\nhttp://www.dozeful.example\n";

        Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/html");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, sessionFilename);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, body);

        ArrayList<Uri> files = new ArrayList<>();
        // The provider authority comes from a string resource; each attachment's display name is
        // the bare title without timestamp or extension.
        files.add(StoredFileProvider.getFileUri(getString(R.string.stored_file_provider), sessionFilepath, sessionFilename));
        files.add(StoredFileProvider.getFileUri(getString(R.string.stored_file_provider), remedyFilepath, remedyFilename));
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);

        // The chooser lets the user pick the receiving app; the request code is 0.
        startActivityForResult(Intent.createChooser(intent, "Send"), 0);

        // Recorded once the chooser has been started, not when the share completes.
        getAnalytics().trackEvent("Session Data", "Export Data");
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAnalytics().trackScreen("Settings - Export");
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarHelper.setStatusBarColor(this, R.color.status_bar_background);
    }

    /**
     * Writes data to fileName in the external cache directory and returns the absolute path, or
     * null when the file can neither be found nor created; an existing file is truncated and
     * overwritten.
     */
    private String saveTempFile(String fileName, String data) throws IOException {
        File sdCard = getExternalCacheDir();
        File tempFile = new File(sdCard, fileName);

        if (!tempFile.exists() && !tempFile.createNewFile()) {
            Logger.error(TAG, "Error saving temp file!");
            return null;
        }

        FileOutputStream stream = new FileOutputStream(tempFile);
        try {
            // getBytes encodes with the platform default charset.
            byte[] bytes = data.getBytes();
            stream.write(bytes, 0, bytes.length);
            stream.flush();
            stream.close();
            return tempFile.getAbsolutePath();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
