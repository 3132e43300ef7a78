/*
 * Settings screen for cloud sync, showing whether a sync is running, the wifi-only switch, the
 * signed-in section and a device limit spinner. onCreate binds the views and creates
 * CloudSettingsPresenter from the app's settings, user, database, sync and account objects. It
 * then attaches itself as the view and fills each control from the presenter. User actions
 * (switch, spinner, sign-in and log-out clicks, activity results) are forwarded to the presenter,
 * and onAccountStateChanged refreshes the login sections. Sync status comes from a check for a
 * running CloudSyncService on resume and from local "SYNCING_STATE" broadcasts received between
 * onResume and onPause.
 */
package com.lanvolio.app.cloud;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.cloud.cloudsync.CloudSyncService;
import com.lanvolio.app.cloud.cloudsync.SyncState;
import com.lanvolio.app.ui.EnumSpinnerAdapter;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.app.ui.base.StatusBarHelper;
import com.lanvolio.service.Logger;
import com.lanvolio.service.model.DeviceLimit;

import java.util.Arrays;

public class CloudSettingsActivity extends BaseActivity implements CloudSettingsView {

    private static final String TAG = CloudSettingsActivity.class.getSimpleName();

    @BindView(R.id.sync_status)
    TextView syncStatus;

    @BindView(R.id.sync_on_wifi)
    SwitchCompat syncWifiSwitch;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.sign_in_with_google)
    Button signInWithGoogle;

    @BindView(R.id.google_drive_section)
    LinearLayout googleDriveSection;

    @BindView(R.id.firebase_section)
    LinearLayout firebaseSection;

    @BindView(R.id.login_with_google_section)
    LinearLayout loginWithGoogleSection;

    @BindView(R.id.google_drive_usage)
    TextView driveUsage;

    @BindView(R.id.log_out_from_google)
    ImageView logOut;

    @BindView(R.id.spinner_drive_limit)
    Spinner driveLimitSpinner;

    @BindView(R.id.spinner_device_limit)
    Spinner deviceLimitSpinner;

    private CloudSettingsPresenter presenter;

    private EnumSpinnerAdapter<DeviceLimit> limitAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled before setContentView so that the layout inflated next can use vector drawable
        // resources through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_cloud_sync);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        signInWithGoogle.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_google_icon), null, null, null);
        setTitle(R.string.cloud_storage);

        presenter = new CloudSettingsPresenter(
                this, getSettings(), getUserManager(), getDatabase(), getSyncManager(), getAccountStore());
        presenter.attachView(this);

        updateLoginViews();
        updateSyncWifiSwitch();
        // The order matters: limitAdapter must exist before setupDeviceLimitSpinner installs it.
        setupLimitAdapter();
        setupDeviceLimitSpinner();
    }

    @Override
    protected void setStatusBarColor() {
        StatusBarHelper.setColor(this, R.color.status_bar_background);
    }

    private void setupLimitAdapter() {
        // The anonymous subclass labels each constant with its labelRes string. The list follows
        // DeviceLimit.values(), so each list position equals the constant's ordinal.
        limitAdapter = new EnumSpinnerAdapter<DeviceLimit>(this, Arrays.asList(DeviceLimit.values())) {
            @Override
            public String getLabel(DeviceLimit limit) {
                return getString(limit.labelRes);
            }
        };
    }

    private void setupDeviceLimitSpinner() {
        deviceLimitSpinner.setAdapter(limitAdapter);

        DeviceLimit deviceLimit = presenter.getDeviceLimit();
        // This relies on the adapter listing constants in declaration order: a limit with ordinal
        // 2 sits at position 2.
        deviceLimitSpinner.setSelection(deviceLimit.ordinal());

        deviceLimitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Reverses that mapping: position 1 maps back to the second declared constant,
                // which is then stored through the presenter.
                DeviceLimit deviceLimit = DeviceLimit.values()[position];
                CloudSettingsActivity.this.presenter.setDeviceLimit(deviceLimit);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistered here and registered in onResume, so broadcasts only update the label while
        // the screen is in front.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncStateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(syncStateReceiver, new IntentFilter("SYNCING_STATE"));
        // Re-derives the status on every resume, which covers broadcasts missed while paused.
        updateSyncStatus();
    }

    private boolean isServiceRunning(Class serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // Matches by fully qualified class name against every running service the platform
            // reports. It returns false when the service is absent or no ActivityManager is
            // available.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void updateLoginViews() {
        // Both Google sections are hidden on every refresh; only the firebase section depends on
        // the login state.
        googleDriveSection.setVisibility(View.GONE);
        loginWithGoogleSection.setVisibility(View.GONE);
        if (presenter.isLoggedIn()) {
            setFirebaseSectionVisible(true);
        } else {
            setFirebaseSectionVisible(false);
        }
    }

    private void setFirebaseSectionVisible(boolean isVisible) {
        if (isVisible) {
            firebaseSection.setVisibility(View.VISIBLE);
        } else {
            firebaseSection.setVisibility(View.GONE);
        }
    }

    private void updateSyncWifiSwitch() {
        // setChecked fires the switch's checked-change listener when the state changes, so
        // onOnlyWifiSwitch passes this same value back to the presenter.
        syncWifiSwitch.setChecked(presenter.isSyncOnWifi());
    }

    @OnCheckedChanged
    public void onOnlyWifiSwitch() {
        presenter.setSyncOnWifi(syncWifiSwitch.isChecked());
    }

    @OnClick
    public void onSignInClick() {
        startSignIn();
    }

    @OnClick
    public void onLogOutClick() {
        startLogOut();
    }

    private void startSignIn() {
        Logger.d(TAG, "Start sign in");
        presenter.signIn();
    }

    private void startLogOut() {
        Logger.d(TAG, "Start log out");
        presenter.logOut();
        // The screen closes right after logout instead of refreshing its login views.
        finish();
    }

    private void updateSyncStatus() {
        // A running sync service shows as SYNCING and anything else as ENABLED; FINISHED can only
        // arrive through a broadcast.
        if (isServiceRunning(CloudSyncService.class)) {
            showSyncStatus(SyncState.SYNCING);
        } else {
            showSyncStatus(SyncState.ENABLED);
        }
    }

    private void showSyncStatus(SyncState state) {
        // A state without a case leaves the current text unchanged.
        switch (state) {
            case FINISHED:
                syncStatus.setText(R.string.finished);
                break;
            case SYNCING:
                syncStatus.setText(R.string.syncing);
                break;
            case ENABLED:
                syncStatus.setText(R.string.enabled);
                break;
        }
    }


    private final BroadcastReceiver syncStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("STATUS");
            if (status != null) {
                // valueOf needs an exact constant name such as "FINISHED": any other non-null text
                // throws IllegalArgumentException, while a missing extra is ignored.
                showSyncStatus(SyncState.valueOf(status));
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAccountStateChanged() {
        // View callback that re-evaluates section visibility from presenter.isLoggedIn().
        updateLoginViews();
    }
}
