/*
 * Runs one capture session on a background thread: run gets a session id and calls processSession,
 * which may first play a timed soundscape, then loops reading audio through an AudioSession while
 * sampling battery state and, every five minutes, session length and upcoming alarms. Other
 * callers steer the loop through the volatile running and paused flags and the pause-window and
 * resume-time fields, which checkAlarm, resumeAfterDelay and waitWhilePaused read and write. State
 * changes go through publishState, which stores the bundle and either pushes a parsed snapshot to
 * the event bus or, with no bus, sends a local broadcast. After the loop the session is kept or
 * deleted, follow-up use cases run, and onSessionEnded or onSessionFailed publishes the final
 * state.
 */
package com.lanvolio.app.audio;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.analytics.DevTracking;
import app.analytics.SessionOutcome;
import app.analytics.TrackingAnalytics;

import app.audio2.LoopMediaPlayer;

import app.resources4.StringRes;

import app.snore.models.DbChangeListener;

import app.storage.FileCollectionManager;

import state.MicrophoneException;
import state.SessionStateBundles;

import com.lanvolio.app.audio.capture.AudioRecordManager;
import com.lanvolio.app.audio.capture.AudioSession;
import com.lanvolio.app.data.Session2;
import com.lanvolio.app.repository.AppStateRepository;
import com.lanvolio.app.service.AppEventBus;
import com.lanvolio.app.service.AppLogger;
import com.lanvolio.app.service.AppSettings;
import com.lanvolio.app.service.SessionEvent;
import com.lanvolio.app.service.SessionManager;
import com.lanvolio.app.service.SessionStateName;
import com.lanvolio.app.service.SessionStateSnapshot;
import com.lanvolio.app.service.setting.SleepTimerMinutes;
import com.lanvolio.app.service.setting.Soundscape;
import com.lanvolio.app.usecase.OnTrackingFinishedUseCase;
import com.lanvolio.app.usecase.SetSessionInsightUseCase;
import com.lanvolio.app.util.ModuleInitializer;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import sink.CaptureSink;

import tracker.AlarmTracker;
import tracker.BatteryTracker;

public class SessionProcessingThread extends Thread {

    /**
     * Reasons the loop can stop early; each pairs a title and a message string resource id that
     * onSessionFailed resolves with context.getString and stores in settings.
     */
    public enum SessionTerminationError {
        LOW_BATTERY(StringRes.lowBatteryTitle, StringRes.lowBatteryMessage),
        TOO_LONG(StringRes.tooLongTitle, StringRes.tooLongMessage),
        MICROPHONE_ERROR(StringRes.microphoneErrorTitle, StringRes.microphoneErrorMessage);

        private final int titleId;
        private final int messageId;

        SessionTerminationError(int titleId, int messageId) {
            this.titleId = titleId;
            this.messageId = messageId;
        }
    }

    public final Context context;
    public final AppSettings settings;
    public final SessionManager sessionManager;
    public final AppStateRepository appStateRepository;
    public final DevTracking devTracking;
    public final OnTrackingFinishedUseCase onTrackingFinished;
    public final TrackingAnalytics trackingAnalytics;
    public final DbChangeListener dbChangeListener;
    public final CaptureSink sink;
    public final LoopMediaPlayer player;
    /**
     * Read once in the constructor, so a later settings change does not affect a thread already
     * built; it sets how long capture waits before counting as active, and whether
     * storeCurrentSessionId runs at once or through the audio session's start callback.
     */
    public final int minimumSessionMinutes;
    public final AudioRecordManager recordManager;
    /**
     * Null when the shorter constructor is used; then publishState falls back to local broadcasts
     * and battery warnings go out only through broadcastEvent.
     */
    public final AppEventBus eventBus;

