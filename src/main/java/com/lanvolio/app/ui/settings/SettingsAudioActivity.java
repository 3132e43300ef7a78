/*
 * Lets the user set recording options through three spinners, each of which writes its choice
 * straight into the injected Settings. The recording-mode spinner and the history-length spinner
 * check the PurchaseManager purchase state. For free users, a disallowed pick puts the spinner
 * back to the stored value and opens the purchase screen instead. The sample-rate spinner takes
 * one of two forms, depending on the recorder config version. After every accepted change, the
 * summary text is rebuilt from SettingsHelper. summaryText is assigned at the end of onCreate, and
 * the listeners that use it fire only after onCreate returns.
 */
package com.lanvolio.app.ui.settings;

import res.HelpResources;
import res.Ids;
import res.Strings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.lanvolio.app.ui.base.BaseActivity;

import tracking.TrackedScreen;

import com.lanvolio.app.analytics.PurchaseOrigin;
import com.lanvolio.app.ui.LabelSpinnerAdapter;
import com.lanvolio.app.ui.PurchaseFeature;
import com.lanvolio.app.ui.purchase2.PurchaseActivity;
import com.lanvolio.app.ui.TextSpinnerAdapter;

import databinding.ActivitySettingsAudioBinding;

import java.util.Arrays;
import java.util.List;

import data.Settings;
import data.SettingsHelper;

import purchases.PurchaseManager;

public class SettingsAudioActivity extends BaseActivity {

    public ActivitySettingsAudioBinding binding = null;

    /**
     * Read only for the free-user checks in the spinner listeners.
     */
    public final PurchaseManager settingsManager = di.Injector.get(PurchaseManager.class);
    /**
     * Set at the end of onCreate; updateSummary writes into it.
     */
    public TextView summaryText;

    @Override
    public TrackedScreen getScreenName() {
        return new TrackedScreen("recording_options");
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        binding = ActivitySettingsAudioBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle(Strings.recordingOptionsTitle);

        final Settings preferences = di.Injector.get(Settings.class);
        final View hintBox = findViewById(Ids.hintBox);
        final TextView descriptionText = findViewById(Ids.descriptionText);

        {
            final Spinner recordFiles = findViewById(Ids.recordFilesSpinner);
            // Lists every RecordingMode in declaration order, so a spinner position equals the
            // enum ordinal. The setSelection calls and values()[position] rely on this: the third
            // constant has ordinal 2 and sits at position 2.
            LabelSpinnerAdapter<model.RecordingMode> recordingsAdapter = new LabelSpinnerAdapter<model.RecordingMode>(this, Arrays.asList(model.RecordingMode.values())) {
                @Override
                public String getLabel(model.RecordingMode x) {
                    return getString(x.labelRes);
                }
            };
            recordFiles.setAdapter(recordingsAdapter);
            recordFiles.setSelection(preferences.getRecordingMode().ordinal());
            recordFiles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    model.RecordingMode enumChoice = model.RecordingMode.values()[position];

                    // Free users may only keep the top samples; other modes lead to the purchase screen
                    if (settingsManager.getPurchaseState().isFreeUser() && enumChoice != model.RecordingMode.TOP_SAMPLES) {
                        // The stored mode stays as it was; only the spinner display is put back to
                        // it.
                        recordFiles.setSelection(preferences.getRecordingMode().ordinal());
                        PurchaseActivity.start(SettingsAudioActivity.this, PurchaseOrigin.AudioSettings, PurchaseFeature.MORE_RECORDINGS_NEW);
                    } else {
                        preferences.setRecordingMode(enumChoice);
                        // The description changes only when a choice is accepted.
                        descriptionText.setText(enumChoice.descriptionRes);
                    }
                    // This reads the stored mode rather than the picked one, so after a rejected
                    // pick the hint still matches what is saved.
                    hintBox.setVisibility((preferences.getRecordingMode() == model.RecordingMode.TOP_SAMPLES ? View.VISIBLE : View.GONE));
                    updateSummary();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {}
            });
        }

        {
            Spinner sampleRate = findViewById(Ids.sampleRateSpinner);
            // For example, a config version of 11 gives the two-entry Standard/High list, while 12
            // or above gives the three AudioQuality levels.
            if (preferences.getRecorderConfig().version < 12) {
                List<String> entries = Arrays.asList(getString(Strings.sampleRateStandard), getString(Strings.sampleRateHigh));
                TextSpinnerAdapter adapter = new TextSpinnerAdapter(this, entries);
                sampleRate.setAdapter(adapter);

                // Index 0 means standard and 1 means high; the listener maps back with position ==
                // 1.
                sampleRate.setSelection(preferences.isHighSampleRate() ? 1 : 0);
                sampleRate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                        preferences.setHighSampleRate(position == 1);
                        updateSummary();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {}
                });
            } else {
                // The order is Low, Standard, High. Selection uses getIndex and the listener uses
                // fromIndex, so both must agree with this list order.
                List<String> entries = Arrays.asList(
                        getString(data.AudioQuality.Low.getLabelRes()),
                        getString(data.AudioQuality.Standard.getLabelRes()),
                        getString(data.AudioQuality.High.getLabelRes())
                );
                TextSpinnerAdapter adapter = new TextSpinnerAdapter(this, entries);
                sampleRate.setAdapter(adapter);
                sampleRate.setSelection(preferences.getAudioQuality().getIndex());
                sampleRate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                        preferences.setAudioQuality(data.AudioQuality.fromIndex(position));
                        updateSummary();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {}
                });
            }
        }

        final List<model.HistoryLength> historyChoices = Arrays.asList(model.HistoryLength.values());
        final Spinner historyLengthSpinner = findViewById(Ids.historyLengthSpinner);
        LabelSpinnerAdapter<model.HistoryLength> historyAdapter = new LabelSpinnerAdapter<model.HistoryLength>(this, historyChoices) {
            @Override
            public String getLabel(model.HistoryLength x) {
                // The label is the plain count number of each length.
                return String.valueOf(x.count);
            }
        };
        historyLengthSpinner.setAdapter(historyAdapter);
        historyLengthSpinner.setSelection(historyChoices.indexOf(preferences.getHistoryLength()));
        historyLengthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                model.HistoryLength enumChoice = historyChoices.get(position);
                // A free user can pick the already stored length, which is saved again and
                // refreshes the summary. Any other pick is put back to the stored value and opens
                // the purchase screen.
                if (settingsManager.getPurchaseState().isFreeUser() && enumChoice != preferences.getHistoryLength()) {
                    historyLengthSpinner.setSelection(historyChoices.indexOf(preferences.getHistoryLength()));
                    PurchaseActivity.start(SettingsAudioActivity.this, PurchaseOrigin.AudioSettings, PurchaseFeature.SNORE_HISTORY_NEW);
                    // Returning here skips both the save and the summary update.
                    return;
                }

                preferences.setHistoryLength(enumChoice);
                updateSummary();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        summaryText = findViewById(Ids.summaryText);
        updateSummary();
    }

    private void updateSummary() {
        // The helper is looked up on each call, and the summary is built from whatever is stored
        // at that moment.
        final SettingsHelper settingsHelper = di.Injector.get(SettingsHelper.class);
        summaryText.setText(settingsHelper.getSummary());
    }

    @Override
    public void onInfoClicked(int descId) {
        // descId is ignored, so every info click shows the same recording-options help.
        dialogs.InfoDialog.show(this, HelpResources.recordingOptionsHelp);
    }
}
