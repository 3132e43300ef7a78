/*
 * Plays one recorded sample of a sleep session inside a parent fragment and shows its waveform,
 * clock time, favorite and exclude state and an editable label. onCreateView sets up the player,
 * volume slider and waveform. loadSample then finds the sample through DataService and resolves
 * its local file. When that fails for a cloud-backed sample, it downloads the file first, and
 * loadSampleFile parses waveform points and hands the file to AudioPlayer. During playback a
 * Handler re-runs updatePlaybackPosition every 100 ms, deriving the position from a wall-clock
 * start and a base offset rather than asking the player. Touches on the waveform seek, and
 * navigation, exclusion and favorites go to the parent fragment through PlayerCallbacks.
 */
package com.lanvolio.app.ui.results;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.AppServices;
import com.lanvolio.app.R;
import com.lanvolio.app.audio.analysis.waveform.WaveformParser;
import com.lanvolio.app.audio.player.AudioPlayer;
import com.lanvolio.app.data.GraphSample;
import com.lanvolio.app.data.NightSummary;
import com.lanvolio.app.data.SleepSession;
import com.lanvolio.app.data.cloud.model.SampleDownload;
import com.lanvolio.app.service.DataService;
import com.lanvolio.service.Logger;
import com.lanvolio.app.service.SampleFileSpecs;
import com.lanvolio.app.storage.FileRequest;
import com.lanvolio.app.storage.FileSpec;
import com.lanvolio.app.ui.PurchaseSource;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.app.ui.purchase.PurchaseActivity;
import com.lanvolio.app.ui.recordingslist.SessionRecordingsActivity;
import com.lanvolio.app.ui.views.VerticalSeekBar;
import com.lanvolio.app.ui.views.waveform.WaveformView;
import com.lanvolio.app.util.Preconditions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Player fragment for statistics pages. */
public class StatisticsPlayerFragment extends BaseFragment implements View.OnTouchListener {

  private static final String TAG = StatisticsPlayerFragment.class.getName();

  /**
   * Implemented by the parent fragment, which onAttach checks before casting. Most methods receive
   * the sample currently shown so the parent can act on it.
   */
  interface PlayerCallbacks {
    void onNext(NightSummary sample);

    void onBack(NightSummary sample);

    void onExclude(NightSummary sample);

    void onFavorite(NightSummary sample);

    /**
     * Called when the fragment is not added, the sample is not found, or its local file cannot be
     * resolved or loaded.
     */
    void onSampleUnavailable();

    void onStop();
  }

  // This is for scheduling tick updates
  private final Handler handler = new Handler();

  private SleepSession session;
  private NightSummary sample;
  private PlayerCallbacks callbacks;

  private WaveformView waveformView;
  private AudioPlayer audioPlayer;
  /**
   * Wall-clock millis when the current playback run began. Together with basePosition it gives the
   * position as basePosition + elapsed/1000 seconds.
   */
  private long playbackStartMillis;
  private SimpleDateFormat timeFormat;
  /**
   * Seconds from which the current run started: 0 after a fresh load, the seek target after a
   * drag, or the saved position after label editing.
   */
  private float basePosition;
  /**
   * Seconds at which playback was paused for label editing. It is reset to 0 when editing ends,
   * and onTouch ignores the waveform while it is above zero.
   */
  private float position;
  private File audioFile;
  /**
   * Player duration captured on touch down and reused for the move and up events of that gesture,
   * as milliseconds spread across the view width.
   */
  private float duration;
  private DataService dataService;
  /**
   * When true, updatePlaybackPosition neither draws nor reschedules itself, so the tick loop
   * stops.
   */
  private boolean paused = false;
  /**
   * Set in onResume and released with a() in onPause.
   */
  private o.a.a.a.d_2 cancellable;
  @BindView View progressContainer;
  @BindView View downloadErrorContainer;
  @BindView TextView moreSamplesTextView;
  @BindView TextView playerInfoTime;
  @BindView ImageView favoriteButton;
  @BindView FrameLayout volumeViewParent;
  @BindView ImageView excludeButton;
  @BindView VerticalSeekBar volumeSeek;
  @BindView View pinnedLabelContainer;
  @BindView EditText labelText;
  @BindView ImageView labelPin;