    /**
     * Cleared by stopAndJoin or by a termination condition inside the loop; the loop checks it
     * only at the top of each pass, so a stop waits for the current step, such as a sleep of up to
     * 2 seconds.
     */
    public volatile boolean running = true;
    /**
     * Set by pauseCapture; while true the loop stops the audio session once, then polls
     * waitWhilePaused until it is cleared.
     */
    public volatile boolean paused = false;
    /**
     * Last published state; broadcastState sends it, and it holds the initial bundle until the
     * first publishState call.
     */
    public volatile Bundle stateBundle = SessionStateBundles.initial();
    /**
     * -1 marks each of these as unset. Like the flags above they are volatile.
     */
    public volatile long pauseWindowStart = -1, pauseWindowEnd = -1, resumeAtMillis = -1;

    /**
     * Builds the thread without an event bus, so every state change goes out as a local broadcast.
     */
    public SessionProcessingThread(Application context, AppSettings settings, SessionManager sessionManager, DbChangeListener dbChangeListener, CaptureSink sink, LoopMediaPlayer player, AppStateRepository appStateRepository, AudioRecordManager recordManager, DevTracking devTracking, TrackingAnalytics trackingAnalytics, OnTrackingFinishedUseCase onTrackingFinished) {
        this(context, settings, sessionManager, dbChangeListener, sink, player, appStateRepository, recordManager, devTracking, trackingAnalytics, onTrackingFinished, null);
    }

    public SessionProcessingThread(Application context,
                                   AppSettings settings,
                                   SessionManager sessionManager,
                                   DbChangeListener dbChangeListener,
                                   CaptureSink sink,
                                   LoopMediaPlayer player,
                                   AppStateRepository appStateRepository,
                                   AudioRecordManager recordManager,
                                   DevTracking devTracking,
                                   TrackingAnalytics trackingAnalytics,
                                   OnTrackingFinishedUseCase onTrackingFinished,
                                   AppEventBus eventBus) {
        this.context = context;
        this.settings = settings;
        this.sessionManager = sessionManager;
        this.dbChangeListener = dbChangeListener;
        this.sink = sink;
        this.player = player;
        this.minimumSessionMinutes = settings.getMinimumSessionMinutes();

        this.appStateRepository = appStateRepository;

        this.recordManager = recordManager;

        this.devTracking = devTracking;
        this.trackingAnalytics = trackingAnalytics;
        this.onTrackingFinished = onTrackingFinished;
        this.eventBus = eventBus;
    }

    // Maps a snapshot state to a one-shot end event.
    public static void dispatchSessionEvent(SessionStateSnapshot snapshot, AppEventBus eventBus) {
        // Only the two terminal states post an end event; every other state, including paused or
        // awaiting resume, posts nothing, and publishing ended or failed twice would post twice.
        switch (snapshot.getState()) {
            case DETECTION_ENDED:
                eventBus.postSessionEnded(SessionEvent.EndReason.COMPLETED);
                break;
            case DETECTION_FAILED:
                eventBus.postSessionEnded(SessionEvent.EndReason.FAILED);
                break;
            default:
                // no-op
        }
    }

    // Decodes a session-state bundle (STATE_NAME + the EXTRA_* fields) into a SessionStateSnapshot.
    public static SessionStateSnapshot parseState(Bundle stateBundle) {
        // A missing STATE_NAME and any unrecognised name both map to NOT_RUNNING; for example a
        // bundle whose STATE_NAME is misspelled reads as not running instead of throwing.
        String stateName = stateBundle.getString("STATE_NAME", "NOT_RUNNING");
        SessionStateName state;
        switch (stateName) {
            case "NOT_RUNNING":
                state = SessionStateName.NOT_RUNNING;
                break;
            case "DETECTION_RUNNING":
                state = SessionStateName.DETECTION_RUNNING;
                break;
            case "DETECTION_PAUSED":
                state = SessionStateName.DETECTION_PAUSED;
                break;
            case "AWAITING_RESUME":
                state = SessionStateName.AWAITING_RESUME;
                break;
            case "SOUNDSCAPE_PLAYING":
                state = SessionStateName.SOUNDSCAPE_PLAYING;
                break;
            case "WAITING_RESTART":
                state = SessionStateName.WAITING_RESTART;
                break;
            case "DETECTION_ENDED":
                state = SessionStateName.DETECTION_ENDED;
                break;
            case "DETECTION_FAILED":
                state = SessionStateName.DETECTION_FAILED;
                break;
            default:
                state = SessionStateName.NOT_RUNNING;
        }

        // Missing extras default to false, 0 and null, so a bundle without EXTRA_END_TIME yields a
        // snapshot with an end time of 0.
        return new SessionStateSnapshot(
                state,
                stateBundle.getBoolean("EXTRA_PERMANENT", false),
                stateBundle.getLong("EXTRA_RESUME_TIME", 0L),
                stateBundle.getLong("EXTRA_END_TIME", 0L),
                stateBundle.getString("EXTRA_ERROR_TITLE"),
                stateBundle.getString("EXTRA_ERROR_MESSAGE")
        );
    }

