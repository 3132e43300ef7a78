/*
 * Lets the user choose how long sessions and samples are kept, and purge stored audio on request.
 * onCreate fills two spinners from the full enum lists, preselects the saved values and writes
 * each new pick straight back to AppSettings. The delete button disables itself, shows the
 * progress bar and starts CleanAudioTask. That task works through cleanup batches off the main
 * thread, then restores the controls in onPostExecute. Each spinner's list is captured as a final
 * by its listener, so position i always maps back to the constant the adapter shows at i.
 */
package com.lanvolio.app.ui;

import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.app.ui.base.StatusBarHelper;
import com.lanvolio.service.AppSettings;
import com.lanvolio.service.AudioCleaner;
import com.lanvolio.service.Logger;
import com.lanvolio.service.settings.SampleRetention;
import com.lanvolio.service.settings.SessionRetention;

import java.util.Arrays;
import java.util.List;

public class SettingsDeleteAudioActivity extends BaseActivity {

    /**
     * Log tag built from the fully qualified class name; the background task uses it for its
     * per-batch debug lines.
     */
    private static final String TAG = SettingsDeleteAudioActivity.class.getName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.spinner_sessions)
    Spinner spinnerSessions;
    @BindView(R.id.spinner_recordings)
    Spinner spinnerSamples;
    @BindView(R.id.delete)
    Button deleteButton;
    @BindView(R.id.progress)
    ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must exist before ButterKnife.bind, because binding looks up every
        // annotated id in it and fails if a required one is missing.
        DataBindingUtil.setContentView(this, R.layout.activity_settings_delete_audio);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        setTitle(R.string.delete_old_audio);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final AppSettings appSettings = getSettings();

        // values() gives every constant in declaration order; the same list feeds the adapter, the
        // preselection and the listener lookup, which keeps their indexes in step.
        final List<SessionRetention> sessions = Arrays.asList(SessionRetention.values());
        LabelArrayAdapter<SessionRetention> sessionAdapter = new LabelArrayAdapter<SessionRetention>(this, sessions) {
            @Override
            public String getLabel(SessionRetention sessionRetention) {
                // The spinner shows only the constant's value field turned into text by
                // String.valueOf, with no unit added.
                return String.valueOf(sessionRetention.value);
            }
        };
        spinnerSessions.setAdapter(sessionAdapter);
        // indexOf matches the stored retention against the list by equals to find its row.
        spinnerSessions.setSelection(sessions.indexOf(appSettings.getSessionRetention()));
        // Spinner can also report the initial selection once laid out, which only writes the
        // already saved value back.
        spinnerSessions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes the list given to the adapter, so get(i) is exactly the constant on
                // the chosen row.
                appSettings.setSessionRetention(sessions.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        final List<SampleRetention> samples = Arrays.asList(SampleRetention.values());
        LabelArrayAdapter<SampleRetention> sampleAdapter = new LabelArrayAdapter<SampleRetention>(this, samples) {
            @Override
            public String getLabel(SampleRetention sampleRetention) {
                return String.valueOf(sampleRetention.value);
            }
        };
        spinnerSamples.setAdapter(sampleAdapter);
        spinnerSamples.setSelection(samples.indexOf(appSettings.getSampleRetention()));
        spinnerSamples.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                appSettings.setSampleRetention(samples.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // The progress bar stays hidden until a deletion is running.
        progress.setVisibility(View.GONE);
    }

    /**
     * Reached from the delete button's click listener, which
     * SettingsDeleteAudioActivity_ViewBinding installs.
     */
    @OnClick
    void onDeleteClicked() {
        startDeletion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAnalytics().trackScreen("Settings - Delete Audio");
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarHelper.setStatusBarColor(this, R.color.status_bar_background);
    }

    /**
     * The button is disabled and dimmed before the task starts, so a second tap cannot launch
     * another cleanup while one runs; onCleanupFinished reverses all three view changes.
     */
    private void startDeletion() {
        deleteButton.setEnabled(false);
        deleteButton.setAlpha(0.5f);
        progress.setVisibility(View.VISIBLE);

        new CleanAudioTask().execute();
    }

    /**
     * Inner, non-static class so it can reach the activity's storage and views; it carries no
     * parameters, progress or result.
     */
    public class CleanAudioTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... args) {
            // The whole loop runs in doInBackground, so a long series of batches never blocks the
            // UI thread.
            AudioCleaner.CleanupBatch batch = getAudioStorage().startCleanup();
            // Keep deleting batches until none are left
            while (batch.cleanNextBatch()) {
                Logger.debug(TAG, "Cleaned another batch");
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground returns, which is why the views are touched
         * here and not in the loop; result is always null.
         */
        protected void onPostExecute(Void result) {
            onCleanupFinished(result);
        }

        /**
         * Puts the button back to enabled and full opacity and hides the progress bar, undoing
         * startDeletion.
         */
        protected void onCleanupFinished(Void result) {
            deleteButton.setEnabled(true);
            deleteButton.setAlpha(1f);
            progress.setVisibility(View.GONE);
        }
    }
}