  /**
   * Packs the arguments into a Bundle. Only "session_id" and "sample_timestamp" are read back in
   * this class, in onCreateView.
   */
  public static StatisticsPlayerFragment newInstance(
      long sessionId, long timestamp, boolean hideActionBar, int hiddenControls, boolean paused) {
    Bundle args = new Bundle();
    args.putLong("sample_timestamp", timestamp);
    args.putLong("session_id", sessionId);
    args.putBoolean("trial", hideActionBar);
    args.putBoolean("autoplay", paused);
    args.putInt("hidden_samples", hiddenControls);

    StatisticsPlayerFragment fragment = new StatisticsPlayerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Bundle args = getArguments();
    long sessionId = args.getLong("session_id");
    long timestamp = args.getLong("sample_timestamp");

    dataService = getDataService();

    View rootView = inflater.inflate(R.layout.fragment_statistics_player, container, false);
    ButterKnife.bind(this, rootView);

    // For an unknown session the bare layout is returned with no player set up. audioPlayer then
    // stays null, which onResume, onPause and onDetach check for.
    if (dataService.getSession(sessionId) == null) {
      return rootView;
    }
    // The clock follows the device's 12/24-hour setting, for example 23:05:10 versus 11:05:10 PM.
    if (DateFormat.is24HourFormat(getContext())) {
      timeFormat = new SimpleDateFormat("H:mm:ss", Locale.getDefault());
    } else {
      timeFormat = new SimpleDateFormat("h:mm:ss a", Locale.getDefault());
    }

    audioPlayer = getAudioPlayer();
    waveformView = new WaveformView(getActivity());
    // Inserted at index 0 so the waveform sits beneath the frame's other children.
    volumeViewParent.addView(waveformView, 0);

    // These listeners are set again in each onResume, because onPause and onDetach clear them.
    audioPlayer.setOnPlaybackStartedListener((mp, player) -> onPlaybackStarted(mp));

    audioPlayer.setOnPlaybackCompletedListener(mp -> onPlaybackCompleted(mp));

    waveformView.setOnTouchListener(this);
    final AudioManager audioManager =
        (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    // The slider range equals the music stream's volume steps. Each change sets the system volume
    // directly with flags 0, so no system volume UI appears.
    volumeSeek.setMax(maxVolume);
    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    volumeSeek.setProgress(volume);
    volumeSeek.setOnSeekBarChangeListener(
        new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {}

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {}
        });

    loadSample(sessionId, timestamp);

    return rootView;
  }

  public void loadSample(long sessionId, long timestamp) {
    // Any current playback stops first, so switching samples never overlaps audio. A fragment that
    // is no longer added reports the sample unavailable instead of touching its views.
    audioPlayer.stop(0);
    if (!isAdded()) {
      if (callbacks != null) {
        callbacks.onSampleUnavailable();
      }
      return;
    }
    showDownloadError(false); // never show error on first loading
    setLoading(true);

    session = dataService.getSession(sessionId);
    sample = dataService.getSample(session, timestamp);
    if (sample == null) {
      Logger.warn(TAG, "Selected sample is null. Session id=" + sessionId + ", Timestamp = " + timestamp);
      callbacks.onSampleUnavailable();
      return;
    } else {
      updateExcludeIcon(sample);
      // The resulting spec's extension decides in loadSampleFile whether waveform points are
      // parsed.
      FileSpec audioFileSpec = SampleFileSpecs.forSample(session, sample, false);
      try {
        // Any exception from getFile, not only a missing file, leads into the catch below, where a
        // cloud-backed sample is downloaded instead.
        File audioFile = createFileRequest().getFile(audioFileSpec);
        try {
          loadSampleFile(audioFileSpec, audioFile);
        } catch (LoadException e) {
          Logger.error(TAG, "Cannot load sample because: ", e);
          callbacks.onSampleUnavailable();
        }
        // The spinner is hidden whether or not loading succeeded. A LoadException has already been
        // reported to the parent.
        setLoading(false);
      } catch (Exception e) {
        // Status 100 with cloud backup enabled starts an asynchronous download. The spinner stays
        // visible until handleDownloadResult or showDownloadError hides it.
        if (sample.status == 100 && getSettings().isCloudBackupEnabled()) {
          downloadCloudSample(session, sample);
        } else {
          Logger.error(TAG, "Cannot load sample because: ", e);
          callbacks.onSampleUnavailable();
          setLoading(false);
        }
      }
    }
    // Label setup runs after both branches, even while a download is still pending. An empty label
    // shows the UNTITLED placeholder, which setLabelEditing clears when editing starts.
    labelPin.setOnClickListener(this::onLabelClicked);
    if (TextUtils.isEmpty(sample.label)) {
      labelText.setText(getString(R.string.UNTITLED));
    } else {
      labelText.setText(sample.label);
    }
  }