    /**
     * Called from publishState when no event bus is set; the intent has a fixed action and carries
     * every extra of the current state bundle.
     */
    public void broadcastState() {
        timber.log.Timber.tag("SessionProcessingThread").i("broadcasting state: %s", stateBundle.toString());
        Intent intent = new Intent("SESSION_STATE");
        intent.putExtras(stateBundle);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends an intent whose action is the event string and which has no extras; the capture loop
     * uses it for battery warnings.
     */
    public void broadcastEvent(String event) {
        timber.log.Timber.tag("SessionProcessingThread").i("broadcasting event: %s", event);
        Intent intent = new Intent(event);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public final void silenceSession(String sessionId, Boolean disabledFrequencyProcessing) {
        devTracking.onSessionSilenced(sessionId, disabledFrequencyProcessing);
    }

    /**
     * Stores the current session id in dev tracking and settings, using 0 when the session manager
     * has no current session.
     */
    public final void storeCurrentSessionId() {
        Session2 currentSession = sessionManager.getCurrentSession();
        long sessionId = currentSession != null ? currentSession.getId() : 0L;
        devTracking.saveSessionId(sessionId);
        settings.setAfterPermanentSessionId(sessionId);
    }

    /**
     * Adds the minutes to the current local time; with 0 the result is now, which makes the
     * soundscape wait loop end at once.
     */
    public final Date minutesFromNow(int minutes) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, minutes);
        return cal.getTime();
    }

    public void pauseCapture() {
        paused = true;
    }

    /**
     * When the tracker reports an alarm, opens a window from one minute before to one minute after
     * it; an alarm at 07:00 gives 06:59 to 07:01.
     */
    public final void checkAlarm(AlarmTracker alarmTracker) {
        AlarmTracker.AlarmEvents alarmEvents = alarmTracker.sample();
        long now = System.currentTimeMillis();

        if (alarmEvents.alarmUpdate.currentAlarm != null) {
            long timeMillis = alarmEvents.alarmUpdate.currentAlarm.getTime();
            pauseWindowStart = timeMillis - 60000;
            pauseWindowEnd = timeMillis + 60000;
        }

        // Once the window start has passed, capture pauses and the start resets to -1 so the pause
        // triggers once; the end stays for waitWhilePaused. Because the loop calls this only every
        // five minutes, the pause can begin up to five minutes after the window opens.
        if (pauseWindowStart != -1 && pauseWindowStart < now) {
            pauseCapture();
            pauseWindowStart = -1;
        }
    }

    /**
     * Ends a pause: clears the alarm window, then resumes at once when the configured delay is 0
     * or less, or sets a resume time and publishes an awaiting-resume state, leaving paused true
     * until waitWhilePaused sees that time pass.
     */
    public void resumeAfterDelay() {
        pauseWindowStart = -1;
        pauseWindowEnd = -1;

        timber.log.Timber.tag("SessionProcessingThread").d("Resuming session in " + settings.getDelayAfterResumeInMinutes() + " minutes");

        if (settings.getDelayAfterResumeInMinutes() > 0) {
            // For example a delay of 10 minutes gives now plus 600000 ms.
            resumeAtMillis = System.currentTimeMillis() + settings.getDelayAfterResumeInMinutes() * 60 * 1000L;
            publishState(SessionStateBundles.awaitingResume(resumeAtMillis));
        } else {
            paused = false;
            resumeAtMillis = -1;
        }
    }

