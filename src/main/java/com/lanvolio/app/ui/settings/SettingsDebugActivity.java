/*
 * Debug settings screen that ties switches and spinners to values in the Settings object. It also
 * has buttons that open other screens, share exported files, send test messages, run a backup
 * sync, reset settings or check a remote status. Most dependencies are field initializers that run
 * when the activity object is built; others are fetched inside the handler that needs them.
 * onCreate inflates the binding, wires the buttons, then calls bindSettingsControls, which fills
 * every control and creates confirmDialog, so checkRemoteStatus depends on that order. Each
 * spinner keeps its own list of items so that a selected position maps back to the exact item
 * written to Settings.
 */
package com.lanvolio.app.ui.settings;

import E8.AudioFormat;
import E8.AudioSource;
import E8.ExportFormat;
import E8.ReminderMode;
import E8.SampleRate;
import E8.StorageLocation;

import Ea.RemoteStatusService;

import org.koin.java.KoinJavaComponent;

import Oc.K_2;

import R8.AlertDialogs;
import R8.ConfirmationDialog;

import T8.DebugRepository;

import Va.SensitivityLevel;

import a8.FileStorage;

import S7.AppStrings;
import S7.ActionBarIds;
import S7.StoreVariant;

import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.lanvolio.app.AppConfig;
import com.lanvolio.app.data.DatabaseFiles;
import com.lanvolio.app.service.BackupService;
import com.lanvolio.app.service.Settings;
import com.lanvolio.app.service.AppInfoProvider;
import com.lanvolio.app.ui.StringListAdapter;
import com.lanvolio.app.ui.EnumSpinnerAdapter;
import com.lanvolio.app.ui.common.FragmentWrapperActivity;
import com.lanvolio.app.ui.purchase.PurchaseSuccessActivity;
import com.lanvolio.app.ui.restore.RestoreDataActivity;
import com.lanvolio.app.ui.snoregymreminder.GalvoNiaReminderActivity;
import com.lanvolio.app.ui.test.TestDataActivity;
import com.lanvolio.app.util.FeedbackHelper;
import com.lanvolio.app.util.EmailSender;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import q8.ActivitySettingsDebugBinding;

import u9.SupportHelper;

import base.BaseDebugActivity;

import i.ActionBar;

import r7.ReportFragment;

import s7.RateAppHelper;

public class SettingsDebugActivity extends BaseDebugActivity {
    public final DebugRepository debugRepository = (DebugRepository) KoinJavaComponent.b(DebugRepository.class);

    /**
     * Stays null until onCreate inflates it; every method below that touches the views needs
     * onCreate to have run first.
     */
    public ActivitySettingsDebugBinding binding = null;
    public final Settings settings = (Settings) KoinJavaComponent.b(Settings.class);
    public final SupportHelper supportHelper = (SupportHelper) KoinJavaComponent.b(SupportHelper.class);
    public final RemoteStatusService remoteStatusService = (RemoteStatusService) KoinJavaComponent.b(RemoteStatusService.class);

    /**
     * Assigned in bindSettingsControls; before that, checkRemoteStatus would find it null.
     */
    public ConfirmationDialog confirmDialog;

    /**
     * Fetches the provider on each call and re-reads its text, so calling it again after a change
     * shows the current info.
     */
    private void updateAppInfo() {
        AppInfoProvider appInfo = (AppInfoProvider) KoinJavaComponent.b(AppInfoProvider.class);

        binding.appInfoText.setText(appInfo.getInfoText());
    }

    /**
     * Builds labels from from+1 up to to, inclusive; for example, rangeAsStrings(1, 100) gives "2"
     * through "100", 99 entries, and from >= to gives an empty list.
     */
    public static List<String> rangeAsStrings(int from, int to) {
        ArrayList<String> range = new ArrayList<>();
        for (int i = from; i < to; i++) {
            range.add(String.valueOf(i + 1));
        }
        return range;
    }

