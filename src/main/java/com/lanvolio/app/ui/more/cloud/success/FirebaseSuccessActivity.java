/*
 * Shows the confirmation screen after a cloud backup account is set up, with a message picked from
 * the boolean "new_account" extra that createIntent writes. The continue button turns audio sync
 * on, switches the backup manager on, runs the backup initializer on the application and closes
 * the screen. The skip button turns audio sync off and closes the screen. Settings and the backup
 * manager are looked up once per instance when the fields initialise.
 */
package com.lanvolio.app.ui.more.cloud.success;

import backup.CloudBackupInitializer;

import res.ColorIds;
import res.StringRes;
import res.ViewIds;

import app.analytics.ScreenAnalytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvolio.app.service.Settings;

import cloud.CloudBackupManager;

import databinding.FirebaseSuccessBinding;

public class FirebaseSuccessActivity extends base.BaseActivity {

	public FirebaseSuccessBinding binding = null;
	public final Settings settings = (Settings) Zf.a_2.a(Settings.class);
	public final CloudBackupManager cloudBackupManager = (CloudBackupManager) Zf.a_2.a(CloudBackupManager.class);

	private void bindClickListeners() {
		binding.continueButton.setOnClickListener(this::onContinueClick);
		binding.skipButton.setOnClickListener(this::onSkipClick);
	}

	private void onContinueClick(View view) {
		finishWithSync();
	}

	private void onSkipClick(View view) {
		finishWithoutSync();
	}

	@Override
	public ScreenAnalytics getScreenName() {
		return new ScreenAnalytics("cloud_backup_create_success");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = FirebaseSuccessBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		bindClickListeners();
		i0(binding.toolbar);

		Y().t(false);

		// A missing extra reads as false, so an intent built without createIntent shows the
		// existing-account message.
		boolean isNewAccount = getIntent().getBooleanExtra("new_account", false);
		((TextView) findViewById(ViewIds.successMessage)).setText(
			isNewAccount ? StringRes.cloudBackupNewAccountMessage : StringRes.cloudBackupExistingAccountMessage
		);

	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		applyStatusBarColor(ColorIds.cloudSuccessStatusBar);
		applyNavigationBarColor(ColorIds.cloudSuccessNavigationBar);
	}

	public void finishWithoutSync() {
		settings.setSyncAudioEnabled(false);
		finish();
	}

	public void finishWithSync() {
		settings.setSyncAudioEnabled(true);
		cloudBackupManager.enableBackup();
		// Runs only after enableBackup has been called; both button paths end in finish(), so the
		// screen closes after either choice.
		new CloudBackupInitializer().initialize(getApplication());
		finish();
	}

	/**
	 * Writes the same "new_account" key that onCreate reads.
	 */
	public static Intent createIntent(Context context, boolean isNewAccount) {
		Intent intent = new Intent(context, FirebaseSuccessActivity.class);
		intent.putExtra("new_account", isNewAccount);
		return intent;
	}
}