    /**
     * Polled from the paused branch of the loop. It resumes when no delayed resume is pending and
     * the alarm window has ended, or when a pending resume time has passed; otherwise it sleeps 2
     * seconds so the loop does not spin.
     */
    public final void waitWhilePaused() {
        if (resumeAtMillis == -1 && pauseWindowEnd != -1 && pauseWindowEnd <= System.currentTimeMillis()) {
            pauseWindowStart = -1;
            pauseWindowEnd = -1;
            paused = false;
            return;
        }

        if (resumeAtMillis != -1 && resumeAtMillis <= System.currentTimeMillis()) {
            resumeAtMillis = -1;
            paused = false;
            return;
        }

        sleep(2000);
    }

    public final void processSession(String id) throws InterruptedException {

        AppLogger.logBreadcrumb("SessionProcessingThread", "processing: start, time is " + new Date());
        AppLogger.logBreadcrumb("SessionProcessingThread", "processing: storage is " + settings.getAudioStorage());
        FileCollectionManager.logStorageState(context);

        // Stays set from here until the capture loop is about to start, so it remains true if the
        // thread stops during the soundscape wait or throws before that point.
        settings.setPendingSessionStart(true);

        // A stored resumed session id skips the soundscape and shortens the wait before capture
        // counts as active to one second.
        boolean resumed = settings.getResumedSessionId() != null;
        devTracking.onSessionStarted(id, resumed);

        if (!resumed) {
            timber.log.Timber.tag("SessionProcessingThread").d("Not resuming a session");

            SleepTimerMinutes sleepTimer = settings.getSleepTimer();
            Soundscape soundscape = settings.getSoundscape();
            // A zero sleep timer forces the soundscape off, so nothing plays and the end time is
            // now.
            if (sleepTimer == SleepTimerMinutes.MIN_0) {
                soundscape = Soundscape.OFF;
            }
            Date soundscapeEndTime = minutesFromNow(sleepTimer.getMinutes());

            if (sleepTimer.getMinutes() > 0) {
                publishState(SessionStateBundles.soundscapePlaying(soundscapeEndTime.getTime()));
            }

            AppLogger.logBreadcrumb("SessionProcessingThread", "processing: play soundscape " + context.getString(soundscape.titleId) + ", until " + soundscapeEndTime);

            if (sleepTimer.getMinutes() > 0 && soundscape != Soundscape.OFF) {
                player.play(5000);
            }

            // Waits in 2 second steps until the timer ends or running is cleared; a 30 minute
            // timer loops about 900 times.
            while (running && soundscapeEndTime.after(new Date())) {
                sleep(2000);
            }

            if (sleepTimer.getMinutes() > 0 && soundscape != Soundscape.OFF) {
                // Fades over 5 seconds and releases the player when the fade ends; this also runs
                // when the wait ended because running was cleared.
                player.fadeOut(5000, player::releaseAll);
            }

            AppLogger.logBreadcrumb("SessionProcessingThread", "processing: soundscape end");
        } else {
            timber.log.Timber.tag("SessionProcessingThread").d("Resuming a previous session");
        }

        // If running was cleared during the soundscape, no capture starts and the else branch
        // publishes ended with an empty outcome.
        if (running) {
            Calendar cal = Calendar.getInstance();
            // Capture counts as active only after this time: 1 second for a resumed session,
            // otherwise the minimum session minutes, so 5 minutes adds 300 seconds.
            cal.add(Calendar.SECOND, resumed ? 1 : (minimumSessionMinutes * 60));
            long minRecordingTime = cal.getTimeInMillis();

            // Raises this thread's scheduling priority for audio work before reading starts.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

            publishState(SessionStateBundles.detectionStarting());

            BatteryTracker batteryTracker = new BatteryTracker(context, settings);
            AlarmTracker alarmTracker = new AlarmTracker(context);

            SessionTerminationError terminationError = null;

            AppLogger.logBreadcrumb("SessionProcessingThread", "processing: battery status " + batteryTracker);
            AppLogger.logBreadcrumb("SessionProcessingThread", "processing: alarm status " + alarmTracker);

            // Reset so a pause requested during the soundscape phase does not carry into capture.
            paused = false;

            AudioSession audioSession = new AudioSession(settings, sink, recordManager);
            // The audio session's start listener forwards its boolean to silenceSession together
            // with this session id.
            audioSession.startListener = silenced -> silenceSession(id, silenced);

            // captureActive turns true once the minimum time has passed; canRead turns false only
            // after a pause has stopped the audio session, and the next unpaused pass restarts it.
            boolean captureActive = false, canRead = true;
            settings.setPendingSessionStart(false);

            // Limits the read ok and read retry breadcrumbs to the first 10 such results combined.
            int logCycles = 10;
            long alarmCheckInterval = TimeUnit.MINUTES.toMillis(5);
            long nextAlarmCheck = System.currentTimeMillis() + alarmCheckInterval;

            while (running) {
                if (paused) {
                    // The first paused pass stops capture and publishes a paused state; later
                    // passes only wait, so the stop and the publish happen once per pause.
                    if (canRead) {
                        AppLogger.logBreadcrumb("SessionProcessingThread", "processing: pause capturing");
                        audioSession.stop();
                        if (captureActive) {
                            publishState(SessionStateBundles.detectionPaused());
                        } else {
                            publishState(SessionStateBundles.pausedBeforeDetection());
                        }
                        canRead = false;
                    } else {
                        waitWhilePaused();
                    }
                    // Skips reading, the minimum-time check, the alarm check and battery sampling
                    // while paused.
                    continue;

                }

                // Runs once per session, on the first unpaused pass after the minimum time.
                if (System.currentTimeMillis() > minRecordingTime && !captureActive) {
                    publishState(SessionStateBundles.detectionRunning());

                    Runnable onReady = this::storeCurrentSessionId;
                    // With a nonzero minimum the id is stored now; with zero it waits until the
                    // audio session invokes its start callback.
                    if (minimumSessionMinutes != 0) {
                        onReady.run();
                    } else {
                        audioSession.startCallback = onReady;
                    }

                    settings.updateLastRecordingDate();
                    settings.incrementTotalSessionsRecorded();

                    captureActive = true;
                }

                if (canRead) {
                    AudioSession.ProcessingStatus r =  audioSession.process(context);
                    // REQUEST_RESTART, ERROR and RETRY skip the alarm and battery checks for this
                    // pass, and only OK falls through to them; ERROR clears running so the loop
                    // exits with a microphone failure.
                    switch (r) {
                        case REQUEST_RESTART:
                            audioSession.requestRestart();
                            continue;
                        case ERROR:
                            AppLogger.logBreadcrumb("SessionProcessingThread", "processing: error processing audio");
                            terminationError = SessionTerminationError.MICROPHONE_ERROR;
                            running = false;
                            continue;
                        case OK:
                            if (logCycles > 0) {
                                AppLogger.logBreadcrumb("SessionProcessingThread", "processing: read ok");
                                --logCycles;
                            }
                            break;
                        case RETRY:
                            if (logCycles > 0) {
                                AppLogger.logBreadcrumb("SessionProcessingThread", "processing: read retry");
                                --logCycles;
                            }
                            // Waits half a second before the next read attempt.
                            sleep(500);
                            continue;
                    }
                }
                else {
                    // Reached on the first unpaused pass after a pause: republishes running or
                    // starting depending on whether capture was active, restarts the audio session
                    // and lets reads resume on the next pass.
                    if (captureActive) {
                        publishState(SessionStateBundles.detectionRunning());
                    } else {
                        publishState(SessionStateBundles.detectionStarting());
                    }

                    AppLogger.logBreadcrumb("SessionProcessingThread", "processing: capture resume");
                    audioSession.restart();
                    canRead = true;
                }

                // The 12 hour limit and the alarm check run only once capture is active, and at
                // most once per 5 minute interval.
                if (captureActive && System.currentTimeMillis() > nextAlarmCheck) {
                    // every 5 minutes

                    Session2 currentSession = sessionManager.getCurrentSession();

                    if (currentSession != null) {
                        // 12 hours is 43200 seconds; exceeding it ends the session with TOO_LONG
                        // before the next check time is advanced.
                        if (currentSession.sessionDuration > TimeUnit.HOURS.toSeconds(12)) {
                            AppLogger.logBreadcrumb("SessionProcessingThread", "processing: exceeded 12 hours");
                            terminationError = SessionTerminationError.TOO_LONG;
                            running = false;
                            continue;
                        }
                    }

                    // Advances from the previous scheduled time, not from now, so after a long
                    // pause several overdue checks can run on consecutive passes.
                    nextAlarmCheck += alarmCheckInterval;
                    checkAlarm(alarmTracker);
                }

                // Sampled on every pass that gets this far, so several times per second while
                // reads return OK.
                BatteryTracker.BatteryEvents b = batteryTracker.sample();

                // Low battery ends the session with LOW_BATTERY; the other two flags only warn and
                // the loop goes on.
                if (b.lowBattery) {
                    AppLogger.logBreadcrumb("SessionProcessingThread", "processing: insufficient battery, level = " + b.percent);
                    terminationError = SessionTerminationError.LOW_BATTERY;
                    running = false;
                    continue;
                }

                if (b.chargeCritical) {
                    AppLogger.logBreadcrumb("SessionProcessingThread", "processing: low battery when not charging, level = " + b.percent);
                    broadcastEvent("EVENT_BATTERY_LOW");
                    if (eventBus != null) eventBus.emitBatteryLow();
                }

                // If chargeCritical and draining are both set in one pass, the warning is sent
                // twice.
                if (b.draining) {
                    AppLogger.logBreadcrumb("SessionProcessingThread", "processing: discharging with charger, level = " + b.percent);
                    broadcastEvent("EVENT_BATTERY_LOW");
                    if (eventBus != null) eventBus.emitBatteryLow();
                }

            }

            // A session is deleted when capture never became active but the audio session reports
            // active, that is when it stopped before the minimum time; finish is told whether to
            // keep the recording.
            boolean deleteSession = !captureActive && audioSession.isActive();

            AppLogger.logBreadcrumb("SessionProcessingThread", "processing: stopped capturing, tooShortRecording = " + deleteSession);

            audioSession.finish(!deleteSession);

            Session2 currentSession = null;

            if (deleteSession) {
                AppLogger.logBreadcrumb("SessionProcessingThread", "processing: session not permanent");
                sessionManager.deleteLastSession();
            } else {
                currentSession = sessionManager.getCurrentSession();
                if (currentSession != null) {
                    dbChangeListener.onSessionChanged(currentSession.getId());
                    trackingAnalytics.logSessionComplete(currentSession);
                }
            }

            // currentSession stays null for a deleted session, so its outcome is empty.
            devTracking.onSessionFinished(id, deleteSession, true, sessionOutcome(currentSession, audioSession));

            // These collaborators are looked up from the Koin container here, not passed to the
            // constructor.
            ModuleInitializer moduleInitializer = (ModuleInitializer) org.koin.java.KoinJavaComponent.get(ModuleInitializer.class);
            moduleInitializer.onApplicationCreate(context);

            SetSessionInsightUseCase setInsightUseCase = (SetSessionInsightUseCase) org.koin.java.KoinJavaComponent.get(SetSessionInsightUseCase.class);
            // Blocks this thread until the insight step finishes.
            setInsightUseCase.trySetInsightsToLatestSessionBlocking();

            // Logged only when capture became active; resumed tells whether it continued a stored
            // session.
            if (captureActive) {
                TrackingAnalytics trackingAnalytics = (TrackingAnalytics) org.koin.java.KoinJavaComponent.get(TrackingAnalytics.class);
                trackingAnalytics.logSessionFinished(resumed);
            }

            // A normal stop, including one through stopAndJoin, counts as ended; a set termination
            // error takes the failure path with the session read above, which is null if the
            // session was deleted.
            if (terminationError == null) {
                onSessionEnded(deleteSession);
            } else {
                onSessionFailed(terminationError, currentSession);
            }

            AppLogger.logEventDetectionEnded(
                "SessionProcessingThread",
                    audioSession.getProcessTimeMillis(),
                    audioSession.getRecordedMillis()
            );
        } else {
            AppLogger.logBreadcrumb("SessionProcessingThread", "processing: thread is dead");
            publishState(SessionStateBundles.ended());
            devTracking.onSessionFinished(id, true, false, SessionOutcome.empty());
        }

    }

