/*
 * Plays the audio of one session sample inside a parent fragment that must implement
 * PlayerListener, drawing the sample's chart points on a waveform and showing the playback time.
 * newInstance packs ids and flags into the arguments. onCreateView reads them, wires the player
 * callbacks, waveform dragging and a music-stream volume slider, then calls loadSample. loadSample
 * asks the file task for two files: one that PointsReader turns into waveform points, and one that
 * the player plays. While audio plays, updatePosition reposts itself every 100 ms, deriving the
 * position from wall-clock time since startTime plus startOffset rather than asking the player.
 * Next, previous, stop and playback completion go to the listener, while the favorite and exclude
 * toggles are saved through the session manager and recolor their buttons.
 */
package com.lanvolio.app.session;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.util.FragmentHelper;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.app.ui.PurchaseFeature;
import com.lanvolio.app.ui.PurchasePopupDialog;
import com.lanvolio.app.ui.views.VerticalSeekBar;
import com.lanvolio.app.ui.views.waveform.WaveformView;
import com.lanvolio.audio.points.PointsReader;
import com.lanvolio.audio.player.AudioPlayer;
import com.lanvolio.model.ChartPoint;
import com.lanvolio.model.Session;
import com.lanvolio.model.SessionSample;
import com.lanvolio.util.DataSync;
import com.lanvolio.util.Promise;
import com.lanvolio.util.PointsRequest;
import com.lanvolio.service.CompressionQueue;
import com.lanvolio.service.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment hosting the audio player for the samples of a session.
 */
public class StatisticsPlayerFragment extends BaseFragment {

    private static final String TAG = StatisticsPlayerFragment.class.getName();

    @BindView(R.id.playerInfoTime) TextView playerInfoTime;
    @BindView(R.id.more_samples) TextView moreSamplesTextView;

    @BindView(R.id.player_fav_button) ImageView favoriteButton;
    @BindView(R.id.player_exclude_button) ImageView excludeButton;
    @BindView(R.id.volume_seek) VerticalSeekBar volumeSeek;

    private WaveformView waveformView;

    private SessionSample sample;
    private Session session;
    private AudioPlayer audioPlayer;

    /**
     * startOffset is in seconds: the waveform position at the moment startTime was taken. duration
     * is in milliseconds, captured from the player when a drag begins. hiddenSamples is the count
     * shown by the purchase popup.
     */
    private float startOffset;
    private float duration;
    private int hiddenSamples;

    /**
     * Wall-clock milliseconds when playback last (re)started from startOffset; updatePosition
     * measures elapsed play time against it.
     */
    private long startTime;
    private SimpleDateFormat timeFormat;
    private PlayerListener listener;

    /**
     * positionUpdater is posted through this handler, so position updates run on the handler's
     * looper thread.
     */
    private Handler handler = new Handler();

