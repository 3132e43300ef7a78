/*
 * Runs microphone-based session processing as a foreground Android service. Commands arrive as a
 * "command-type" string in start intents from sendCommand or the health-check PendingIntent.
 * onStartCommand puts the service in the foreground, then posts each command to CommandHandler on
 * a background HandlerThread. The handler starts, pauses, resumes or stops one
 * SessionProcessingThread, which is held in a static field shared with isProcessingThreadAlive,
 * and reads or resets the session flags in AppSettings. A wake lock is held from onCreate to
 * onDestroy, and alarm events from the event bus swap the notification between its alarm and
 * normal forms.
 */
package com.lanvolio.app.audio;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleService;

import app.analytics.DevTracking;
import app.analytics.TrackingAnalytics;
import app.audio2.LoopMediaPlayer;
import app.extensions.ContextKtKt;
import app.snore.models.DbChangeListener;

import com.lanvolio.app.audio.capture.AudioRecordManager;
import com.lanvolio.app.data.Session2;
import com.lanvolio.app.repository.AppStateRepository;
import com.lanvolio.app.service.AlarmAudioPlayer;
import com.lanvolio.app.service.AlarmEvent;
import com.lanvolio.app.service.AppEventBus;
import com.lanvolio.app.service.AppLogger;
import com.lanvolio.app.service.AppSettings;
import com.lanvolio.app.service.SessionManager;
import com.lanvolio.app.service.tracking.RecoveryOutcome;
import com.lanvolio.app.service.tracking.RecoveryTrigger;
import com.lanvolio.app.service.tracking.ResumeRecordingNotifier;
import com.lanvolio.app.service.tracking.TrackingRecoveryReporter;
import com.lanvolio.app.service.tracking.VersionResolver;
import com.lanvolio.app.usecase.AlarmNotificationFactory;
import com.lanvolio.app.usecase.ApplyRemoteConfigUseCase;
import com.lanvolio.app.usecase.OnTrackingFinishedUseCase;
import com.lanvolio.app.util.CoroutinesKt;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import di.ServiceLocator;

import featureflags.FeatureFlags;

import androidx.core.app.ServiceCompat;

import java.util.Date;

import kotlin.Unit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import logging.Logger2;

import sessionstate.HealthCheckException;
import state.SessionStateBundles;

import sink.CaptureSink;

/**
 * The lifecycle order matters: onCreate builds the command thread and takes the wake lock, each
 * onStartCommand enqueues work, and onDestroy quits the command thread, joins the processing
 * thread and releases the lock.
 */
public class SnoreDetectionService extends LifecycleService {

    /**
     * Static and volatile so that the static isProcessingThreadAlive can read it and so that
     * writes from the command thread are visible to the main thread, which also stops it in
     * onDestroy.
     */
    private static volatile @Nullable SessionProcessingThread processingThread;
    /**
     * Created in initialize; onDestroy quits its looper, so commands still queued at that point
     * are never handled.
     */
    private CommandHandler audioHandler; // Receives commands
    /**
     * Acquired once without a timeout in initialize and released only in onDestroy, so the CPU
     * stays awake for the whole life of the service.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * These dependencies are fetched from ServiceLocator when the instance is constructed, before
     * onCreate, so the locator must already be populated by then.
     */
    private final AppSettings sessionStore = ServiceLocator.get(AppSettings.class);
    private final SessionManager sessionManager = ServiceLocator.get(SessionManager.class);
    private final AppEventBus trackingStateProvider = ServiceLocator.get(AppEventBus.class);
    private final AlarmAudioPlayer recordingGuard = ServiceLocator.get(AlarmAudioPlayer.class);
    private final AlarmNotificationFactory notificationFactory = ServiceLocator.get(AlarmNotificationFactory.class);
    private final TrackingAnalytics analytics = ServiceLocator.get(TrackingAnalytics.class);
    private final VersionResolver trackingV2Status = ServiceLocator.get(VersionResolver.class);
    private final TrackingRecoveryReporter recoveryReporter = ServiceLocator.get(TrackingRecoveryReporter.class);
    private final ResumeRecordingNotifier resumeRecordingNotifier = ServiceLocator.get(ResumeRecordingNotifier.class);


