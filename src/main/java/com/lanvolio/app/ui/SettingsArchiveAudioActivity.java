package com.lanvolio.app.ui;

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
import com.lanvolio.service.AudioStorage.BatchCursor;
import com.lanvolio.service.DebugLog;
import com.lanvolio.service.SettingsService;
import com.lanvolio.service.settings.SampleKeepLimit;
import com.lanvolio.service.settings.SessionKeepPeriod;

import java.util.Arrays;
import java.util.List;

/**
 * Settings for how long audio sessions and samples are kept, plus a button that deletes old audio
 * on a background thread.
 */
public class SettingsArchiveAudioActivity extends BaseActivity {

    private static final String TAG = SettingsArchiveAudioActivity.class.getName();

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
        setContentView(R.layout.activity_settings_delete_audio);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setTitle(R.string.delete_old_audio);
        ActionBar actionBar = g();
        if (actionBar != null) {
            actionBar.a(true);
        }

        final SettingsService settings = getSettings();

        // Spinner positions follow the enum's declaration order. indexOf and get(position) convert
        // between the two.
        final List<SessionKeepPeriod> sessionPeriods = Arrays.asList(SessionKeepPeriod.values());
        EnumSpinnerAdapter<SessionKeepPeriod> adapter1 = new EnumSpinnerAdapter<SessionKeepPeriod>(this, sessionPeriods) {
            @Override
            public String getLabel(SessionKeepPeriod type) {
                // Labels show each constant's value field, not its name.
                return String.valueOf(type.value);
            }
        };
        spinnerSessions.setAdapter(adapter1);
        spinnerSessions.setSelection(sessionPeriods.indexOf(settings.getSessionKeepPeriod()));
        spinnerSessions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                // Each selection is written straight to settings.
                settings.setSessionKeepPeriod(sessionPeriods.get(position));
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {}
        });

        final List<SampleKeepLimit> sampleLimits = Arrays.asList(SampleKeepLimit.values());
        EnumSpinnerAdapter<SampleKeepLimit> adapter2 = new EnumSpinnerAdapter<SampleKeepLimit>(this, sampleLimits) {
            @Override
            public String getLabel(SampleKeepLimit type) {
                return String.valueOf(type.value);
            }
        };
        spinnerSamples.setAdapter(adapter2);
        // Same position-to-enum mapping as the sessions spinner, over SampleKeepLimit's
        // declaration order.
        spinnerSamples.setSelection(sampleLimits.indexOf(settings.getSampleKeepLimit()));
        spinnerSamples.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                settings.setSampleKeepLimit(sampleLimits.get(position));
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {}
        });

        // Hidden until a delete is running.
        progress.setVisibility(View.GONE);
    }

    @OnClick
    void onDeleteClicked() {
        startDelete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAnalytics().trackScreen("Settings - Archive Audio");
    }

    /**
     * The button is disabled and dimmed while the task runs, so a second delete cannot start
     * before onPostExecute turns it back on.
     */
    private void startDelete() {
        deleteButton.setEnabled(false);
        deleteButton.setAlpha(0.5f);
        progress.setVisibility(View.VISIBLE);

        new CleanAudioTask().execute();
    }

    public class CleanAudioTask extends AsyncTask<Void, Void, Void> {

        /**
         * Override this method to perform a computation on a background thread. The specified parameters are the parameters passed to {@link #execute}
         * by the caller of this task.
         * <p/>
         * This method can call {@link #publishProgress} to publish updates on the UI thread.
         *
         * @param params The parameters of the task.
         * @return A result, defined by the subclass of this task.
         * @see #onPreExecute()
         * @see #onPostExecute
         * @see #publishProgress
         */
        @Override
        protected Void doInBackground(Void... params) {
            // Deletes in batches until cleanNextBatch returns false, which ends the loop.
            BatchCursor c = getSessionManager().startAudioCleanup();
            while (c.cleanNextBatch()) {
                // Cleaning some more old samples
                DebugLog.log(TAG, "Cleaned another batch");
            }

            return null;
        }

        /**
         * <p/>
         * Runs on the UI thread after {@link #doInBackground}. The specified result is the value returned by {@link #doInBackground}.
         * <p/>
         * This method won't be invoked if the task was cancelled.
         *
         * @param aVoid The result of the operation computed by {@link #doInBackground}.
         * @see #onPreExecute
         * @see #doInBackground
         * @see #onCancelled(Object)
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread, so the views can be touched here.
            deleteButton.setEnabled(true);
            deleteButton.setAlpha(1.0f);
            progress.setVisibility(View.GONE);
        }
    }
}
