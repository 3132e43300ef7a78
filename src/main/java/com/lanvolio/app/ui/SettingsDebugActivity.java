/*
 * Developer screen whose switches and spinners read from and write straight into the shared
 * AppSettings, plus buttons that fire debug actions. onCreate inflates the layout, binds the
 * views, then setupControls fills each control from the current settings and installs listeners
 * that store every change at once. Some listeners also refresh derived readouts: estimated usage,
 * minimum audio buffer size or purchase state. The billing helper taken in onCreate serves both
 * the purchase-status query and the consume button, and it is released in onDestroy. The progress
 * dialog built at the end of setupControls is used by runTasks, so it can only be shown after
 * onCreate has run.
 */
package com.lanvolio.app.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.BackupApplication;
import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity2;
import com.lanvolio.app.ui.popup.ClosableInfoDialog;
import com.lanvolio.app.ui.popup.ProgressDialog;
import com.lanvolio.app.util.GcmMessageSender;
import com.lanvolio.app.util.billing.BillingHelper;
import com.lanvolio.app.util.billing.PurchaseListener;
import com.lanvolio.audio.files.AudioFileExporter;
import com.lanvolio.logging.DebugLogs;
import com.lanvolio.service.AppSettings;
import com.lanvolio.service.DataTasks;
import com.lanvolio.service.Logger;
import com.lanvolio.service.model.AudioSource;
import com.lanvolio.service.model.Country;
import com.lanvolio.service.model.PurchaseType;
import com.lanvolio.service.model.ReadBufferSize;
import com.lanvolio.service.model.RecordBufferSize;
import com.lanvolio.service.model.SampleRate;
import com.lanvolio.service.model.StorageLocation;
import com.lanvolio.service.model.StoragePurchaseType;
import com.lanvolio.service.model.Threshold;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Developer screen for tweaking recording settings and triggering debug actions.
 */
public class SettingsDebugActivity extends BaseActivity2 {