    /**
     * Uses startForegroundService, so every resulting onStartCommand must call startForeground
     * quickly; each branch there does so before anything else.
     */
    public static void sendCommand(Context context, String commandType) {
        Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("sendCommand: " + commandType);
        Intent intent = new Intent(context, SnoreDetectionService.class);
        intent.putExtra("command-type", commandType);
        ContextCompat.startForegroundService(context, intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through start
        // intents.
        super.onBind(intent);
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        boolean hasPermissions = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED;

        // The intent is null when the system recreates the service after a START_STICKY return; a
        // null command then leads to the health check below.
        String commandType = intent != null ? intent.getStringExtra("command-type") : null;
        boolean batteryOptimizationDisabled = ContextKtKt.isBatteryOptimizationIgnored(this);

        Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("onStartCommand, commandType:%s, hasPermissions:%s intentNull:%s", commandType, hasPermissions, (intent == null));
        // Set to false only in the catch block and reported by the analytics call in finally.
        boolean serviceStarted = true;

        try {
            FirebaseCrashlytics.getInstance().setCustomKey("command_type", commandType != null ? commandType : "null");
            analytics.logDebug("SnoreDetectionService command_type: " + commandType);

            if (hasPermissions) {
                // Runs before the V2 check so that even the branch that stops immediately has
                // entered the foreground as startForegroundService requires.
                showForegroundNotification(false, null);

                // Tracking V2 is active: this service stops itself.
                if (trackingV2Status.isVersionTwo()) {
                    Logger2.withTag(SnoreDetectionService.class.getSimpleName())
                        .warn("V2 active — V1 service stopping itself");
                    stopOwnService();
                } else if (commandType == null) {
                    // No command type, e.g. the service was restarted with a null intent
                    performHealthCheck(RecoveryTrigger.SERVICE_RESTART);
                    // START_STICKY asks the system to recreate the service after it is killed,
                    // which arrives here again with a null intent and the SERVICE_RESTART trigger.
                    return START_STICKY;
                } else {
                    // Enqueue the named command to the background thread.
                    Message message = audioHandler.obtainMessage();
                    message.obj = commandType;
                    message.arg1 = startId;
                    audioHandler.sendMessage(message);
                    return START_STICKY;
                }
            } else {
                // Without the permission the microphone type is refused, yet a service launched
                // through startForegroundService must still enter the foreground before it stops:
                // it does so as a short service.
                ServiceCompat.startForeground(this, AlarmNotificationFactory.NOTIFICATION_ID,
                    notificationFactory.createNotification(false, null),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE);
                stopOwnService();
            }
        } catch (Throwable throwable) {
            // Logs the permission, battery-optimization state, command and every feature flag
            // together, so a failed start can be matched to its configuration.
            Logger2.error(throwable, "SnoreDetectionService.onStartCommand, hasPermission:%s, batteryOptimizationDisabled:%s, commandType:%s, DSPConfig:%s", hasPermissions, batteryOptimizationDisabled, commandType, FeatureFlags.INSTANCE.getFlags().entrySet());
            serviceStarted = false;
            analytics.logWarning("SnoreDetectionService.start", throwable);
            stopOwnService();
            // A null command means a system restart failed here, so the user is offered a way to
            // resume recording instead.
            if (commandType == null) {
                resumeRecordingNotifier.offerToResumeAfterRestartRefused();
            }
        } finally {
            // Only restarts and commands containing "session" are tracked: for example
            // "start-session" and "stop-session" are counted, but "get-current-state" and
            // "health-check" are not.
            if (commandType == null || commandType.contains("session")) {
                analytics.trackServiceStartCommand(1, commandType, hasPermissions, batteryOptimizationDisabled, serviceStarted, commandType == null);
            }
        }
        // Reached by the V2 branch, the no-permission branch and the error path; START_NOT_STICKY
        // keeps the system from recreating a service that chose to stop.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("============ SnoreDetectionService - onDestroy() =============");
        // Quitting the looper first keeps queued commands from starting new work while the
        // processing thread is being torn down.
        audioHandler.getLooper().quit();
        stopForegroundNotification();
        if (processingThread != null && processingThread.isAlive()) {
            // stopAndJoin blocks the main thread until processing has ended; the field is then
            // cleared so isProcessingThreadAlive reports false.
            processingThread.stopAndJoin();
            processingThread = null;
        }

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("Released SnoreDetectionService wake lock");
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("SnoreDetectionService - onLowMemory was called");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("SnoreDetectionService - onTaskRemoved was called");
    }

    /**
     * Returns Unit because it is passed as a Kotlin function to the collector. Alarm shows the red
     * notification and AlarmSnoozed the normal one, both keeping the alarm uuid; other events are
     * only logged. Errors are logged and reported instead of leaving the collector.
     */
    private Unit onTrackingEvent(AlarmEvent event) {
        try {
            if (event instanceof AlarmEvent.Alarm) {
                AlarmEvent.Alarm alarm = (AlarmEvent.Alarm) event;
                showForegroundNotification(true, alarm.getAlarmUuid());
            } else if (event instanceof AlarmEvent.AlarmSnoozed) {
                AlarmEvent.AlarmSnoozed snoozed = (AlarmEvent.AlarmSnoozed) event;
                showForegroundNotification(false, snoozed.getAlarmUuid());
            }
        } catch (Throwable t) {
            Logger2.withTag(SnoreDetectionService.class.getSimpleName()).error(t, "trackingStateManager.event:$%s", event);
            analytics.logWarning(String.format("trackingStateManager.event:$%s", event), t);
        }
        Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("Event:%s", event);
        return Unit.INSTANCE;
    }

    private void initialize() {

        // Background priority; all commands from onStartCommand are serialized on this one thread.
        HandlerThread threadHandler = new HandlerThread("AudioProcessingQueue", Process.THREAD_PRIORITY_BACKGROUND);
        threadHandler.start();
        audioHandler = new CommandHandler(threadHandler.getLooper());

        Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("============ SnoreDetectionService - onCreate() =============");

        // Get wake lock
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
            "sleeptracker:SnoreDetectionService");
        wakeLock.acquire();

        Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("Acquired SnoreDetectionService wake lock");

        // Each alarm event emitted by the event bus is handed to onTrackingEvent.
        CoroutinesKt.launchCollectInDefaultContext(this, trackingStateProvider.getAlarmEvents(), this::onTrackingEvent);
    }