    /**
     * These argument keys must match the ones onCreateView reads; autoplay is stored here but
     * nothing in this class reads it back.
     */
    public static StatisticsPlayerFragment newInstance(long sessionId, long sampleId, boolean isTrial, int hiddenSamples, boolean autoPlay) {
        Bundle args = new Bundle();
        args.putLong("sample_id", sampleId);
        args.putLong("session_id", sessionId);
        args.putBoolean("trial", isTrial);
        args.putBoolean("autoplay", autoPlay);
        args.putInt("hidden_samples", hiddenSamples);
        StatisticsPlayerFragment fragment = new StatisticsPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is the parent fragment, not the activity, so this fragment must be nested
        // in a parent that implements PlayerListener.
        Fragment parent = getParentFragment();
        FragmentHelper.checkImplements(parent, PlayerListener.class);
        listener = (PlayerListener) parent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        long sessionId = args.getLong("session_id");
        boolean isTrial = args.getBoolean("trial");
        long sampleId = args.getLong("sample_id");
        hiddenSamples = args.getInt("hidden_samples");

        View result = inflater.inflate(R.layout.fragment_statistics_player, container, false);
        ButterKnife.bind(this, result);

        Session contextSession = getSessionManager().getSession(sessionId);
        // With no session the bare layout is returned: audioPlayer, waveformView and timeFormat
        // stay null and no sample is loaded, so later code that touches them must guard against
        // null as onPause and onDetach do.
        if (contextSession == null) {
            // silent fail
            return result;
        }

        timeFormat = new SimpleDateFormat("H:mm:ss", Locale.US);

        audioPlayer = getAudioPlayer();

        moreSamplesTextView.setVisibility(isTrial ? View.VISIBLE : View.GONE);

        waveformView = new WaveformView(getActivity());
        FrameLayout parent = (FrameLayout) result.findViewById(R.id.volumeViewParent);
        parent.addView(waveformView, 0);
        // These callbacks are replaced with equivalent ones in onResume and cleared in onPause and
        // onDetach.
        audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                StatisticsPlayerFragment.this.onPlaybackPrepared(mp);
            }
        });
        audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                StatisticsPlayerFragment.this.onPlaybackCompleted(mp);
            }
        });

        // handle dragging
        waveformView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onWaveformTouch(v, event);
            }
        });

        // The slider range is 0 to the STREAM_MUSIC maximum and starts at the current level; each
        // change sets the stream volume with flags 0, so no system volume UI appears.
        final AudioManager audioManager = (AudioManager)getContext().getSystemService(Activity.AUDIO_SERVICE);

        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSeek.setMax(maxVolume);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeek.setProgress(currentVolume);
        volumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Runs last because loadSample uses waveformView and the buttons bound above.
        loadSample(sessionId, sampleId);
        return result;
    }

    /**
     * Stops the position loop once playback finishes; onPlaybackPrepared clears it for the next
     * play.
     */
    private boolean completed = false;

    final void onPlaybackCompleted(MediaPlayer mediaPlayer) {
        completed = true;
        // Auto-advance to the next sample happens only while the fragment is visible and still
        // attached to a listener.
        if (isVisible() && listener != null){
            listener.playNext(sample);
        }
    }

    final void onPlaybackPrepared(MediaPlayer mediaPlayer) {
        // Clearing completed before updatePosition restarts the 100 ms position loop for the newly
        // prepared audio.
        if (isVisible()) {
            completed = false;
            updatePosition();
        }
    }

    /**
     * Maps a touch x to a time in the sample with current = x * (duration / width); duration is a
     * float, so the division keeps its fraction. Example: width 1000 px, duration 60000 ms, x 250
     * gives 15000 ms, so the waveform moves to 15 s and the label to the sample start plus 15 s.
     * Down stops playback, move only previews the time, and up seeks and restarts playback.
     * Returning true for these actions keeps the rest of the gesture coming to this listener.
     */
    final boolean onWaveformTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                duration = audioPlayer.getDuration();
                audioPlayer.stop(0);
                break;
            case MotionEvent.ACTION_MOVE:
                int current = (int) (event.getX() * (duration / v.getWidth()));
                long newTime = sample.getStartTime().getTime() + current;
                playerInfoTime.setText(timeFormat.format(new Date(newTime)));
                waveformView.setCurrentPosition(current / 1000f);
                waveformView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Only here is x clamped, to 0 or more and to the view's width at most.
                float x = Math.min(v.getWidth(), Math.max(0, event.getX()));
                current = (int) (x * (duration / v.getWidth()));
                // requestPoints fetches the audio file again and starts it when ready; startTime
                // and startOffset are reset so updatePosition counts from the seek point.
                requestPoints();
                audioPlayer.seekTo(current);
                startTime = System.currentTimeMillis();
                startOffset = current / 1000f;
                waveformView.setCurrentPosition(startOffset);
                waveformView.invalidate();
                updatePosition();
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * hiddenSamples tells the popup how many recordings are withheld from a trial user.
     */
    @OnClick(R.id.more_samples) final void onMoreSamplesClicked() {
        PurchasePopupDialog.show(getActivity(), PurchaseFeature.MORE_RECORDINGS, hiddenSamples);
    }

    @OnClick(R.id.player_stop_button) final void onPlayerStopClicked() {
        listener.stop();
    }

    @OnClick(R.id.player_exclude_button) final void onAttachClicked() {
        toggleExclude(sample);
    }

    @OnClick(R.id.player_next_button) final void onPlayerNextClicked() {
        listener.playNext(sample);
    }

    @OnClick(R.id.player_back_button) final void onPlayerBackClicked() {
        listener.playPrevious(sample);
    }

    @OnClick(R.id.player_fav_button) final void onFavoriteButtonClicked() {
        toggleFavorite(sample);
    }

    /**
     * Loads chart points into {@link WaveformView} and starts playback of the sample's audio file.
     */
    public void loadSample(long sessionId, long sampleId) {
        // Does nothing unless the fragment is added, so the parent can call it at any time.
        if (isAdded()) {
            session = getSessionManager().getSession(sessionId);
            sample = getSessionManager().getSample(session, sampleId);

            prepareAudio();
            // The request built with true yields the points file for the waveform; requestPoints
            // builds one with false for the file that is played.
            PointsRequest request = CompressionQueue.createRequest(session, sample, true);
            audioTask().load(request,
                            new Promise.Callback<File>() {
                                @Override
                                public void apply(File param, Throwable t) {
                                    onAudioFileReady(param, t);
                                }
                            }
            );

            // Timing and waveform restart at zero before the new audio plays.
            startTime = System.currentTimeMillis();
            startOffset = 0;
            waveformView.setCurrentPosition(startOffset);
            waveformView.invalidate();

            updateFavoriteButton(sample);
            updateExcludeButton(sample);

            requestPoints();
        }
    }

    /**
     * On failure the error is logged and the waveform keeps whatever points it already had.
     */
    final void onAudioFileReady(File result, Throwable t) {
        if (t == null) {
            loadPointsFromFile(result);
        } else {
            Logger.error(TAG, "Cannot play audio because: ", t);
        }
    }

    /**
     * Loads the playable audio file through a new file task; playback starts in playAudioFile once
     * the file arrives.
     */
    private void requestPoints() {
        prepareAudio();
        PointsRequest request = CompressionQueue.createRequest(session, sample, false);
        audioTask().load(request,
                new Promise.Callback<File>() {
                    @Override
                    public void apply(File param, Throwable t) {
                        playAudioFile(param, t);
                    }
                }
        );
    }

    final void playAudioFile(File result, Throwable t) {
        if (t == null) {
            // A load that completes after onPause stopped the player does not start it again.
            if (isResumed()) {
                audioPlayer.play(result.getAbsolutePath());
            }
        } else {
            Logger.error(TAG, "Cannot play audio because: ", t);
        }
    }

    /**
     * Each call creates a fresh task, so each load has its own callback.
     */
    private Promise<File> audioTask() {
        return getTaskFactory().createFileTask();
    }

    /**
     * If reading fails, the IOException is logged and null is passed to setPoints.
     */
    private void loadPointsFromFile(File result)  {
        List<ChartPoint> points = null;
        try {
            points = new PointsReader().read(result);
        } catch (IOException e) {
            Logger.error(TAG, "Unable to load points from file", e);
        }
        waveformView.setPoints(session, points);
    }

    /**
     * Toggles the sample's chart point in the session manager, tells the listener, then recolors
     * the button. A NullPointerException anywhere in these steps is logged along with the sample,
     * and the button is colored chart_quiet, the same color as excluded.
     */
    private void toggleExclude(SessionSample sample) {
        try {
            getSessionManager().toggleExcluded(session, sample.chartPointId);
            listener.onExcludeToggled(sample);
            updateExcludeButton(sample);
        } catch (NullPointerException e) {
            excludeButton.setColorFilter(getResources().getColor(R.color.chart_quiet));
            Logger.info(TAG, "sample: \n" + sample.toString());
            Logger.exception(TAG, "toggle exclude chart points: no sample chart point id.", e);
        }
    }

    /**
     * chart_quiet marks an excluded chart point and almost_white an included one; a failed lookup
     * also shows chart_quiet.
     */
    private void updateExcludeButton(SessionSample sample) {
        try {
            if (getSessionManager().getChartPoint(sample.chartPointId).excluded) {
                excludeButton.setColorFilter(getResources().getColor(R.color.chart_quiet));
            } else {
                excludeButton.setColorFilter(getResources().getColor(R.color.almost_white));
            }
        } catch (NullPointerException e) {
            excludeButton.setColorFilter(getResources().getColor(R.color.chart_quiet));
            Logger.info(TAG, "sample: \n" + sample.toString());
            Logger.exception(TAG, "update exclude chart points: no sample chart point id.", e);
        }
    }

    /**
     * The flipped flag is saved locally, passed to the listener and shown on the button before
     * DataSync is asked to sync the sample by id.
     */
    private void toggleFavorite(SessionSample sample) {
        sample.favorite = !sample.favorite;
        getSessionManager().saveSample(sample);
        listener.onFavoriteToggled(sample);
        updateFavoriteButton(sample);
        DataSync.syncSample(getActivity(), sample.id);
    }

    private void updateFavoriteButton(SessionSample sample) {
        if (sample.favorite) {
            favoriteButton.setColorFilter(getResources().getColor(R.color.player_favorites_marker_on));
        } else {
            favoriteButton.setColorFilter(getResources().getColor(R.color.player_favorites_marker_off));
        }
    }

    /**
     * Example: startOffset 15 s and 2.5 s since startTime gives 17.5 s on the waveform. The label
     * uses (long)newPosition * 1000, which truncates to 17000 ms, so it shows whole seconds. The
     * loop ends once completed is set or the player stops playing.
     */
    private void updatePosition() {
        if (!completed && audioPlayer.isPlaying()) {
            float offset = (new Date().getTime() - startTime) / 1000f;
            float newPosition = startOffset + offset;
            waveformView.setCurrentPosition(newPosition);
            waveformView.invalidate();
            playerInfoTime.setText(timeFormat.format(new Date(sample.getStartTime().getTime() + (long)newPosition * 1000)));
            handler.postDelayed(positionUpdater, 100);
        }
    }

    private Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            updatePosition();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // onPause detached the playback callbacks; they are attached again here.
        if (audioPlayer != null) {
            audioPlayer.setOnPreparedListener(this::onPlaybackPrepared);
            audioPlayer.setOnCompletionListener(this::onPlaybackCompleted);
        }
    }

    /**
     * Callbacks are detached before stopping, so no prepared or completion event reaches the
     * fragment once it is paused. With no session, onCreateView set up no player.
     */
    @Override
    public void onPause() {
        if (audioPlayer != null) {
            audioPlayer.setOnPreparedListener(null);
            audioPlayer.setOnCompletionListener(null);
            audioPlayer.stop(0);
        }
        super.onPause();
    }

    @Override
    public void onDetach() {
        // Clearing listener lets onPlaybackCompleted skip auto-advance after detach; the click
        // handlers call listener without such a check.
        if (audioPlayer != null) {
            audioPlayer.setOnPreparedListener(null);
            audioPlayer.setOnCompletionListener(null);
            audioPlayer.stop(0);
        }
        listener = null;
        super.onDetach();
    }

    /**
     * Lets the parent restart the position loop, which runs only while the player reports it is
     * playing.
     */
    final void refresh() {
        updatePosition();
    }

    /**
     * Implemented by the parent fragment; each call passes the sample this player is showing.
     */
    interface PlayerListener {
        void playNext(SessionSample currentTrack);
        void playPrevious(SessionSample currentTrack);
        void onFavoriteToggled(SessionSample sample);
        void onExcludeToggled(SessionSample sample);
        void stop();
    }
}