    /**
     * The rate button is not wired here; bindSettingsControls attaches it.
     */
    private void bindClickListeners() {

        binding.sendNullMessageButton.setOnClickListener(this::onSendNullMessageClicked);
        binding.sendLinkButton.setOnClickListener(this::onSendGoogleLinkClicked);
        binding.exportDataButton.setOnClickListener(this::onExportDataClicked);
        binding.checkStatusButton.setOnClickListener(this::onCheckStatusClicked);
        binding.testDataButton.setOnClickListener(this::onOpenTestDataClicked);
        binding.backupButton.setOnClickListener(this::onBackupClicked);
        binding.restoreButton.setOnClickListener(this::onRestoreClicked);
        binding.resetSettingsButton.setOnClickListener(this::onResetSettingsClicked);
        binding.gymReminderPlainButton.setOnClickListener(this::onGymReminderPlainClicked);
        binding.gymReminderFirstButton.setOnClickListener(this::onGymReminderFirstClicked);
        binding.gymReminderButton.setOnClickListener(this::onGymReminderClicked);
        binding.gymReminderAltButton.setOnClickListener(this::onGymReminderAltClicked);
        binding.purchaseSuccessButton.setOnClickListener(this::onPurchaseSuccessClicked);
        binding.feedbackButton.setOnClickListener(this::onShareFeedbackClicked);
        binding.reportButton.setOnClickListener(this::onFragmentClicked);
    }

    private void onSendNullMessageClicked(View view) {
        this.sendNullMessage();
    }

    private void onSendGoogleLinkClicked(View view) {
        this.sendGoogleLink();
    }

    private void onExportDataClicked(View view) {
        this.triggerDataExport();
    }

    private void onCheckStatusClicked(View view) {
        this.checkRemoteStatus();
    }

    private void onOpenTestDataClicked(View view) {
        this.openTestDataScreen();
    }

    private void onBackupClicked(View view) {
        this.runBackupSync();
    }

    private void onRestoreClicked(View view) {
        this.openRestoreData();
    }

    /**
     * Serves as the confirmDialog callback, so that dialog's action has no effect of its own.
     */
    public static void doNothing() {
    }

    public void resetAllSettings() {
        this.settings.reset(null);
    }

    public void openTestDataScreen() {
        Intent intent = new Intent(this, TestDataActivity.class);
        startActivity(intent);
        // Finishing here takes the debug screen off the back stack, so going back from test data
        // does not return to it.
        finish();
    }

    public void openPurchaseSuccess() {
        startActivity(PurchaseSuccessActivity.Companion.createIntent(this));
    }

    /**
     * The four reminder openers differ only in their three flags: default passes (false, true,
     * false), alt (false, true, true), first (true, false, false) and plain all false.
     */
    public void openGymReminderDefault() {
        startActivity(GalvoNiaReminderActivity.Companion.createIntent(this, false, true, false));
    }

    public void openGymReminderAlt() {
        startActivity(GalvoNiaReminderActivity.Companion.createIntent(this, false, true, true));
    }

    public void openGymReminderFirst() {
        startActivity(GalvoNiaReminderActivity.Companion.createIntent(this, true, false, false));
    }

    public void openGymReminderPlain() {
        startActivity(GalvoNiaReminderActivity.Companion.createIntent(this, false, false, false));
    }

    public final void checkRemoteStatus() {
        // The dialog is shown before the asynchronous check starts. onStatusReceived dismisses
        // it, or the failure handler does when the check completes exceptionally.
        confirmDialog.show();
        // Because exceptionally is attached to the stage returned by thenAccept, it handles a
        // failed status check and also an exception thrown inside onStatusReceived; either way the
        // dialog is dismissed and the stage completes with null.
        remoteStatusService.checkStatus(this).thenAccept(this::onStatusReceived).exceptionally(ex -> {
            Log.e("SettingsDebugActivity", "Remote status check failed", ex);
            confirmDialog.dismiss();
            return null;
        });
    }

    public final void sendMessage(String text) {
        // The sender is fetched on each call; text is passed through as given, including the null
        // from sendNullMessage, and the second argument is always the same fixed string.
        EmailSender sender = (EmailSender) KoinJavaComponent.b(EmailSender.class);
        sender.send(text, "Here is message");
    }

