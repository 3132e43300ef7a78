/*
 * Shows the cloud backup state as email text, last-update text and a status label, and handles
 * sign-out and Drive permission requests. A BackupManager built over the backup storage supplies
 * the text and carries out disconnect or delete. The SyncPolicy from the base activity answers
 * sign-in and permission questions. The labels refresh on every resume and again when the
 * permission request returns with the expected codes. Sign-out opens a two-option dialog that
 * either disconnects or deletes backups, and both choices close the screen.
 */
package com.lanvolio.app.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.drive.Drive;
import com.lanvolio.app.R;
import com.lanvolio.app.cloud.google.SyncPolicy;
import com.lanvolio.app.service.AppLogger;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.app.ui.dialogs.TwoOptionsDialog;

public class CloudBackupActivity extends BaseActivity {

    private static final String TAG = "CloudBackupActivity";

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.cloud_backup_data_backup_right_label) TextView emailLabel;
    @BindView(R.id.cloud_backup_last_update_right_label) TextView lastUpdateLabel;
    @BindView(R.id.cloud_backup_audio_backup_right_label) TextView googleStatusLabel;

    private BackupManager backupManager;
    private SyncPolicy googleAccount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enabled before setContentView so the compat library can inflate vector drawables
        // referenced from the layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_cloud_backup);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // Both objects are created once here, and refreshLabels and the click handlers depend on
        // them.
        backupManager = new BackupManager(this, getBackupStorage());
        googleAccount = getSyncPolicy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here, and not only in onCreate, picks up sign-in or setting changes made
        // while the screen was hidden.
        refreshLabels();
    }

    private void refreshLabels() {
        emailLabel.setText(backupManager.getEmailText());
        lastUpdateLabel.setText(backupManager.getLastUpdateText());
        // The status label has three states. Backup on and signed in shows the account email.
        // Backup on but not signed in shows ENABLE_ACCESS. Backup off shows COMING_SOON. The last
        // two states use the greenHighlight color resource.
        if (getSettings().isCloudBackupEnabled()) {
            if (googleAccount.isSignedIn()) {
                googleStatusLabel.setText(googleAccount.getAccount().getEmail());
                googleStatusLabel.setTextColor(ContextCompat.c(this, R.color.brightText));
            } else {
                googleStatusLabel.setText(R.string.ENABLE_ACCESS);
                googleStatusLabel.setTextColor(ContextCompat.c(this, R.color.greenHighlight));
            }
        } else {
            googleStatusLabel.setText(R.string.COMING_SOON);
            googleStatusLabel.setTextColor(ContextCompat.c(this, R.color.greenHighlight));
        }
    }

    @OnClick(R.id.close_button)
    public void onCloseClick() {
        finish();
    }

    @OnClick(R.id.cloud_backup_sign_out_label)
    public void onLogOutClick() {
        // The first option keeps backups and only disconnects, and the second deletes them. The
        // dialog is cancelable, so dismissing it leaves everything as it was.
        new TwoOptionsDialog.Builder(this)
                .setTitle(R.string.DISCONNECT)
                .setMessage(R.string.delete_account_question)
                .setFirstOptionText(getString(R.string.keep_backup))
                .setFirstOptionAction(this::disconnectAccount)
                .setCancelable(true)
                .setSecondOptionText(getString(R.string.DELETE_ACCOUNT))
                .setSecondOptionAction(this::deleteAccount)
                .build()
                .show();
    }


    @OnClick(R.id.cloud_backup_audio_backup_right_label)
    public void onGoogleStatusLabelClick() {
        // A click does nothing unless backup is on and an account object exists. This checks
        // getAccount, not isSignedIn as refreshLabels does.
        if (getSettings().isCloudBackupEnabled() && googleAccount.getAccount() != null) {
            requestDrivePermission();
        }
    }

    private void requestDrivePermission() {
        if (!googleAccount.hasDrivePermission()) {
            // 1420 is the request code checked in onActivityResult. The scope requested is Drive's
            // app folder, for the last signed-in account.
            GoogleSignIn.requestPermissions(this, 1420, GoogleSignIn.getLastSignedInAccount(this), Drive.SCOPE_APPFOLDER);
        } else {
            AppLogger.d(TAG, "Already has App Folder Permissions");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code -1 for request 1420 triggers a refresh, and any other result leaves the
        // labels unchanged.
        if (resultCode == -1 && 1420 == requestCode) {
            refreshLabels();
        }
    }

    private void deleteAccount() {
        // Both dialog actions close the screen right after the manager call.
        backupManager.deleteBackups();
        finish();
    }

    private void disconnectAccount() {
        backupManager.disconnect();
        finish();
    }   
}