    /**
     * tooShortRecording is the deleteSession value from processSession; the finished use case runs
     * only for kept sessions the manager still returns.
     */
    public final void onSessionEnded(boolean tooShortRecording) {
        AppLogger.logBreadcrumb("SessionProcessingThread", "processing: session ended");
        publishState(SessionStateBundles.ended());

        Session2 currentSession = sessionManager.getCurrentSession();
        // Logs the detection score and the id plus one, falling back to 0 and 1 when there is no
        // current session.
        AppLogger.logNarrowLevel("SessionProcessingThread",
                currentSession != null ? String.valueOf(currentSession.getDetectionScore()) : "0",
                currentSession != null ? String.valueOf(currentSession.getId() + 1) : "1"
        );

        if (!tooShortRecording) {
            if (currentSession != null) {
                onTrackingFinished.onTrackingFinished(currentSession);
            }
        }
    }

    public final void onSessionFailed(SessionTerminationError terminationError, Session2 currentSession) {
        AppLogger.logBreadcrumb("SessionProcessingThread", "processing: session failed " + terminationError);

        // Resolves the title and message ids, stores both in settings, publishes the failed state,
        // then notifies the tracking use case.
        String errorTitle = context.getString(terminationError.titleId);
        String errorMessage = context.getString(terminationError.messageId);

        settings.setActiveErrorTitle(errorTitle);
        settings.setActiveErrorMessage(errorMessage);

        publishState(SessionStateBundles.failed(errorTitle, errorMessage));

        onTrackingFinished.onTrackingFailed(terminationError, currentSession);

        // Only MICROPHONE_ERROR also logs an exception, which is created and caught here just to
        // pass through AppLogger.logException.
        switch (terminationError) {
            case MICROPHONE_ERROR:
                try {
                    throw new MicrophoneException("Microphone error!");
                } catch (MicrophoneException e) {
                    AppLogger.logException("SessionProcessingThread", e);
                }
                break;
        }

    }