  public void loadSampleFile(FileSpec audioFileSpec, File audioFile) throws LoadException {
    // Points are parsed only for .m4a files. For other extensions no new points are set on the
    // view.
    if (audioFileSpec.getExtension().equals(".m4a")) {
      loadPoints(audioFile);
    }
    // Resets the clock base to now and position 0, so the first tick after the player reports a
    // start draws from the beginning.
    playbackStartMillis = System.currentTimeMillis();
    basePosition = 0f;
    waveformView.setCurrentPosition(0);
    waveformView.invalidate();

    updateFavoriteIcon(dataService.isFavorite(sample));
    updateExcludeIcon(sample);
    loadAudioFile(audioFile);
  }

  private FileRequest<File> createFileRequest() {
    return getFileStore().newFileRequest();
  }

  /**
   * The result arrives through handleDownloadResult and a failure through handleDownloadError.
   * Both end by showing either the loaded sample or the retry container.
   */
  private void downloadCloudSample(final SleepSession session, final NightSummary sample) {
    AppServices.getSampleDownloader(getActivity())
        .downloadSample(session, sample)
        .subscribe(
            result -> handleDownloadResult(sample, result),
            error -> handleDownloadError(sample, error));
  }

  /**
   * Unlike the local path, a failure to load the downloaded file shows the retry container instead
   * of notifying the parent.
   */
  private void handleDownloadResult(NightSummary sample, SampleDownload sampleDownload) throws Exception {
    setLoading(false);
    Logger.debug(TAG, "Downloaded cloud file: " + sample.getId());
    try {
      loadSampleFile(sampleDownload.getFileSpec(), sampleDownload.getFile());
    } catch (Exception e) {
      Logger.error(TAG, "Cannot load sample because: ", e);
      showDownloadError(true);
    }
  }

  private void handleDownloadError(NightSummary sample, Throwable throwable) throws Exception {
    Logger.error(TAG, "Failed to download cloud file (" + sample.getId() + "): ", throwable);
    showDownloadError(true);
  }

  private void loadAudioFile(File audioFile) {
    // Remembered so that a waveform seek or the end of label editing can reload the same file.
    this.audioFile = audioFile;
    audioPlayer.load(audioFile.getAbsolutePath());
  }

  private void loadPoints(File audioFile) throws LoadException {
    List<e.g.a.a.a.f.g_2> samples = WaveformParser.parse(audioFile);

    // A null parse result becomes a LoadException, which loadSample reports to the parent as an
    // unavailable sample.
    if (samples == null) {
      throw new LoadException("Unable to load points from file");
    }

    waveformView.setPoints(session, samples);
  }

  /**
   * The order is: toggle in storage, notify the parent, re-read the icon state from the graph
   * sample, then recompute statistics.
   */
  private void toggleExclude(NightSummary sample) {
    dataService.toggleExcluded(session, sample.getId());
    callbacks.onExclude(sample);
    updateExcludeIcon(sample);
    dataService.refreshStatistics();
  }

  private void toggleFavorite(NightSummary sample) {
    // The toggle returns the new state, which sets the icon directly. The sample's sync key is
    // then marked changed with the sync manager.
    boolean favorite = dataService.toggleFavorite(session, sample);
    updateFavoriteIcon(favorite);
    callbacks.onFavorite(sample);
    getSyncManager().markChanged(sample.getSyncKey());
  }

  private void updateExcludeIcon(NightSummary sample) {
    GraphSample graphSample = dataService.findGraphSample(sample.getId());

    // With no matching graph sample, the icon keeps its current tint.
    if (graphSample != null) {
      if (graphSample.isExcluded()) {
        excludeButton.setColorFilter(getResources().getColor(R.color.quiet));
      } else {
        excludeButton.setColorFilter(getResources().getColor(R.color.brightText));
      }
    }
  }