    /**
     * Log tag passed to Logger when the data export fails.
     */
    private static final String TAG = SettingsDebugActivity.class.getName();
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.purchase_status_textview) TextView purchaseStatusTextView;
    @BindView(R.id.estimated_usage) TextView estimatedUsage;
    @BindView(R.id.audio_buffer_size) TextView audioBufferSize;
    @BindView(R.id.enable_sample_preprocessing) SwitchCompat preprocessing;
    @BindView(R.id.disable_compression) SwitchCompat disableCompression;
    @BindView(R.id.use_proximity) SwitchCompat useProximity;
    @BindView(R.id.spinner_input) Spinner spinnerInput;
    @BindView(R.id.spinner_battery) Spinner spinnerBatteryMin;
    @BindView(R.id.spinner_record_buffer) Spinner spinnerRecordBuffer;
    @BindView(R.id.spinner_read_buffer) Spinner spinnerReadBuffer;
    @BindView(R.id.spinner_threshold) Spinner spinnerThreshold;
    @BindView(R.id.spinner_samples_high) Spinner spinnerRateHigh;
    @BindView(R.id.spinner_samples_low) Spinner spinnerRateLow;
    @BindView(R.id.spinner_country) Spinner spinnerCountry;
    @BindView(R.id.spinner_purchase) Spinner spinnerPurchase;
    @BindView(R.id.spinner_storage_purchase) Spinner spinnerStoragePurchase;
    @BindView(R.id.app_store_textview) TextView appStoreTextView;
    /**
     * Obtained once in onCreate and released in onDestroy; both the purchase-status query and the
     * consume action go through it.
     */
    private BillingHelper billingHelper;
    /**
     * Created at the end of setupControls; shown and dismissed around the scheduled and pending
     * task run.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        DataBindingUtil.setContentView(this, R.layout.activity_settings_debug);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle("Debug settings");

        // Assigned before setupControls because setup ends by querying purchase status through
        // this helper.
        billingHelper = getBillingHelper();

        setupControls();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The status bar color is applied before the superclass post-create step runs.
        setStatusBarColorRes(R.color.status_bar_background);
        super.onPostCreate(savedInstanceState);
    }

    private void setupControls() {

        // Every listener below captures this one settings instance and writes to it on each
        // change, so there is no separate save step.
        final AppSettings settings = getSettings();

        preprocessing.setChecked(settings.isPreprocessingEnabled());
        // Stores the new state directly; the listener reads the switch itself rather than the
        // isChecked argument, which holds the same value.
        preprocessing.setOnCheckedChangeListener((buttonView, isChecked) ->
                settings.setPreprocessingEnabled(preprocessing.isChecked()));

        disableCompression.setChecked(settings.isCompressionDisabled());
        disableCompression.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setCompressionDisabled(disableCompression.isChecked());
            // Re-reads the estimated usage text after the setting is stored, so the figure shown
            // is computed with the new value.
            updateEstimatedUsage();
        });

        useProximity.setChecked(settings.isProximityEnabled());
        useProximity.setOnCheckedChangeListener((buttonView, isChecked) ->
                settings.setProximityEnabled(useProximity.isChecked()));


        // Each enum spinner uses the enum's declaration order as positions, so a selected position
        // maps back to its value with get(position) and the stored value maps to a position with
        // indexOf.
        final List<AudioSource> inputs = Arrays.asList(AudioSource.values());
        spinnerInput.setAdapter(new LabelArrayAdapter<AudioSource>(this, inputs) {
            @Override
            public String getLabel(AudioSource value) {
                return getString(value.titleRes);
            }
        });

        // Preselects the stored source so the screen opens on the current setting.
        spinnerInput.setSelection(inputs.indexOf(settings.getAudioSource()));
        spinnerInput.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                settings.setAudioSource((AudioSource) inputs.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Entries are strings, so the stored level is matched by its decimal text and parsed back
        // with Integer.parseInt on selection; createNumberRange(1, 100) offers "2" to "100".
        final List<String> batteryLevels = createNumberRange(1, 100);
        spinnerBatteryMin.setAdapter(new NumberArrayAdapter(this, batteryLevels));
        spinnerBatteryMin.setSelection(batteryLevels.indexOf(String.valueOf(settings.getMinBatteryLevel())));

        spinnerBatteryMin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = batteryLevels.get(position);
                settings.setMinBatteryLevel(Integer.parseInt(item));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        final List<RecordBufferSize> recordBufferSizes = Arrays.asList(RecordBufferSize.values());
        spinnerRecordBuffer.setAdapter(new LabelArrayAdapter<RecordBufferSize>(this, recordBufferSizes) {
            @Override
            public String getLabel(RecordBufferSize value) {
                return value.getLabel();
            }
        });

        spinnerRecordBuffer.setSelection(recordBufferSizes.indexOf(settings.getRecordBufferSize()));

        spinnerRecordBuffer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                settings.setRecordBufferSize(recordBufferSizes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        final List<ReadBufferSize> readBufferSizes = Arrays.asList(ReadBufferSize.values());
        spinnerReadBuffer.setAdapter(new LabelArrayAdapter<ReadBufferSize>(this, readBufferSizes) {
            @Override
            public String getLabel(ReadBufferSize value) {
                return value.getLabel();
            }
        });

        spinnerReadBuffer.setSelection(readBufferSizes.indexOf(settings.getReadBufferSize()));

        spinnerReadBuffer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                settings.setReadBufferSize(readBufferSizes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        final List<Threshold> thresholds = Arrays.asList(Threshold.values());
        spinnerThreshold.setAdapter(new LabelArrayAdapter<Threshold>(this, thresholds) {
            @Override
            public String getLabel(Threshold value) {
                // Thresholds are labeled by their numeric value rather than a string resource.
                return String.valueOf(value.value);
            }
        });

        spinnerThreshold.setSelection(thresholds.indexOf(settings.getThreshold()));

        spinnerThreshold.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                settings.setThreshold(thresholds.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final List<SampleRate> rateHighValues = Arrays.asList(SampleRate.values());
        spinnerRateHigh.setAdapter(new LabelArrayAdapter<SampleRate>(this, rateHighValues) {
            @Override
            public String getLabel(SampleRate value) {
                // FREQUENCY_NATIVE is labeled "Native"; every other rate is shown by its frequency
                // number.
                return value == SampleRate.FREQUENCY_NATIVE ? "Native" : String.valueOf(value.frequency);
            }
        });

        spinnerRateHigh.setSelection(rateHighValues.indexOf(settings.getHighSampleRate()));

        spinnerRateHigh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                settings.setHighSampleRate(rateHighValues.get(position));
                // Either rate may be the active one, depending on settings.useHighSampleRate(), so
                // both rate spinners recompute the buffer-size readout.
                updateAudioBufferSize();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A separate list over the same values, so the low-rate spinner's positions line up with
        // the high-rate spinner's.
        final List<SampleRate> rateLowValues = Arrays.asList(SampleRate.values());
        spinnerRateLow.setAdapter(new LabelArrayAdapter<SampleRate>(this, rateLowValues) {
            @Override
            public String getLabel(SampleRate value) {
                return value == SampleRate.FREQUENCY_NATIVE ? "Native" : String.valueOf(value.frequency);
            }
        });

        spinnerRateLow.setSelection(rateLowValues.indexOf(settings.getLowSampleRate()));

        spinnerRateLow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                settings.setLowSampleRate(rateLowValues.get(position));
                updateAudioBufferSize();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        final List<Country> countries = Arrays.asList(Country.values());
        spinnerCountry.setAdapter(new LabelArrayAdapter<Country>(this, countries) {
            @Override
            public String getLabel(Country value) {
                return getString(value.nameRes);
            }
        });

        spinnerCountry.setSelection(countries.indexOf(settings.getCountry()));

        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                settings.setCountry(countries.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final List<PurchaseType> purchaseTypes = Arrays.asList(PurchaseType.values());
        spinnerPurchase.setAdapter(new LabelArrayAdapter<PurchaseType>(this, purchaseTypes) {
            @Override
            public String getLabel(PurchaseType value) {
                return getString(value.titleRes);
            }
        });

        spinnerPurchase.setSelection(purchaseTypes.indexOf(settings.getPurchaseType()));

        spinnerPurchase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                settings.setPurchaseType(purchaseTypes.get(position));
                // After the purchase type is stored, the purchase manager re-evaluates its state
                // with the new type.
                getPurchaseManager().updatePurchaseState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final List<StoragePurchaseType> storagePurchaseTypes = Arrays.asList(StoragePurchaseType.values());
        spinnerStoragePurchase.setAdapter(new LabelArrayAdapter<StoragePurchaseType>(this, storagePurchaseTypes) {
            @Override
            public String getLabel(StoragePurchaseType value) {
                return getString(value.titleRes);
            }
        });

        spinnerStoragePurchase.setSelection(storagePurchaseTypes.indexOf(settings.getPurchaseType()));

        spinnerStoragePurchase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                settings.setStoragePurchaseType(storagePurchaseTypes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        appStoreTextView.setText("App Store: google");

        // Fills the derived readouts once from the stored values; later refreshes come from the
        // listeners.
        updateEstimatedUsage();
        updateAudioBufferSize();
        refreshPurchaseStatus();

        // The dialog gets an empty callback, so closing it triggers no extra action.
        progressDialog = new ProgressDialog(R.string.settings_debug_please_wait, this, () -> {
        });
    }

    /**
     * Shows a placeholder first, then replaces it when the billing query calls back: true gives
     * "Purchase status:  Purchased", false gives "Purchase status: Not Purchased".
     */
    private void refreshPurchaseStatus() {
        purchaseStatusTextView.setText("Purchase status: -");
        billingHelper.queryPurchaseStatus(billingHelper.getProductId(), isPurchased ->
                purchaseStatusTextView.setText("Purchase status: " + (isPurchased ? "" : "Not") + " Purchased"));
    }

    @Override
    protected void onDestroy() {
        // Releases the billing helper before the superclass teardown, so no purchase query or
        // consume should be started after this point.
        billingHelper.release();
        super.onDestroy();
    }

    @OnClick void onEmptyGcmMessageClick() {
        // Sends the message with a null data payload; the other button sends the same text with a
        // link.
        sendGcmMessage(null);
    }

    @OnClick void onGcmMessageClick() {
        sendGcmMessage("http://www.google.com");
    }

    @OnClick void onExportDbClick() {
        exportDatabase();
    }

    @OnClick void onRunTasksClicked() { runTasks(); }

    @OnClick void onConsumePurchaseClicked() { consumePurchase(); }

    @OnClick void onGenerateRandomSessionsClicked() { getSessionGenerator().generateRandomSessions(); }

    @OnClick void onResetRatingClicked() { getSettings().setRated(false); }

    private void sendGcmMessage(String data) {
        // A new sender is made per click, and the same fixed message text goes with either
        // payload.
        GcmMessageSender gcmMessageSender = new GcmMessageSender(this);
        gcmMessageSender.sendMessage(data, "Here is message");
    }

    private void consumePurchase() {
        // Consumes the product this helper reports; success resets and re-reads purchase state,
        // and failure shows the given reason as a toast.
        billingHelper.consumePurchase(billingHelper.getProductId(), new PurchaseListener() {
            @Override
            public void onSuccess() {
                onPurchaseConsumed();
            }

            @Override
            public void onError(String reason) {
                showToast(reason);
            }
        });
    }

    private void onPurchaseConsumed() {
        // Resetting first clears the current state so updatePurchaseState recomputes it, and only
        // then is the on-screen status queried again.
        getPurchaseManager().resetPurchaseState();
        getPurchaseManager().updatePurchaseState();

        refreshPurchaseStatus();
        showToast("Consumed");
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Gathers three files as content URIs (the debug log and the audio data export from internal
     * and from external storage) and offers them in one multi-file send through a chooser.
     */
    private void exportDatabase() {
        try {
            AudioFileExporter audioFileExporter = new AudioFileExporter(getBaseContext());

            ArrayList<Uri> uris = new ArrayList<Uri>();

            // An IOException from any of these three exports aborts the whole send; nothing is
            // shared and the exception's message is shown in an error dialog instead.
            uris.add(DebugLogs.exportLogFile(getBaseContext()));
            uris.add(audioFileExporter.exportData(StorageLocation.INTERNAL));
            uris.add(audioFileExporter.exportData(StorageLocation.EXTERNAL));

            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("text/html");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Data export");
            intent.putExtra(Intent.EXTRA_TEXT, "Attached files contain exported LanvoLio debug data.");
            // With ACTION_SEND_MULTIPLE, EXTRA_STREAM carries the whole URI list, one attachment
            // per file.
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

            startActivity(Intent.createChooser(intent, "Send:"));
        } catch (IOException e) {
            Logger.error(TAG, e);
            new ClosableInfoDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(e.getMessage()).buildAndShow();
        }

    }

    /**
     * The override a() shows the progress dialog and then calls super.a(); a(Void...) runs the
     * data tasks and returns null; a(Void) dismisses the dialog; the whole object is started with
     * c().
     */
    private void runTasks() {
        new e.a.a.a.a.c.a_2<Void, Void, Void>() {
            @Override
            protected void a() {
                progressDialog.show();
                super.a();
            }

            @Override
            protected Void a(Void... voids) {
                BackupApplication application = (BackupApplication) getApplication();
                DataTasks dataTasks = getDataTasks();
                // Scheduled tasks run before pending ones, both with the flag set to true and the
                // application object passed in.
                dataTasks.runScheduledTasks(application, true);
                dataTasks.runPendingTasks(application, true);

                return null;
            }

            @Override
            protected void a(Void aVoid) {
                progressDialog.dismiss();
            }

        }.c();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen to analytics each time it comes to the front, not just on creation.
        getAnalytics().trackScreen("Settings - Debug");
    }

    /**
     * Returns the numbers from + 1 through to as strings, one per step: for 1 and 100 that is "2"
     * to "100", 99 items, and from >= to gives an empty list.
     */
    public static ArrayList<String> createNumberRange(int from, int to) {
        ArrayList<String> numbers = new ArrayList<String>();
        for (int i = from; i < to; i++) {
            numbers.add(String.valueOf(i + 1));
        }
        return numbers;
    }

    /**
     * Shows the platform's minimum AudioRecord buffer size, in bytes, for the active sample rate
     * with mono 16-bit PCM.
     */
    private void updateAudioBufferSize() {
        AppSettings settings = getSettings();

        SampleRate sampleRate;
        if (settings.useHighSampleRate()) {
            sampleRate = settings.getHighSampleRate();
        } else {
            sampleRate = settings.getLowSampleRate();
        }

        // Native resolves to the device's native output sample rate for the system stream; any
        // other value uses its frequency field.
        int rate = sampleRate == SampleRate.FREQUENCY_NATIVE ? AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_SYSTEM) : sampleRate.frequency;
        // If the device does not accept the rate or format, getMinBufferSize returns a negative
        // error code, and that code is displayed as is.
        int bufferSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);


        audioBufferSize.setText(String.valueOf(bufferSize));
    }

    final void updateEstimatedUsage() {
        // Reads the estimate from the application object on each call, so it reflects whatever
        // settings are stored at that moment.
        estimatedUsage.setText(BackupApplication.get(this).getEstimatedUsage());
    }
}
