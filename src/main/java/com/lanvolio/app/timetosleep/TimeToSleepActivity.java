/*
 * Time-to-sleep screen that acts as the view half of a presenter pair. onCreate sets up the
 * toolbar and title, then creates a DefaultTimeToSleepPresenter over TimeToSleepSettings, which
 * wraps the app settings. It attaches this activity and starts the presenter. The presenter drives
 * the screen through the TimeToSleepView methods, which fill the spinner, soundscape name and
 * recording mode or open other screens. Clicks and spinner selections go back to the presenter,
 * which is resumed on every onResume and destroyed in onDestroy.
 */
package com.lanvolio.app.timetosleep;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.SoundscapeActivity;
import com.lanvolio.app.ui.adapter.SpinnerAdapter;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.app.ui.settings.SettingsAudioActivity;
import com.lanvolio.service.data.TimerOption;

import java.util.List;

public class TimeToSleepActivity extends BaseActivity implements TimeToSleepView {

  /**
   * Holds the screen logic; it is created in onCreate and destroyed in onDestroy.
   */
  private TimeToSleepPresenter presenter;

  @BindView(R.id.soundscape_name)
  TextView soundScapeNameTextView;
  @BindView(R.id.recording_mode_text_view)
  TextView recordingModeTextView;
  /**
   * Lists the TimerOption entries passed to showSoundscapes.
   */
  @BindView(R.id.spinnerSoundScape)
  Spinner spinnerTimer;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DataBindingUtil.setContentView(this, R.layout.activity_time_to_sleep);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    setTitle(R.string.time_to_sleep);

    presenter = new DefaultTimeToSleepPresenter(new TimeToSleepSettings(getSettings()));
    // Attach comes before start, so the view is already registered with the presenter when start
    // runs.
    presenter.attach(this);
    presenter.start();
  }

  @Override
  protected void onDestroy() {
    // The presenter is destroyed before super.onDestroy, while the activity is still fully
    // available to it.
    presenter.destroy();
    super.onDestroy();
  }

  @OnClick({ R.id.soundscape_holder })
  void onSoundScapeHolderClick() {
    presenter.onSoundScapeClick();
  }

  @OnClick({ R.id.recording_mode_layout })
  void onRecordingModeClick() {
    presenter.onRecordingModeClick();
  }

  @Override
  public void openSoundscape() {
    startActivity(new Intent(this, SoundscapeActivity.class));
  }

  @Override
  public void showSoundscapes(List<TimerOption> soundscapePacks) {
    SpinnerAdapter adapter = new SpinnerAdapter<>(this, soundscapePacks, -1);
    adapter.setDropDownViewResource(R.layout.spinner_item_drop_down_simple);

    spinnerTimer.setAdapter(adapter);
    spinnerTimer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter was built from, so the presenter must map
        // it against that list.
        presenter.onTimerSelected(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapter1) {}
    });
  }

  @Override
  public void selectTimer(int position) {
    // Choosing a position that differs from the current one makes the spinner report
    // onItemSelected, which passes the position back to presenter.onTimerSelected.
    spinnerTimer.setSelection(position);
  }

  @Override
  public void showSoundscapeName(int resId) {
    soundScapeNameTextView.setText(getString(resId));
  }

  @Override
  public void openAudioSettings() {
    startActivity(new Intent(this, SettingsAudioActivity.class));
  }

  @Override
  public void showRecordingMode(int recordingMode) {
    // setText(int) treats the value as a string resource id, so recordingMode must be a string
    // resource and not a raw mode number.
    recordingModeTextView.setText(recordingMode);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to this screen, including coming back from the soundscape or audio
    // settings screens opened above.
    presenter.resume();
    getAnalytics().trackScreen("Time To Sleep");
  }
}