  /**
   * The more-samples text is hidden in both branches. Only the pinned label container depends on
   * the favorite state.
   */
  private void updateFavoriteIcon(boolean favorite) {
    if (favorite) {
      favoriteButton.setColorFilter(getResources().getColor(R.color.player_favorites_marker_on));
      moreSamplesTextView.setVisibility(View.GONE);
      pinnedLabelContainer.setVisibility(View.VISIBLE);
    } else {
      favoriteButton.setColorFilter(getResources().getColor(R.color.player_favorites_marker_off));
      moreSamplesTextView.setVisibility(View.GONE);
      pinnedLabelContainer.setVisibility(View.GONE);
    }
  }

  private void setLoading(boolean loading) {
    progressContainer.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  private final Runnable tickRunnable = this::updatePlaybackPosition;

  /**
   * The position is basePosition plus elapsed seconds: base 12.0 with 2,500 ms elapsed gives 14.5
   * s. The clock casts that to whole seconds, showing sample start + 14,000 ms. The method
   * reschedules itself every 100 ms only while not paused and a sample is set.
   */
  private void updatePlaybackPosition() {
    if (!paused) {
      Date now = new Date();
      float currentPosition = basePosition + (now.getTime() - playbackStartMillis) / 1000.f;

      waveformView.setCurrentPosition(currentPosition);
      waveformView.invalidate();
      if (sample != null) {
        Date time = new Date(sample.getStartTime().getTime() + ((long) currentPosition * 1000));
        playerInfoTime.setText(timeFormat.format(time));
        handler.postDelayed(tickRunnable, 100);
      }
    }
  }

  @OnClick
  void onPlayerStopClicked() {
    callbacks.onStop();
  }

  @OnClick
  void onPlayerBackClicked() {
    callbacks.onBack(sample);
  }

  @OnClick
  void onPlayerNextClicked() {
    callbacks.onNext(sample);
  }

  @OnClick
  void onAttachClicked() {
    toggleExclude(sample);
  }

  @OnClick
  void onFavoriteButtonClicked() {
    toggleFavorite(sample);
  }

  @OnClick
  void onMoreSamplesClicked() {
    // Opens the purchase screen with the locked-results source, which is unrelated to the current
    // sample.
    PurchaseActivity.PurchaseLauncher.launch(getActivity(), "locked_results", PurchaseSource.MORE_RECORDINGS_NEW);
  }

  @OnClick
  void onRecordingsListClicked() {
    startActivity(
        SessionRecordingsActivity.RecordingsLauncher.createIntent(requireActivity(), session.id));
  }

  @OnClick
  public void onRetryClicked() {
    // The spinner is shown last, because showDownloadError itself hides it.
    showDownloadError(false);
    downloadCloudSample(session, sample);
    setLoading(true);
  }

  /**
   * Both branches also hide the spinner, so callers wanting it visible must call setLoading(true)
   * afterwards.
   */
  public void showDownloadError(boolean showError) {
    downloadErrorContainer.setVisibility(showError ? View.VISIBLE : View.GONE);
    setLoading(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The stored result is released in onPause. Its callback passes a true/false flag to
    // setLabelEditing.
    cancellable = o.a.a.a.a.b(getActivity(), isOpen -> setLabelEditing(isOpen));
    if (audioPlayer != null) {
      audioPlayer.setOnPlaybackStartedListener((mp, player) -> onPlaybackStarted(mp));
      audioPlayer.setOnPlaybackCompletedListener(mp -> onPlaybackCompleted(mp));
    }
  }

  @Override
  public void onPause() {
    // Audio is stopped and the listeners are detached, so completion cannot trigger onNext while
    // the fragment is paused. The tick loop is cancelled too.
    if (audioPlayer != null) {
      audioPlayer.setOnPlaybackCompletedListener(null);
      audioPlayer.setOnPlaybackStartedListener(null);
      audioPlayer.stop(0);
    }
    handler.removeCallbacks(tickRunnable);
    cancellable.a();
    super.onPause();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Fragment parentFragment = getParentFragment();
    // The parent fragment must implement PlayerCallbacks; this is checked here before the cast.
    Preconditions.checkInstanceOf(parentFragment, PlayerCallbacks.class);
    callbacks = (PlayerCallbacks) parentFragment;
  }

  @Override
  public void onDetach() {
    if (audioPlayer != null) {
      audioPlayer.setOnPlaybackCompletedListener(null);
      audioPlayer.setOnPlaybackStartedListener(null);
      audioPlayer.stop(0);
    }
    // Cleared on detach. onPlaybackCompleted and loadSample's not-added branch check for null.
    callbacks = null;
    super.onDetach();
  }

  private void onPlaybackCompleted(MediaPlayer mediaPlayer) {
    // Setting paused stops the tick loop at its next run. A visible fragment then asks the parent
    // to advance to the next sample.
    paused = true;
    if (isVisible() && callbacks != null) {
      callbacks.onNext(sample);
    }
  }

  private void onPlaybackStarted(MediaPlayer mediaPlayer) {
    // Only a visible fragment clears paused and starts the tick loop.
    if (isVisible()) {
      paused = false;
      updatePlaybackPosition();
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    final int action = event.getAction();
    // While label editing holds a paused position, every touch is consumed and ignored.
    if (position > 0) return true;
    switch (action & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        {
          // The duration is sampled once per gesture, before the player is stopped.
          duration = audioPlayer.getDuration();
          Logger.debug(TAG, "time " + duration);
          handler.removeCallbacks(tickRunnable);
          audioPlayer.stop(0);
          return true;
        }
      case MotionEvent.ACTION_MOVE:

        float x = event.getX();
        // Milliseconds are proportional to x: 600,000 ms over a 1,200 px view with x = 300 gives
        // 150,000 ms, shown as start + 150 s and 150.0 on the waveform.
        int duration_dragged = (int) ((duration / v.getWidth()) * x);

        long time = sample.getStartTime().getTime() + duration_dragged;
        playerInfoTime.setText(timeFormat.format(new Date(time)));

        waveformView.setCurrentPosition(duration_dragged / 1000.0f);

        waveformView.invalidate();

        return true;

      case MotionEvent.ACTION_UP:
        {
          if (audioFile != null) {

            // A release left of the view is clamped to the start, and one past its right edge to the end.
            float new_x = Math.min(v.getWidth(), Math.max(0, event.getX()));

            int durationPlayed = (int) ((duration / v.getWidth()) * new_x);

            // The file is reloaded because ACTION_DOWN stopped the player. The clock base is then
            // reset so ticks continue from the seek target, for example 150,000 ms giving base
            // 150.0 s.
            loadAudioFile(audioFile);

            audioPlayer.playFrom(durationPlayed);
            playbackStartMillis = System.currentTimeMillis();
            basePosition = durationPlayed / 1000.0f;
            waveformView.setCurrentPosition(basePosition);
            waveformView.invalidate();

            updatePlaybackPosition();
          }
          return true;
        }
    }

    return false;
  }

  /**
   * Starting to edit pauses any playing audio, saves the waveform position in seconds, hides the
   * marker and clears the placeholder. Ending resumes from the saved seconds ×1000 (14.5 s plays
   * from 14,500 ms), resets position to 0 so seeking works again, and saves the label.
   */
  private void setLabelEditing(boolean editing) {
    if (editing) {
      labelText.setCursorVisible(true);
      if (audioPlayer.isPlaying()) {
        paused = true;
        audioPlayer.stop(0);

        position = waveformView.getCurrentPosition();
        waveformView.setShowCurrentPosition(false);
        waveformView.invalidate();
      }
      if (labelText.getText().toString().equals(getString(R.string.UNTITLED))) {
        labelText.setText("");
      }
      // Puts the cursor after any existing text.
      labelText.setSelection(labelText.getText().length());
    } else {
      playbackStartMillis = System.currentTimeMillis();
      basePosition = position;
      if (audioFile != null) {
        audioPlayer.load(audioFile.getAbsolutePath());
        audioPlayer.playFrom((int) (position * 1000));
      }
      position = 0;
      waveformView.setShowCurrentPosition(true);
      labelText.setCursorVisible(false);
      // The label is saved before the placeholder is restored, so an empty label is stored as
      // empty text, not the placeholder string.
      sample.label = labelText.getText().toString();
      dataService.saveSample(sample);
      if (TextUtils.isEmpty(labelText.getText())) {
        labelText.setText(getString(R.string.UNTITLED));
      }
    }
  }

  public void onLabelClicked(View view) {
    focusLabel(view);
  }

  private void focusLabel(View view) {
    labelText.requestFocus();
    o.a.a.a.e.a.c(getActivity(), labelText);
  }
}
