/*
 * Backs the online-backup settings screen: switches save backup preferences to AppSettings and
 * start or stop backup work through the application object, a spinner stores a device storage
 * limit, and text fields show local and cloud usage. onCreate loads the settings and subscription
 * services before refreshViews, and onResume calls refreshViews again so subscription changes
 * appear. Local sizes are measured in an AsyncTask, while cloud usage arrives through a
 * CloudStorageUsageLoader callback. Audio backup depends on the subscription, and non-subscribers
 * are sent to a purchase dialog.
 */
package com.lanvolio.app.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvolio.BackupApplication;
import com.lanvolio.app.R;
import com.lanvolio.app.LanvolioApplication;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.firebase.auth.FirebaseAuthHelper;
import com.lanvolio.firebase.storage.StorageSizeCalculator;
import com.lanvolio.firebase.usage.CloudStorageUsageLoader;
import com.lanvolio.service.AppSettings;
import com.lanvolio.service.SubscriptionService;
import com.lanvolio.service.storage.StorageLocation;

import java.util.Arrays;
import java.util.List;

public class SettingsOnlineBackupActivity extends BaseActivity {

    private AppSettings appSettings;
    private SubscriptionService subscription;
    private SwitchCompat onlineBackupSwitch;
    private SwitchCompat backupAudioSwitch;
    private SwitchCompat backupAudioWifiSwitch;

    /**
     * One listener serves all three switches and tells them apart by view id, so the switch fields
     * must already be set by initSwitches when it runs.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == onlineBackupSwitch.getId()) {
                appSettings.setOnlineBackupEnabled(isChecked);
                if (isChecked) {
                    ((BackupApplication) getApplicationContext()).startOnlineBackup();
                } else {
                    ((BackupApplication) getApplicationContext()).stopOnlineBackup();
                }
            } else if (buttonView.getId() == backupAudioSwitch.getId()) {
                // Subscribers have the flag saved in both directions, but only switching on calls
                // startAudioBackup.
                if (subscription.isSubscribed()) { // purchased
                    appSettings.setBackupAudioEnabled(isChecked);
                    if (isChecked) {
                        ((BackupApplication) getApplicationContext()).startAudioBackup();
                    }
                } else { // freemium
                    // For non-subscribers, switching on opens the purchase dialog and stores
                    // nothing; the switch returns to off the next time initSwitches runs, such as
                    // in onResume. Switching off is still saved.
                    if (isChecked) {
                        showPurchasePopup();
                    } else {
                        appSettings.setBackupAudioEnabled(isChecked);
                    }
                }
            } else if (buttonView.getId() == backupAudioWifiSwitch.getId()) {
                appSettings.setBackupAudioOnWifiOnly(isChecked);
            }
        }
    };

    /**
     * The size comes from the selected view's tag, which StorageSizeAdapter.getView sets to the
     * Integer size; picking the entry labelled 2 GB stores 2048.
     */
    private AdapterView.OnItemSelectedListener spaceSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            appSettings.setDeviceStorageLimit((int) view.getTag());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        android.support.v7.app.a_2 actionBar = b();
        if (actionBar != null) {
            actionBar.b(true);
        }
        setTitle(R.string.online_backup);

        android.a.e_2.a(this, R.layout.activity_settings_online_backup);