    public final SessionOutcome sessionOutcome(Session2 currentSession, AudioSession audioSession) {
        if (currentSession == null) {
            return SessionOutcome.empty();
        }
        // Uses the session duration cast to int and the recorded time in whole seconds; 3723500
        // recorded ms gives 3723.
        int duration = (int) currentSession.getSessionDuration();
        int delay = (int) (audioSession.getRecordedMillis() / 1000);
        return new SessionOutcome(duration, delay);
    }

    /**
     * Swallows interruption, so interrupting this thread cuts one wait short without stopping the
     * loop, and the interrupt flag stays cleared.
     */
    public final void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // no-op
        }
    }


    /**
     * Clears running, then blocks the caller until run returns, retrying the join after each
     * interruption; the wait covers the current loop step plus all post-loop work. Calling it from
     * this thread itself would wait forever.
     */
    public void stopAndJoin() {
        running = false;
        while (isAlive()) {
            try {
                join();
            } catch (InterruptedException e) {
                // no-op
            }
        }
    }

    /**
     * The stored bundle is updated in both branches; with a bus the snapshot is set and terminal
     * states also post an end event.
     */
    public final void publishState(Bundle bundle) {
        stateBundle = bundle;
        if (eventBus != null) {
            SessionStateSnapshot snapshot = parseState(bundle);
            eventBus.setSessionSnapshot(snapshot);
            dispatchSessionEvent(snapshot, eventBus);
        } else {
            broadcastState();
        }
    }

    @Override
    public void run() {
        // An exception from processing is logged and reported as a crash under the same id, and
        // the thread ends without publishing a further state.
        String id = devTracking.getSessionUuid();
        try {
            processSession(id);
        } catch (Exception e) {
            AppLogger.logException("SessionProcessingThread", e);
            devTracking.onSessionCrashed(id, e);
            timber.log.Timber.e(e, "Session run exception");
        }
    }
}