    public final void bindSettingsControls() {
        // Each control gets its stored value before its listener is attached, so setting the
        // starting state does not trigger a write back to Settings.
        binding.debugSwitch.setChecked(settings.isDebugEnabled());
        binding.debugSwitch.setOnCheckedChangeListener(this::onDebugCheckedChanged);
        binding.notificationsSwitch.setChecked(settings.isNotificationsEnabled());
        binding.notificationsSwitch.setOnCheckedChangeListener(this::onNotificationsToggled);

        // values() returns the constants in declaration order, so spinner position i and list
        // index i refer to the same constant in both the adapter and the listener.
        final List<AudioSource> audioSources = Arrays.asList(AudioSource.values());
        binding.audioSourceSpinner.setAdapter(new EnumSpinnerAdapter<AudioSource>(this, audioSources) {
            @Override
            public String getLabel(AudioSource item) {
                return getString(item.titleRes);
            }
        });
        binding.audioSourceSpinner.setSelection((audioSources.indexOf(settings.getAudioSource())));
        // A Spinner may also report a selection once when it is first laid out, which writes back
        // the value it already holds.
        binding.audioSourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long position) {
                settings.setAudioSource(audioSources.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Holds "2" through "100"; the current count is matched by its string form, so a stored
        // count of 5 selects index 3.
        final List<String> sampleCounts = rangeAsStrings(1, 100);
        binding.sampleCountSpinner.setAdapter(new StringListAdapter(this, sampleCounts));
        binding.sampleCountSpinner.setSelection((sampleCounts.indexOf(String.valueOf(settings.getSampleCount()))));
        binding.sampleCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long position) {
                String sampleCount = sampleCounts.get(i);
                // Every entry came from String.valueOf, so parsing it always succeeds.
                settings.setSampleCount(Integer.parseInt(sampleCount));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        final List<ReminderMode> reminderModes = Arrays.asList(ReminderMode.values());
        binding.reminderModeSpinner.setAdapter(new EnumSpinnerAdapter<ReminderMode>(this, reminderModes) {
            @Override
            public String getLabel(ReminderMode item) {
                return item.getTitle();
            }
        });
        binding.reminderModeSpinner.setSelection((reminderModes.indexOf(settings.getReminderMode())));
        binding.reminderModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long position) {
                settings.setReminderMode(reminderModes.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        final List<AudioFormat> audioFormats = Arrays.asList(AudioFormat.values());
        binding.audioFormatSpinner.setAdapter(new EnumSpinnerAdapter<AudioFormat>(this, audioFormats) {
            @Override
            public String getLabel(AudioFormat item) {
                return item.getTitle();
            }
        });
        binding.audioFormatSpinner.setSelection((audioFormats.indexOf(settings.getAudioFormat())));
        binding.audioFormatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long position) {
                settings.setAudioFormat(audioFormats.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        final List<SensitivityLevel> sensitivities = Arrays.asList(SensitivityLevel.values());
        binding.sensitivitySpinner.setAdapter(new EnumSpinnerAdapter<SensitivityLevel>(this, sensitivities) {
            @Override
            public String getLabel(SensitivityLevel item) {
                // Sensitivity levels are labelled by their numeric value rather than by a string
                // resource.
                return String.valueOf(item.value);
            }
        });
        binding.sensitivitySpinner.setSelection((sensitivities.indexOf(settings.getSensitivityLevel())));
        binding.sensitivitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long position) {
                settings.setSensitivityLevel(sensitivities.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        final List<ExportFormat> exportFormats = Arrays.asList(ExportFormat.values());
        binding.exportFormatSpinner.setAdapter(new EnumSpinnerAdapter<ExportFormat>(this, exportFormats) {
            @Override
            public String getLabel(ExportFormat item) {
                return getString(item.titleRes);
            }
        });
        binding.exportFormatSpinner.setSelection((exportFormats.indexOf(settings.getExportFormat())));
        binding.exportFormatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long position) {
                settings.setExportFormat(exportFormats.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        binding.appStoreText.setText("App Store: " + AppConfig.getStore());
        updateAppInfo();
        updateBufferSize();
        // The dialog is created only here, after the views are bound; its callback is doNothing.
        confirmDialog = new ConfirmationDialog(AppStrings.checkingStatus, this, SettingsDebugActivity::doNothing);

        // Every store other than SUGOTOKU hides both the section and the feedback button.
        if (AppConfig.getStore() != StoreVariant.SUGOTOKU) {
            binding.sugotokuSection.setVisibility(View.GONE);
            binding.feedbackButton.setVisibility(View.GONE);
        }

        binding.rateButton.setOnClickListener(this::showRateDialog);
    }

    public final void updateBufferSize() {
        // The custom flag decides which rate is used; FREQUENCY_NATIVE is then resolved to the
        // device's native output rate for the system stream, and any other rate uses its own
        // frequency.
        SampleRate reported = settings.isCustomSampleRate() ? settings.getCustomSampleRate() : settings.getSampleRate();
        int sampleFreq = reported == SampleRate.FREQUENCY_NATIVE
                ? AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_SYSTEM)
                : reported.frequency;

        // Asks for the minimum record buffer for mono 16-bit PCM at that rate; if the rate is not
        // supported, the call returns a negative error code, and that code is shown as it is.
        int minBufferSize = AudioRecord.getMinBufferSize(
                sampleFreq,
                android.media.AudioFormat.CHANNEL_IN_MONO,
                android.media.AudioFormat.ENCODING_PCM_16BIT);

        binding.bufferSizeText.setText(String.valueOf(minBufferSize));
    }

    /**
     * Collects three URIs, the database and the internal and external export locations; an
     * IOException from any of them stops the export before the chooser opens, and the error is
     * logged and shown in an alert with its message.
     */
    public final void exportDebugData() {
        try {
            // Instantiate the FileStorage class with the Android context
            FileStorage fileStorage = new FileStorage(this.getBaseContext());

            // Create a list of file Uris for attachments
            ArrayList fileUris = new ArrayList<>();

            // Add database file Uri
            fileUris.add(DatabaseFiles.getDatabaseUri(this.getBaseContext()));

            // Add files from internal and external storage
            fileUris.add(fileStorage.getExportUri(StorageLocation.INTERNAL));
            fileUris.add(fileStorage.getExportUri(StorageLocation.EXTERNAL));

            // Create and populate Intent
            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("text/html");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Data export");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Attached files contain exported Nightwave debug data.");
            // All collected URIs are attached as one multi-item stream, and the chooser lets the
            // user pick the receiving app.
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
            startActivity(Intent.createChooser(shareIntent, "Send:"));
        } catch (IOException ex) {
            lf.a_2.e("SettingsDebugActivity").c(ex);
            new AlertDialogs.AlertDialogBuilder(this).setTitle(AppStrings.exportError).setMessage(ex.getMessage()).show();
        }
    }

    public final void onDebugCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Reads the switch itself; inside this callback its state equals the checked argument.
        this.settings.setDebugEnabled(binding.debugSwitch.isChecked());
    }

    public final void onNotificationsToggled(CompoundButton compoundButton, boolean checked) {
        this.settings.setNotificationsEnabled(binding.notificationsSwitch.isChecked());
        // Refreshes the info text after the change is stored.
        updateAppInfo();
    }

    public void openRestoreData() {
        Intent intent = new Intent(this, RestoreDataActivity.class);
        startActivity(intent);
    }

    public void runBackupSync() {
        BackupService syncService = (BackupService) KoinJavaComponent.b(BackupService.class);
        syncService.sync();
    }

    public final void openFragmentWrapper() {
        // Hosts ReportFragment inside the wrapper activity, using the arguments supplied by
        // AppConfig.
        startActivity(
                FragmentWrapperActivity.createIntent(this,
                        ReportFragment.class,
                        AppConfig.AppConfigKey.getArguments()));
    }

    public void shareFeedback() {
        FeedbackHelper feedbackHelper = (FeedbackHelper) KoinJavaComponent.b(FeedbackHelper.class);
        feedbackHelper.show(this);
    }

    public void sendGoogleLink() {
        sendMessage("http://www.google.com");
    }

    public final void onGymReminderClicked(View view) {
        openGymReminderDefault();
    }

    public final void onGymReminderAltClicked(View view) {
        openGymReminderAlt();
    }

    public final void onPurchaseSuccessClicked(View view) {
        openPurchaseSuccess();
    }

    public final void onShareFeedbackClicked(View view) {
        shareFeedback();
    }

    public final void onFragmentClicked(View view) {
        openFragmentWrapper();
    }

    public final void onResetSettingsClicked(View view) {
        resetAllSettings();
    }

    public final void onGymReminderPlainClicked(View view) {
        openGymReminderPlain();
    }

    public final void onGymReminderFirstClicked(View view) {
        openGymReminderFirst();
    }

    public final void onStatusReceived(K_2 result) {
        // The result is ignored; its arrival only closes the dialog that checkRemoteStatus opened.
        confirmDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before bindClickListeners and bindSettingsControls, which both read binding.
        binding = ActivitySettingsDebugBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.bindClickListeners();

        u0(binding.toolbar);
        // Supports up navigation
        ActionBar actionBar = k0();
        if (actionBar != null) {
            actionBar.s(true);
        }

        setTitle("Debug settings");
        // Runs last: it reads Settings into the controls and creates confirmDialog.
        bindSettingsControls();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        A0(ActionBarIds.debugActionBar);
        super.onPostCreate(savedInstanceState);
    }

    public void sendNullMessage() {
        // Sends null as the message text.
        sendMessage(null);
    }

    public void triggerDataExport() {
        exportDebugData();
    }

    public final void showRateDialog(View v) {
        ((RateAppHelper) KoinJavaComponent.b(RateAppHelper.class)).show(this);
    }

}