        // Both services must be assigned before refreshViews, since initSwitches and
        // updateUpgradeButton use them.
        appSettings = LanvolioApplication.getSettings(getApplicationContext());
        subscription = LanvolioApplication.getSubscriptionService(getApplicationContext());
        refreshViews();
        initSpinner();
        loadStorageUsage();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads settings and subscription state so a purchase made in the dialog shows when the
        // screen returns.
        refreshViews();
    }

    final void refreshViews() {
        initSwitches();
        updateUpgradeButton();
    }

    private void updateUpgradeButton() {
        Button upgradeButton = (Button) findViewById(R.id.upgrade_storage);

        // check if it should be shown
        if (subscription.isSubscribed()) {
            upgradeButton.setVisibility(View.GONE);
        } else {
            // The string resource gets 2 as its format argument; the button opens the same
            // purchase dialog as the audio switch.
            upgradeButton.setText(getString(R.string.upgrade_cloud_storage, 2));
            upgradeButton.setOnClickListener(view -> showPurchasePopup());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.logout_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = true;

        switch (item.getItemId()) {
            // Logout signs out through FirebaseAuthHelper and closes this screen; other items go
            // to the base class and its result is returned.
            case R.id.action_logout:
                FirebaseAuthHelper.logout(this);
                finish();
                break;
            default:
                processed = super.onOptionsItemSelected(item);
                break;
        }

        return processed;
    }

    /**
     * Each state is set before the shared listener is attached, so the call from onCreate fires no
     * change events. On later calls the earlier listener is still on the online switch, and on the
     * audio switch in the subscribed branch, so a changed stored value does run onCheckedChanged.
     */
    private void initSwitches() {
        onlineBackupSwitch = (SwitchCompat) findViewById(R.id.online_backup_switch);
        backupAudioSwitch = (SwitchCompat) findViewById(R.id.backup_audio_files_switch);
        backupAudioWifiSwitch = (SwitchCompat) findViewById(R.id.backup_audio_files_wifi_switch);

        onlineBackupSwitch.setChecked(appSettings.isOnlineBackupEnabled());
        onlineBackupSwitch.setOnCheckedChangeListener(checkedChangeListener);

        if (!subscription.isSubscribed()) { // freemium
            // if we are not subscribed:
            // unset first so the 'checked' event is not fired
            backupAudioSwitch.setOnCheckedChangeListener(null);
            backupAudioSwitch.setChecked(false);
        } else {
            backupAudioSwitch.setChecked(appSettings.isBackupAudioEnabled());
        }

        backupAudioSwitch.setOnCheckedChangeListener(checkedChangeListener);

        backupAudioWifiSwitch.setChecked(appSettings.isBackupAudioOnWifiOnly());
        backupAudioWifiSwitch.setOnCheckedChangeListener(checkedChangeListener);
    }

    private void initSpinner() {
        final Spinner spinner = (Spinner) findViewById(R.id.space_spinner);
        // Held as a List of Integer so indexOf can find the stored limit by value; it returns -1
        // when the limit is not in the array.
        final List<Integer> sizes = Arrays.asList(org.apache.a.c.a_2.a(getResources().getIntArray(R.array.device_storage_sizes)));

        StorageSizeAdapter adapter = new StorageSizeAdapter(this, sizes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(sizes.indexOf(appSettings.getDeviceStorageLimit()));

        spinner.setOnItemSelectedListener(spaceSelectedListener);
    }

    private void loadStorageUsage() {
        // load internal/sd card usage
        new AsyncTask() {
            // Written in doInBackground on a worker thread and read in onPostExecute, which
            // AsyncTask runs on the main thread afterwards.
            String externalText, internalText, totalText;

            @Override
            protected Object doInBackground(Object[] params) {
                long external = StorageSizeCalculator.calculateSize(SettingsOnlineBackupActivity.this, StorageLocation.EXTERNAL);
                long internal = StorageSizeCalculator.calculateSize(SettingsOnlineBackupActivity.this, StorageLocation.INTERNAL);

                externalText = formatBytes(external);
                internalText = formatBytes(internal);
                // The transfer total is the sum, e.g. 314572800 plus 209715200 bytes gives
                // 524288000, shown as 500.0 Mb.
                totalText = formatBytes(external + internal);

                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                ((TextView) findViewById(R.id.sorage_used_value)).setText(internalText);
                ((TextView) findViewById(R.id.sd_card_sorage_used_value)).setText(externalText);
                ((TextView) findViewById(R.id.transfer_value)).setText(totalText);
            }
        }.execute();

        // load firebase stats
        new CloudStorageUsageLoader(this)
                .load(usage -> {
                    // With a null usage, used shows formatBytes(0), which is "0 bytes", and
                    // available shows the unavailable string.
                    String usedText = formatBytes(0L);
                    String availableText;
                    if (usage != null) {
                        // Available is the fixed quota minus used; with 1073741824 bytes used, the
                        // remaining 1073741824 bytes print as 1.0 GB.
                        usedText = formatBytes(usage.storageUsed);
                        // cloud storage quota of 2 GB
                        availableText = formatBytes(2147483648L - usage.storageUsed);
                    } else {
                        availableText = getString(R.string.unavailable);
                    }
                    ((TextView) findViewById(R.id.cloud_used_value)).setText(usedText);
                    ((TextView) findViewById(R.id.cloud_available_value)).setText(availableText);
                });
    }

    /**
     * Uses the largest unit whose value is above 0.5, dividing by 1024 per step and rounding to
     * three decimals: 600000000 bytes is about 0.5588 GB, giving 0.559 GB; 1536 gives 1.5 Kb; 512
     * is exactly 0.5 Kb, not above it, so it prints 512 bytes.
     */
    public static String formatBytes(long bytes) {
        String output;
        if (bytes / 1024.0 / 1024.0 / 1024.0 > 0.5) {
            output = (Math.round(bytes / 1024.0 / 1024.0 / 1024.0 * 1000) / 1000.0) + " GB";
        } else if (bytes / 1024.0 / 1024.0 > 0.5) {
            output = (Math.round(bytes / 1024.0 / 1024.0 * 1000) / 1000.0) + " Mb";
        } else {
            if (bytes / 1024.0 > 0.5) {
                output = (Math.round(bytes / 1024.0 * 1000) / 1000.0) + " Kb";
            } else {
                output = bytes + " bytes";
            }
        }
        return output;
    }

    /**
     * The closed spinner shows spinner_item views tagged with their size for
     * spaceSelectedListener; the open list uses untagged drop-down views. Both use formatLabel.
     */
    public static class StorageSizeAdapter extends ArrayAdapter<Integer> {

        private final LayoutInflater inflater;

        private final Context context;

        public StorageSizeAdapter(Context context, List<Integer> sizes) {
            // Resource 0 is passed because getView and getDropDownView inflate their own layouts,
            // with a new view on every call.
            super(context, 0, sizes);
            this.context = context;
            inflater = LayoutInflater.from(context);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String label = formatLabel(getItem(position));

            TextView view = (TextView) inflater.inflate(R.layout.spinner_item, parent, false);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(android.support.v4.b.b_2.c(parent.getContext(), R.color.text_dark));
            view.setText(label);
            view.setTag(getItem(position));
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            String label = formatLabel(getItem(position));

            TextView view = (TextView) inflater.inflate(R.layout.spinner_item_drop_down_small, parent, false);
            view.setBackgroundColor(android.support.v4.b.b_2.c(context, R.color.background_light));
            view.setText(label);
            return view;
        }

        /**
         * Sizes are in megabytes: -1 means unlimited, values under 1024 print as MB, and larger
         * values use integer division, so 1536 prints as 1 GB.
         */
        private String formatLabel(Integer size) {
            if (size == -1) {
                return context.getString(R.string.unlimited);
            }else if (size < 1024){
                return size + " MB";
            }
            return size/1024 + " GB";
        }
    }

    /**
     * Used by the audio switch and the upgrade button, with the backup subscription source and a
     * callback for this activity.
     */
    final void showPurchasePopup() {
        PurchasePopupDialog.show(this, PurchaseSource.BACKUP_SUBSCRIPTION, PurchaseCallback.create(this));
    }
}