    /**
     * A live thread only resumes capture. Otherwise a whole new thread is started, for example
     * when a resume command arrives after the old thread has ended.
     */
    private void resumeProcessing() {
        if (processingThread != null && processingThread.isAlive()) {
            processingThread.resumeAfterDelay();
        } else {
            startProcessingThread();
        }
    }

    /**
     * Does nothing when no thread exists; the call is forwarded without checking isAlive.
     */
    private void pauseProcessing() {
        if (processingThread != null) {
            processingThread.pauseCapture();
        }
    }

    /**
     * Guarantees a single processing thread: any live one is stopped and joined before the
     * replacement is built, and a new instance is created on every call.
     */
    private void startProcessingThread() {
        Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("starting processing thread");

        if (processingThread != null && processingThread.isAlive()) {
            Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("processing thread is already running!");
            processingThread.stopAndJoin();
            processingThread = null;
        }

        final Application application = getApplication();
        // Remote config is applied on every start, before the thread's dependencies are built.
        ServiceLocator.get(ApplyRemoteConfigUseCase.class).apply();
        SessionManager sessionManager = ServiceLocator.get(SessionManager.class);
        // A looping player is created for the soundscape currently stored in settings, so a
        // changed soundscape takes effect on the next start.
        LoopMediaPlayer soundPlayer = LoopMediaPlayer.create(application, sessionStore.getSoundscape().soundId);
        CaptureSink captureSink = ServiceLocator.get(CaptureSink.class);

        processingThread = new SessionProcessingThread(application,
            sessionStore,
            sessionManager,
            ServiceLocator.get(DbChangeListener.class),
            captureSink,
            soundPlayer,
            ServiceLocator.get(AppStateRepository.class),
            ServiceLocator.get(AudioRecordManager.class),
            ServiceLocator.get(DevTracking.class),
            ServiceLocator.get(TrackingAnalytics.class),
            ServiceLocator.get(OnTrackingFinishedUseCase.class));
        processingThread.start();
    }


