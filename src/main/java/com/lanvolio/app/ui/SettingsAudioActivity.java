/*
 * Edits audio recording settings through three spinners and a switch, writing each change straight
 * to AppSettings and refreshing the estimated usage text. Mode and sample-retention changes depend
 * on premium status: a non-premium pick that is not allowed opens the purchase popup and resets
 * the spinner to the stored value. The sample retention row is visible only while the stored mode
 * is TOP_SAMPLES.
 */
package com.lanvolio.app.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.app.ui.base.StatusBarHelper;
import com.lanvolio.service.AppSettings;
import com.lanvolio.service.settings.AudioMode;
import com.lanvolio.service.settings.SampleRetention;

import java.util.Arrays;
import java.util.List;

public class SettingsAudioActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Assigned near the end of onCreate; updateEstimatedUsage writes into it.
     */
    private TextView estimatedUsage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_settings_audio);
        ButterKnife.bind(this);

        final AppSettings appSettings = getAppSettings();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) { actionBar.b(true); }
        setTitle(R.string.audio_settings);

        final View samplesContainer = findViewById(R.id.samples_container);
        final TextView modeComment = (TextView) findViewById(R.id.mode_comment);

        final Spinner modeSpinner = (Spinner) findViewById(R.id.spinner_mode);
        // Spinner positions equal AudioMode ordinals, so the code converts with ordinal() one way
        // and values()[position] the other.
        modeSpinner.setAdapter(new LabelArrayAdapter<AudioMode>(this, Arrays.asList(AudioMode.values())) {
            @Override
            public String getLabel(AudioMode item) {
                return getString(item.nameResId);
            }
        });

        modeSpinner.setSelection(appSettings.getAudioMode().ordinal());
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AudioMode newMode = AudioMode.values()[position];
                // Non-premium users may pick only TOP_SAMPLES; any other mode opens the purchase
                // popup and puts the spinner back on the saved mode, leaving settings unchanged.
                if (!getPurchaseManager().isPremium() && newMode != AudioMode.TOP_SAMPLES) {
                    PurchasePopupDialog.show(SettingsAudioActivity.this, PurchaseSource.SNORE_HISTORY);
                    modeSpinner.setSelection(appSettings.getAudioMode().ordinal());
                } else {
                    appSettings.setAudioMode(newMode);
                    modeComment.setText(newMode.commentResId);
                }

                // Visibility follows the stored mode, not the picked one, so after a rejected pick
                // the panel matches the mode that was kept.
                boolean showSampleGroup = appSettings.getAudioMode() == AudioMode.TOP_SAMPLES;
                samplesContainer.setVisibility(showSampleGroup ? View.VISIBLE : View.GONE);
                updateEstimatedUsage();
            }

            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Index 0 is low and 1 is high: a saved true flag selects position 1, and picking position
        // 1 stores true.
        List<String> qualityOptions = Arrays.asList(getString(R.string.low), getString(R.string.high));
        Spinner qualitySpinner = (Spinner) findViewById(R.id.spinner_quality);
        qualitySpinner.setAdapter(new NumberArrayAdapter(this, qualityOptions));
        qualitySpinner.setSelection(appSettings.isHighQuality() ? 1 : 0);
        qualitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                appSettings.setHighQuality(position == 1);
                updateEstimatedUsage();
            }
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        final List<SampleRetention> sampleRetentionValues = Arrays.asList(SampleRetention.values());
        final Spinner samplesSpinner = (Spinner) findViewById(R.id.spinner_samples);
        samplesSpinner.setAdapter(new LabelArrayAdapter<SampleRetention>(this, sampleRetentionValues) {
            @Override
            public String getLabel(SampleRetention item) {
                return String.valueOf(item.count);
            }
        });

        // The position is the saved value's index in the enum list, and the listener reads the
        // same list back.
        samplesSpinner.setSelection(sampleRetentionValues.indexOf(appSettings.getSampleRetention()));
        samplesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SampleRetention newRetention = sampleRetentionValues.get(position);
                // For non-premium users only re-picking the saved retention passes; any other
                // value opens the purchase popup and restores the saved position. Example: saved
                // is the first value and the user picks the second, so nothing is stored.
                if (!getPurchaseManager().isPremium() && newRetention != appSettings.getSampleRetention()) {
                    PurchasePopupDialog.show(SettingsAudioActivity.this, PurchaseSource.SNORE_HISTORY);
                    samplesSpinner.setSelection(sampleRetentionValues.indexOf(appSettings.getSampleRetention()));
                } else {
                    appSettings.setSampleRetention(newRetention);
                    updateEstimatedUsage();
                }
            }
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        final SwitchCompat reduceDistortion = (SwitchCompat) findViewById(R.id.reduce_distortion);
        reduceDistortion.setChecked(appSettings.isReduceDistortion());
        // The switch state is read back and saved on every toggle.
        reduceDistortion.setOnCheckedChangeListener(
                (button, isChecked) -> appSettings.setReduceDistortion(reduceDistortion.isChecked()));

        estimatedUsage = (TextView) findViewById(R.id.estimated_usage);
        updateEstimatedUsage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on each resume, so returning to this screen counts again.
        getAnalytics().trackScreen("Settings - Audio");
    }

    @Override
    protected void setupStatusBar() {
        StatusBarHelper.setStatusBarColor(this, R.color.status_bar_background);
    }

    /**
     * Called at startup and from the mode, quality and retention listeners, so the text follows
     * those settings.
     */
    private void updateEstimatedUsage() {
        estimatedUsage.setText(getUsageEstimator().getEstimatedUsageText());
    }
}
