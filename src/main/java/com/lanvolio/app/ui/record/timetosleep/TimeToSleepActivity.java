/*
 * Shows the time-to-sleep screen and hands all of its logic to a presenter. onCreate builds the
 * layout, wires the buttons and toolbar, then creates the presenter over an interactor built on
 * the injected Settings, attaches this activity as its view and asks it to load. From then on the
 * presenter drives the screen through the view callbacks: it fills and selects the sound spinner,
 * sets texts, and opens the soundscape or audio settings screens. Button clicks and spinner picks
 * go back to the presenter, which is refreshed on every resume and detached on destroy.
 */
package com.lanvolio.app.ui.record.timetosleep;

import res.Strings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;

import adapters.ListSpinnerAdapter;

import com.lanvolio.app.ui.base.BaseActivity;

import tracking.TrackedScreen;

import com.lanvolio.app.ui.SoundscapeActivity;
import com.lanvolio.app.ui.settings.SettingsAudioActivity;

import databinding.ActivityTimeToSleepBinding;

import java.util.List;

import data.Settings;

import model.SoundOption;

import presenter.TimeToSleepInteractor;
import presenter.TimeToSleepPresenter;
import presenter.TimeToSleepPresenterImpl;
import presenter.TimeToSleepView;

import com.lanvolio.app.util.ViewUtils;

public class TimeToSleepActivity extends BaseActivity implements TimeToSleepView {

    public TimeToSleepPresenter presenter;
    public ActivityTimeToSleepBinding binding = null;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        // The binding must exist before setupListeners and the toolbar setup, since both read its
        // views.
        binding = ActivityTimeToSleepBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // Listeners are set before the presenter exists, but clicks only arrive after onCreate
        // returns, and by then presenter is assigned.
        setupListeners();

        setSupportActionBar(this.binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle(Strings.timeToSleepTitle);

        Settings preferences = di.Injector.get(Settings.class);
        this.presenter = new TimeToSleepPresenterImpl(new TimeToSleepInteractor(preferences));
        // The view is attached before load so that whatever the presenter shows during loading has
        // a view to draw into.
        presenter.attachView(this);
        presenter.load();
    }

    @Override
    public void onDestroy() {
        // Detaching first stops the presenter from calling back into an activity that is being
        // torn down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after the first onCreate, so load and refresh both run at start. It
        // runs again when the user returns from the screens opened by openSoundscapes or
        // openAudioSettings.
        presenter.refresh();
    }

    private void setupListeners() {
        binding.startButton.setOnClickListener(this::onStartClick);
        binding.stopButton.setOnClickListener(this::onStopClick);
        ViewUtils.applyStyle(binding.headerView);
    }

    private void onStartClick(View view) {
        startTimer();
    }

    private void onStopClick(View view) {
        stopTimer();
    }

    @Override
    public void showSoundscapes(List<SoundOption> items) {
        // Each call builds a new adapter and replaces the previous list.
        ListSpinnerAdapter<SoundOption> adapter = new ListSpinnerAdapter<>(this, items);
        binding.soundSpinner.setAdapter(adapter);
        binding.soundSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The raw spinner position is passed on, so the presenter must index the same list
                // it passed to showSoundscapes.
                presenter.selectItem(position);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void setSelectedPosition(int position) {
        binding.soundSpinner.setSelection(position);
    }

    @Override
    public void openSoundscapes() {
        startActivity(new Intent(this, SoundscapeActivity.class));
    }

    @Override
    public void setDurationText(int textId) {
        binding.durationText.setText(textId);
    }

    @Override
    public void setSubtitle(int soundDurationId) {
        // Both this method and setDurationText take string resource ids; this one resolves the
        // text first, while setDurationText lets the view resolve it.
        binding.subtitleText.setText(getString(soundDurationId));
    }

    @Override
    public void openAudioSettings() {
        startActivity(new Intent(this, SettingsAudioActivity.class));
    }

    @Override
    public TrackedScreen getScreenName() {
        return new TrackedScreen("time_to_sleep");
    }

    public void stopTimer() {
        presenter.stop();
    }

    public void startTimer() {
        presenter.start();
    }
}