    // Sends the current session state: through the processing thread when it is running,
    // otherwise as a local SESSION_STATE broadcast.
    private void sendSessionState() {
        // A live thread answers with its own state; otherwise the answer is built only from
        // whether an active session id is stored.
        if (processingThread != null && processingThread.isAlive()) {
            processingThread.broadcastState();
        } else {
            Intent resultIntent = new Intent("SESSION_STATE");
            if (sessionStore.getActiveSessionId() != null) {
                resultIntent.putExtras(SessionStateBundles.activeSessionBundle());
            } else {
                resultIntent.putExtras(SessionStateBundles.idleSessionBundle());
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
        }
    }

    /**
     * Show recording foreground notification
     * @param showRedNotification true while an alarm is active, false otherwise
     * @param notificationAlarmUuid alarm uuid associated with notification
     */
    private void showForegroundNotification(boolean showRedNotification, @Nullable String notificationAlarmUuid) {
        Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("display foreground notification:%s", showRedNotification);
        Notification mNotification = notificationFactory.createNotification(showRedNotification, notificationAlarmUuid);
        // Calling startForeground again with the same notification ID replaces the shown
        // notification; this is how alarm events switch it.
        ServiceCompat.startForeground(this,
            AlarmNotificationFactory.NOTIFICATION_ID,
            mNotification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
    }

    // Dismiss the foreground notification
    private void stopForegroundNotification() {
        Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("stop foreground Service");
        // true removes the notification as well as leaving the foreground state.
        stopForeground(true);
    }

    // Is there nothing to do?
    private boolean isIdle() {
        // All four conditions must hold, so alarm audio still playing keeps the service alive even
        // with no session and no thread.
        return !isProcessingThreadAlive() && sessionStore.getActiveSessionId() == null && !sessionStore.isPendingSessionStart() && !recordingGuard.isPlaying();
    }

    public static boolean isProcessingThreadAlive() {
        // Reads the volatile field once into a local so the null check and isAlive apply to the
        // same object.
        SessionProcessingThread thread = processingThread;
        return thread != null && thread.isAlive();
    }

    private void stopProcessingThread() {
        Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("stop processing thread");
        if (processingThread != null && processingThread.isAlive()) {
            // Blocks the calling thread, here the command thread, until processing has finished.
            processingThread.stopAndJoin();
            processingThread = null;
        } else {
            Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("processing thread not running!");
        }
    }

    private void stopIfIdleWithId(int startId) {
        if (isIdle()) {
            Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("No session, stopping, startId = " + startId);
            // stopSelf(startId) stops only if startId is the latest start request, so a newer
            // command received meanwhile keeps the service running.
            stopSelf(startId);
        }
    }

    /**
     * Clears the active id and the pending flag but leaves the resumed session id as it is.
     */
    private void clearSessionState() {
        sessionStore.setActiveSessionId(null);
        sessionStore.setPendingSessionStart(false);
    }

    private void stopSession(int startId) {
        Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("stopSession, startId = " + startId);

        // The thread is stopped and joined before the flags are cleared, so it is no longer
        // running when they are reset; alarm audio is stopped last.
        stopProcessingThread();
        clearSessionState();
        stopSelf(startId);
        recordingGuard.stop();
    }

    /**
     * Clears active and pending state, marks the current session as not synced, logs it as started
     * and stores its id as the resumed id, or null when there is none, before starting processing.
     */
    private void startSessionWithResume() {
        sessionStore.setActiveSessionId(null);
        sessionStore.setPendingSessionStart(false);
        Session2 currentSession = sessionManager.getCurrentSession();
        if (currentSession != null) {
            sessionManager.setSyncState(currentSession.getId(), false);
            analytics.logLevelStart(currentSession);
        }
        sessionStore.setResumedSessionId((currentSession != null) ? currentSession.getId() : null);
        startProcessingThread();
    }

    /**
     * Unlike startSessionWithResume this also clears the resumed id and records the start time as
     * now in epoch milliseconds, so processing begins a fresh session.
     */
    private void restartSession() {
        sessionStore.setActiveSessionId(null);
        sessionStore.setResumedSessionId(null);
        sessionStore.setPendingSessionStart(false);
        sessionStore.setSessionStartTime(new Date().getTime());
        startProcessingThread();
    }

    // Handles commands on the audio processing queue thread
    private final class CommandHandler extends Handler {

        public CommandHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            String commandType = (String) message.obj;
            int startId = message.arg1;

            // onStartCommand only posts non-null commands, so this guards against messages posted
            // from elsewhere.
            if (commandType == null) {
                Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("Empty command");
                return;
            }

            // These strings must match those sent through sendCommand and the "health-check" extra
            // set in healthCheckIntent.
            switch (commandType) {
                case "start-session":
                    Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("Service start command");
                    restartSession();
                    break;

                case "resume-session":
                    Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("Service resume command");
                    resumeProcessing();
                    break;

                case "pause-session":
                    Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("Service pause command");
                    pauseProcessing();
                    break;

                case "stop-session":
                    Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("Service stop command");
                    stopSession(startId);
                    break;

                case "get-current-state":
                    sendSessionState();
                    // Answers first, then stops if nothing is running or pending, so a state query
                    // alone does not keep the service alive.
                    stopIfIdleWithId(startId);
                    break;

                case "start-session-with-resume":
                    Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("Service start with resume command");
                    startSessionWithResume();
                    break;

                case "health-check":
                    Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("Service health check");
                    // Commands from the watchdog PendingIntent report APP_START, whereas a
                    // null-intent restart reports SERVICE_RESTART.
                    performHealthCheck(RecoveryTrigger.APP_START);
                    break;

                default:
                    Logger2.withTag(SnoreDetectionService.class.getSimpleName()).warn("Unknown command " + commandType);
                    break;
            }
        }
    }

    /**
     * Health check: nothing to do while the processing thread is running. Without an
     * active session or a pending start, re-checks after two seconds and stops the
     * service if there is still none. Otherwise restarts the processing thread.
     */
    private void performHealthCheck(final RecoveryTrigger trigger) {
        // Called on the main thread for null-intent restarts and on the command thread for
        // health-check commands.
        if (isProcessingThreadAlive()) {
            Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("health check: detection running");
            recoveryReporter.report(trigger, RecoveryOutcome.ALREADY_LIVE);
            return;
        }

        if (sessionStore.getActiveSessionId() == null && !sessionStore.isPendingSessionStart()) {
            Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("health check: no session");
            recoveryReporter.report(trigger, RecoveryOutcome.NOTHING_TO_RECOVER);
            // Re-check after 2 seconds before stopping the service.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flags are read again, so a start that became active or pending during
                    // the two seconds keeps the service running.
                    if (sessionStore.getActiveSessionId() == null && !sessionStore.isPendingSessionStart()) {
                        Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("health check: 2nd check no session");
                        stopOwnService();
                        // The exception is thrown and caught at once only so that the stop is
                        // logged with a stack trace.
                        try {throw new HealthCheckException("health check: 2nd check no session");}catch (HealthCheckException e){AppLogger.logException(SnoreDetectionService.class.getSimpleName(),e);}
                    } else {
                        Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("health check: 2nd check has session");
                    }
                }
            }, 2000);
            return;
        }

        // The processing thread is not running but a session is active or pending:
        // restart it, resuming the active session if there is one.
        Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("health check: restarting detection");
        Long activeSessionId = sessionStore.getActiveSessionId();
        // The active id becomes the resumed id, so processing picks that session up again; with
        // only a pending start it is null and the outcome is STARTED_FRESH.
        sessionStore.setResumedSessionId(activeSessionId);
        try {
            startProcessingThread();
            recoveryReporter.report(
                trigger,
                activeSessionId == null ? RecoveryOutcome.STARTED_FRESH : RecoveryOutcome.RECOVERED
            );
        } catch (Throwable throwable) {
            recoveryReporter.report(trigger, RecoveryOutcome.RECOVERY_FAILED);
            // Rethrown after reporting, so onStartCommand's catch or the handler thread still sees
            // the failure.
            throw throwable;
        }
    }

    private void stopOwnService() {
        // stopSelf() without a startId stops the service even if newer start requests are
        // outstanding.
        stopSelf();
    }

    public static void cancelWatchdog(Context context) {
        Logger2.withTag(SnoreDetectionService.class.getSimpleName()).info("stopping watchdog");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        // AlarmManager cancels the alarm whose PendingIntent matches; healthCheckIntent rebuilds
        // it with the same target and request code 4321.
        alarmManager.cancel(healthCheckIntent(context));
    }

    public static PendingIntent healthCheckIntent(Context context) {
        Intent intent = new Intent(context, SnoreDetectionService.class);
        intent.putExtra("command-type", "health-check");
        // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent and creates a new one;
        // FLAG_IMMUTABLE stops other apps from changing its extras.
        return PendingIntent.getService(context, 4321, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
