/*
 * Runs the cloud backup settings screen. On create it inflates the binding, wires the delete
 * button and the two switches, and builds a presenter from service-locator dependencies plus the
 * current profile. Switch changes write to Settings and then start, stop or trigger the sync
 * controller, scheduling background backup whenever sync is on. Each resume either finishes the
 * screen, when the presenter has no account email, or copies account and settings values into the
 * views. The menu's delete item asks for confirmation before the presenter deletes the backup and
 * the screen finishes.
 */
package com.lanvolio.app.ui.more.cloud;

import backup.CloudBackupScheduler;

import resources.MenuIds;
import resources.StringRes;
import resources.ViewIds;

import app.analytics.ScreenAnalytics;

import dialogs.ConfirmDialog;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.lanvolio.app.service.CloudDataStore;
import com.lanvolio.app.service.Settings;
import com.lanvolio.app.service.CloudRepository;
import com.lanvolio.app.service.ProfileProvider;

import api.CloudApi;

import cloudbackup.CloudBackupPresenter;

import sync.CloudSyncController;

import account.CloudAccountManager;

import databinding.CloudBackupBinding;

import injection.ServiceLocator;

import com.lanvolio.app.ui.base.BaseActivity;

public class CloudBackupActivity extends BaseActivity {

    public CloudBackupBinding binding = null;
    /**
     * Both fields are resolved during construction, so Settings and CloudSyncController must
     * already be registered in the ServiceLocator before the activity is instantiated.
     */
    public final Settings settings = ServiceLocator.get(Settings.class);
    public final CloudSyncController cloudSync = ServiceLocator.get(CloudSyncController.class);
    /**
     * Assigned only in onCreate, so onResume, refreshUi and the menu actions depend on onCreate
     * having run first.
     */
    public CloudBackupPresenter presenter;

    @Override
    public ScreenAnalytics getScreenName() {
        return new ScreenAnalytics("cloud_blackup_status");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        i.e_2.G(true);

        binding = CloudBackupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Listeners are attached here, before onResume runs refreshUi. When refreshUi's setChecked
        // changes a switch state, the matching toggle handler fires and writes the stored value
        // back.
        setupListeners();
        setupToolbar(binding.toolbar);

        presenter = new CloudBackupPresenter(
                this,
                ServiceLocator.get(CloudAccountManager.class),
                ServiceLocator.get(CloudDataStore.class),
                ServiceLocator.get(CloudRepository.class),
                settings,
                ServiceLocator.get(CloudApi.class),
                ServiceLocator.get(ProfileProvider.class).getProfile()
        );
    }

    public final void onDeleteConfirmed() {
        presenter.deleteBackup();
        finish();
    }

    public final void onDisconnectConfirmed() {
        disconnect();
    }

    /**
     * Adapts the CompoundButton listener signature; the button argument is ignored and only the
     * new state is used.
     */
    public final void onBackupToggled(CompoundButton compoundButton, boolean checked) {
        setBackupEnabled(checked);
    }

    public final void onWifiToggled(CompoundButton compoundButton, boolean checked) {
        setWifiOnlyEnabled(checked);
    }

    private void onCloseClicked(View view) {
        close();
    }

    private void setupListeners() {
        binding.deleteButton.setOnClickListener(this::onCloseClicked);
        binding.backupSwitch.setOnCheckedChangeListener(this::onBackupToggled);
        binding.wifiSwitch.setOnCheckedChangeListener(this::onWifiToggled);
    }

    public void close() {
        finish();
    }

    /**
     * Saves the setting before touching sync. Enabling starts sync and schedules the background
     * job; disabling only stops sync. The wifi switch is visible only while backup is on.
     */
    public void setBackupEnabled(boolean isChecked) {
        settings.setSyncAudioEnabled(isChecked);

        if (isChecked) {
            cloudSync.start();
            new CloudBackupScheduler().schedule(getApplication());
        } else {
            cloudSync.stop();
        }

        binding.wifiSwitch.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * The wifi preference is always stored. Only when audio sync is already enabled does it
     * trigger an immediate sync and reschedule the job. With sync off, the value just waits for a
     * later enable.
     */
    public void setWifiOnlyEnabled(boolean isChecked) {
        settings.setSyncDataWifi(isChecked);

        if (settings.isSyncAudioEnabled()) {
            cloudSync.syncNow();
            new CloudBackupScheduler().schedule(getApplication());
        }
    }

    /**
     * A null email leaves the previous email text in place, while the name is set unconditionally.
     * Wifi visibility follows the same rule as in setBackupEnabled.
     */
    public final void refreshUi() {
        if (presenter.getAccountEmail() != null) {
            binding.emailText.setText(presenter.getAccountEmail());
        }

        binding.nameText.setText(presenter.getAccountName());

        binding.backupSwitch.setChecked(settings.isSyncAudioEnabled());

        binding.wifiSwitch.setChecked(settings.isSyncDataWifi());
        binding.wifiSwitch.setVisibility(settings.isSyncAudioEnabled() ?
                        View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.cloudBackupMenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The message joins the warning and detail strings with a blank line between them.
        // Confirming runs onDeleteConfirmed, which deletes and finishes, and cancelling does
        // nothing. Returning true marks the item as handled.
        if (ViewIds.deleteItem == item.getItemId()) {
            final String message = getString(StringRes.cloudBackupDeleteWarning) +
                    "\n\n" +
                    getString(StringRes.cloudBackupDeleteDetail);

            new ConfirmDialog.ConfirmDialogBuilder(this)
                    .setTitleResource(StringRes.deleteCloudBackupTitle)
                    .setMessageText(message)
                    .setPositiveText(getString(StringRes.deleteButton))
                    .setPositiveAction(this::onDeleteConfirmed)
                    .setNegativeButtonVisible(true)
                    .setNegativeText(getString(StringRes.cancelButton))
                    .setNegativeAction(() -> { })
                    .build()
                    .show();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes right after the presenter call, so this screen is not shown again after
     * disconnecting.
     */
    public final void disconnect() {
        presenter.disconnect();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no account email the screen finishes and returns before refreshUi touches any view.
        final String accountEmail = presenter.getAccountEmail();
        if (accountEmail == null) {
            finish();
            return;
        }

        refreshUi();
    }
}
