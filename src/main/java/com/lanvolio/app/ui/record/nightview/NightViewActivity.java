/*
 * Hosts the night-time recording screen: it places a NightViewFragment, restarts or drops an
 * interrupted tracking session on creation, and holds or releases a ScreenWakeLock as focus,
 * recording state and battery signals change. Session state reaches it in one of two ways, chosen
 * by TrackingServiceRouter.isFlowMode(). In flow mode it comes through collected AppEventBus
 * flows; otherwise it comes through local broadcasts whose receivers are registered in onResume
 * and unregistered in onPause. Both paths end in a SessionStateSnapshot passed to applyState,
 * which switches fragment panels and records whether detection is permanent. That flag then picks
 * the panel variant for pause and resume requests, and terminal states go through
 * returnToMainAndFinish.
 */
package com.lanvolio.app.ui.record.nightview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.SystemBarStyle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.analytics.ScreenAnalytics;

import base.BaseDisposableActivity;

import dialog.MessageDialog;
import androidx.appcompat.app.AlertDialog;

import app.ext.ActivityExtKt;

import res.AnimIds;
import res.ColorIds;
import app.resources4.StringRes;
import app.resources4.ViewIds;

import app.storage.AppBroadcasts;

import app.tasks.QueryGalvoniaTask;

import screen.nightview.ScreenWakeLock;

import com.lanvolio.app.AppConfig;
import com.lanvolio.app.data.ChartPoint;
import com.lanvolio.app.service.AlarmAudioPlayer;
import com.lanvolio.app.service.AppEventBus;
import com.lanvolio.app.service.AppLogger;
import com.lanvolio.app.service.AppSettings;
import com.lanvolio.app.service.SessionManager;
import com.lanvolio.app.service.SessionStateName;
import com.lanvolio.app.service.SessionStateSnapshot;
import com.lanvolio.app.service.tracking.TrackingController;
import com.lanvolio.app.service.tracking.TrackingServiceRouter;
import com.lanvolio.app.ui.AlarmViewActivity;
import com.lanvolio.app.ui.main.MainActivity;
import com.lanvolio.app.usecase.ReminderCooldownUseCase;
import com.lanvolio.app.util.CoroutinesKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

public class NightViewActivity extends BaseDisposableActivity implements NightViewFragment.SessionListener {

    /**
     * Created fresh on a first launch or looked up by the "night-view" tag after recreation; stays
     * null when onCreate leaves early for a missing permission.
     */
    public NightViewFragment nightViewFragment;
    /**
     * Built near the end of onCreate, so it is null only on the early permission exit, which is
     * why onDestroy checks it.
     */
    public ScreenWakeLock proximityController;
    /**
     * Main-thread handler for the delayed resume callback; onPause clears everything posted to it.
     */
    public Handler handler;
    /**
     * Set from each RUNNING or PAUSED snapshot and saved across recreation under EXTRA_PERMANENT;
     * it picks the panel variant for pause and resume and lets onStopRequested skip the
     * confirmation dialog.
     */
    public boolean permanentDetection = false;
    /**
     * Set by the battery receiver or a flow Dismiss action and never cleared in this class; while
     * true, onResume and focus gain do not reacquire the lock.
     */
    public boolean lowBattery = false;
    /**
     * Guards returnToMainAndFinish against acting twice; onResume resets it.
     */
    public boolean finishing = false;
    /**
     * Holds at most the three most recent onResume times, oldest first.
     */
    public final List<Long> resumeTimestamps = new ArrayList<>();

    public final AppSettings sessionService = org.koin.java.KoinJavaComponent.get(AppSettings.class);
    public final AppEventBus sessionFlows = org.koin.java.KoinJavaComponent.get(AppEventBus.class);
    public final AlarmAudioPlayer sensorService = org.koin.java.KoinJavaComponent.get(AlarmAudioPlayer.class);
    public final TrackingController trackingService = org.koin.java.KoinJavaComponent.get(TrackingController.class);
    public final ReminderCooldownUseCase resumeUseCase = org.koin.java.KoinJavaComponent.get(ReminderCooldownUseCase.class);
    /**
     * Back moves the whole task to the background instead of finishing, so the session screen
     * outlives a back press.
     */
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            moveTaskToBack(true);
        }
    };

    @Override
    public void onRecordingChanged(boolean recording) {
        if (recording) {
            proximityController.release();
        } else {
            proximityController.acquire();
        }
    }

    @Override
    public void onPauseRequested() {
        trackingService.pauseSession();
        // The permanent flag last set by applyState picks which idle panel is shown.
        if (permanentDetection) {
            nightViewFragment.showIdleStateCopy();
        } else {
            nightViewFragment.showIdleState();
        }
    }

    @Override
    public void onResumeRequested() {
        trackingService.resumeSession();
        if (permanentDetection) {
            nightViewFragment.showSecondPanel();
        } else {
            nightViewFragment.showFirstPanel();
        }
    }

    // Three resumes within five seconds turn the proximity handling off
    public final void guardRapidResumes() {
        resumeTimestamps.add(System.currentTimeMillis());
        while (resumeTimestamps.size() > 3) {
            resumeTimestamps.remove(0);
        }
        // Only the three newest times are kept, so the check spans the oldest to the newest:
        // resumes at 0, 2000 and 4000 ms span 4000 ms, which is under 5000 and trips it, but a
        // fourth resume at 9000 ms drops the 0 and spans 7000 ms, which does not.
        if (resumeTimestamps.size() >= 3) {
            long firstTimestamp = resumeTimestamps.get(0);
            long lastTimestamp = resumeTimestamps.get(resumeTimestamps.size() - 1);
            if (lastTimestamp - firstTimestamp < 5000) {
                // Turns off both the lock and the keep-screen-on window flags; the warning is only
                // logged, never thrown.
                proximityController.release();
                proximityController.clearKeepScreenOn(this);
                proximityController.setWakeLockEnabled(false);
                proximityController.setFlagsEnabled(false);
                AppLogger.logThrowable(new NightViewResumeWarning("Too many resumes, disable proximity"));
            }
        }
    }

    public final void onRestartRequested() {
        nightViewFragment.showMainPage();
    }

    public final void onStopDetectionRequested() {
        nightViewFragment.showMainPage();
    }

    /**
     * Stops tracking and clears the pending-start and resumed-session markers, so onCreate's
     * pending-start branch will not try to resume this session. It then drops the lock and screen
     * flags and starts QueryGalvoniaTask off the main thread.
     */
    public final void stopAndFinish() {
        trackingService.stopFromNightView();
        sessionService.setPendingSessionStart(false);
        sessionService.setResumedSessionId(null);
        proximityController.release();
        proximityController.clearKeepScreenOn(this);
        new QueryGalvoniaTask().executeInBackgroundThread();
    }

    @Override
    public void onStopRequested() {
        // Permanent detection, or a session still pending its start, stops at once; any other
        // session needs confirmation in a dialog that quotes the minimum session minutes.
        if (permanentDetection) {
            stopAndFinish();
        } else if (sessionService.isPendingSessionStart()) {
            stopAndFinish();
        } else {
            String message = getString(StringRes.stopSessionMessage, String.valueOf(sessionService.getMinimumSessionMinutes()));
            AlertDialog dialog = new MessageDialog.Builder(this)
                .setTitle(StringRes.stopSessionTitle)
                .setMessage(message)
                .setPositiveButton(StringRes.stopSessionPositive)
                .setNegativeButton(StringRes.stopSessionNegative)
                .setOnPositive(() -> { stopAndFinish(); return Unit.INSTANCE; })
                .setOnNegative(() -> { onRestartRequested(); return Unit.INSTANCE; })
                .build();
            // Runs whenever the dialog is dismissed, in addition to the button callbacks.
            dialog.setOnDismissListener(d -> onStopDetectionRequested());
            dialog.show();
        }
    }

    public final void onDetectionResumed() {
        nightViewFragment.showPanelAfterFade();
        // In flow mode the snapshot flow already delivers state, so only broadcast mode asks the
        // tracking controller for it.
        if (!TrackingServiceRouter.isFlowMode()) {
            requestStateUpdate();
        }
    }

    public final void restartService() {
        timber.log.Timber.tag("NightViewActivity").d("NightViewActivity - Restarting service");
        trackingService.startSessionWithResume();
    }

    public final void resumeOrForgetLostSession() {
        // ReminderCooldownUseCase decides whether the lost session is still recent enough; if it
        // is not, only the pending-start flag is cleared and the service is left alone.
        if (resumeUseCase.shouldRemind()) {
            timber.log.Timber.tag("NightViewActivity").d("Resuming a session lost during time to sleep - attempting to restart service");
            restartService();
        } else {
            timber.log.Timber.tag("NightViewActivity").d("Forgetting a session lost during time to sleep, too long ago to resume");
            sessionService.setPendingSessionStart(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dark system bar styles are set before the window gets any content.
        EdgeToEdge.enable(this, SystemBarStyle.dark(0), SystemBarStyle.dark(0));
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(backPressedCallback);
        // A result other than 0 (PERMISSION_GRANTED) means no microphone access: the screen
        // finishes and opens MainActivity, returning before the handler, fragment and lock are
        // created.
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0) {
            timber.log.Timber.tag("NightViewActivity").d("No REC permission => finish");
            finish();
            startActivity(new Intent(this, MainActivity.class));
            return;
        }
        ActivityExtKt.showOverLockScreen(this);
        setContentView(com.lanvolio.app.R.layout.activity_night_view);
        handler = new Handler();
        // Only a fresh start adds the fragment; after recreation the fragment manager has already
        // restored it, so it is fetched by tag and permanentDetection is read back from the bundle
        // written in onSaveInstanceState.
        if (savedInstanceState == null) {
            nightViewFragment = NightViewFragment.newInstance();
            getSupportFragmentManager()
                .beginTransaction()
                .replace(ViewIds.nightViewContainer, nightViewFragment, "night-view")
                .commit();
        } else {
            nightViewFragment = (NightViewFragment) getSupportFragmentManager().findFragmentByTag("night-view");
            permanentDetection = savedInstanceState.getBoolean("EXTRA_PERMANENT", false);
        }
        // An active session id means tracking was interrupted, so the service is always restarted
        // with resume; a stale last capture also flags a long gap first.
        Long sessionId = sessionService.getActiveSessionId();
        if (sessionId != null) {
            ChartPoint chartPoint = ((SessionManager) org.koin.java.KoinJavaComponent.get(SessionManager.class)).getChartPoint(sessionId);
            if (chartPoint != null) {
                // timestampSeconds is in seconds, so the clock is divided by 1000 before
                // subtracting: with a point at 1000 s and a clock of 9000 s the gap is 8000 s,
                // which exceeds 7200 and sets the flag.
                long secondsSinceLastCapture = (System.currentTimeMillis() / 1000) - chartPoint.timestampSeconds;
                timber.log.Timber.tag("NightViewActivity").d(
                    "Resuming session - attempting to restart service. Active session id is: " +
                    sessionService.getActiveSessionId() +
                    ". Time since last capture = " +
                    secondsSinceLastCapture +
                    "s"
                );
                // more than two hours without a capture
                if (secondsSinceLastCapture > 7200) {
                    sessionService.setLongCaptureGap(true);
                }
            } else {
                timber.log.Timber.tag("NightViewActivity").d("Resuming session - attempting to restart service. Active session id is: " + sessionService.getActiveSessionId());
            }
            restartService();
        } else if (sessionService.isPendingSessionStart() && !trackingService.isSessionLive()) {
            resumeOrForgetLostSession();
        }
        // FLAG_LAYOUT_NO_LIMITS
        getWindow().setFlags(512, 512);
        // Created after the session restart logic and before onResume, which acquires it.
        proximityController = new ScreenWakeLock(this, sessionService);
        AppLogger.logBreadcrumb("NightViewActivity", "Night view created - App Version: " + AppConfig.getVERSION_NAME());
        // Alarm events are collected in both modes; flow mode adds the snapshot and session-event
        // collectors, while broadcast mode relies on the receivers registered in onResume.
        CoroutinesKt.launchCollectInDefaultContext(this, sessionFlows.getAlarmEvents(), event -> {
            handleUiEvent(NightViewEventMapper.INSTANCE.toNightViewAction(event));
            return Unit.INSTANCE;
        });
        if (TrackingServiceRouter.isFlowMode()) {
            CoroutinesKt.launchRepeatOnLifecycleInDefaultContext(
                this,
                Lifecycle.State.STARTED,
                sessionFlows.getSessionSnapshotFlow(),
                snapshot -> {
                    applyState(snapshot);
                    return Unit.INSTANCE;
                }
            );
            CoroutinesKt.launchCollectInDefaultContext(this, sessionFlows.getSessionEvents(), event -> {
                handleSessionEvent(NightViewEventMapper.INSTANCE.toSessionAction(event));
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void onDestroy() {
        AppLogger.logBreadcrumb("NightViewActivity", "Night view destroyed");
        // The null check covers the early permission exit in onCreate, where the lock was never
        // built.
        if (proximityController != null) {
            proximityController.release();
            proximityController.clearKeepScreenOn(this);
        }
        AppBroadcasts.sendStartFirestoreUpdate(getApplicationContext());
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.logBreadcrumb("NightViewActivity", "Night view got new intent");
    }

    @Override
    public void onPause() {
        AppLogger.logBreadcrumb("NightViewActivity", "Night view paused");
        overridePendingTransition(AnimIds.nightViewEnter, AnimIds.nightViewExit);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // This unregistration mirrors the broadcast-mode registration in onResume, so the
        // receivers are live only between resume and pause.
        if (!TrackingServiceRouter.isFlowMode()) {
            manager.unregisterReceiver(sessionStateReceiver);
            manager.unregisterReceiver(batteryReceiver);
        }
        // Drops the pending one-second resumeOnUiThread callback so that it cannot run after the
        // screen is paused.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public ScreenAnalytics getScreen() {
        return null;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        applyWindowTheme(ColorIds.nightView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment is null when onCreate left early, so the result is forwarded only when the
        // fragment exists.
        if (nightViewFragment != null) {
            nightViewFragment.onPermissionResult(requestCode, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An alarm that is still active when the screen returns sends the user straight to the
        // alarm screen; which source supplies its id depends on the mode.
        String activeAlarmUuid = TrackingServiceRouter.isFlowMode()
            ? sessionFlows.getAlarmUuidFlow().getValue()
            : sensorService.getCurrentAlarmUuid();
        if (activeAlarmUuid != null) {
            AlarmViewActivity.start(this, activeAlarmUuid);
        }
        AppLogger.logBreadcrumb("NightViewActivity", "Night view resumed");
        // Re-arms returnToMainAndFinish for this visible period.
        finishing = false;
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        if (!TrackingServiceRouter.isFlowMode()) {
            manager.registerReceiver(sessionStateReceiver, new IntentFilter("SESSION_STATE"));
            // The low-battery and session-end-soon actions both go to the same receiver, which
            // treats them alike.
            manager.registerReceiver(batteryReceiver, new IntentFilter("EVENT_BATTERY_LOW"));
            manager.registerReceiver(batteryReceiver, new IntentFilter("EVENT_SESSION_END_SOON"));
        }
        // After a low-battery signal the lock stays released for the rest of this activity's life.
        if (!lowBattery) {
            proximityController.acquire();
            proximityController.onResume(this);
        }
        // Runs after the acquire, so a burst of resumes undoes the acquisition just made.
        guardRapidResumes();
        // One second later onDetectionResumed fades the panel in and, in broadcast mode, requests
        // fresh state.
        handler.postDelayed(this::resumeOnUiThread, 1000L);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Read back in onCreate under the same key.
        outState.putBoolean("EXTRA_PERMANENT", permanentDetection);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppLogger.logBreadcrumb("NightViewActivity", "Night view focus " + hasFocus);
        // Losing focus releases the lock, and regaining focus reacquires it unless lowBattery
        // is set.
        if (!hasFocus) {
            proximityController.release();
        } else if (!lowBattery) {
            proximityController.acquire();
        }
    }

    public final void handleUiEvent(NightViewAction action) {
        if (action instanceof NightViewAction.StartAlarmScreen) {
            String uuid = ((NightViewAction.StartAlarmScreen)action).getAlarmUuid();
            // Any exception from opening the alarm screen is swallowed here instead of propagating
            // out of the event collector.
            try {
                AlarmViewActivity.start(this, uuid);
            } catch (Throwable ignored) {}
        } else if (action instanceof NightViewAction.Dismiss) {
            AppLogger.logBreadcrumb("NightViewActivity", "Night view low battery (flow)");
            lowBattery = true;
            proximityController.release();
            proximityController.clearKeepScreenOn(this);
        }
    }

    public final void handleSessionEvent(SessionAction action) {
        // Other session actions are ignored; Finish logs its reason's enum name before leaving.
        if (action instanceof SessionAction.Finish) {
            String reason = ((SessionAction.Finish)action).getReason().name();
            AppLogger.logBreadcrumb("NightViewActivity", "Night view session ended (reason=" + reason + ")");
            returnToMainAndFinish();
        }
    }

    public final void returnToMainAndFinish() {
        // Flow Finish actions and several broadcast states all call this method, and the flag lets
        // only the first call act until onResume resets it.
        if (finishing) {
            return;
        }
        finish();
        // MainActivity is opened only when the screen was not started for a result; otherwise
        // finishing returns to the caller.
        if (getCallingActivity() == null) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finishing = true;
    }

    public final void resumeOnUiThread() {
        // Posted through the handler from onResume; this hop runs onDetectionResumed on the UI
        // thread.
        runOnUiThread(this::onDetectionResumed);
    }

    public final void requestStateUpdate() {
        trackingService.requestCurrentState();
    }

    public final void applyState(SessionStateSnapshot state) {
        AppLogger.logBreadcrumb("NightViewActivity", "Night view state (flow): " + state.getState());
        // Only these four states change the UI, and failures and endings are handled by the
        // broadcast receiver instead. Updating permanentDetection after the panel call keeps later
        // pause and resume requests on the matching panel variant.
        switch (state.getState()) {
            case DETECTION_RUNNING:
                if (state.getPermanent()) {
                    nightViewFragment.dismissSecondPanel();
                } else {
                    nightViewFragment.dismissFirstPanel();
                }
                permanentDetection = state.getPermanent();
                break;
            case DETECTION_PAUSED:
                if (state.getPermanent()) {
                    nightViewFragment.showResumeAfterSecondPanel();
                } else {
                    nightViewFragment.showResumeAfterFirstPanel();
                }
                permanentDetection = state.getPermanent();
                break;
            case SOUNDSCAPE_PLAYING:
                // getEndTime and getResumeTime are passed to Date(long), so they are epoch
                // milliseconds, which matches the currentTimeMillis defaults in
                // buildStateFromIntent.
                nightViewFragment.showSelectedDate(new Date(state.getEndTime()));
                break;
            case AWAITING_RESUME:
                nightViewFragment.showScheduledDate(new Date(state.getResumeTime()));
                break;
        }
    }

    /**
     * Converts a broadcast state name into the same snapshot the flow path produces, and unknown
     * or terminal names give null. The resume time fills the third constructor argument and the
     * end time the fourth; a missing time extra defaults to now and a missing permanent flag to
     * false.
     */
    public final SessionStateSnapshot buildStateFromIntent(Intent intent, String stateName) {
        if (stateName == null) {
            return null;
        }
        switch (stateName) {
            case "DETECTION_RUNNING":
                return new SessionStateSnapshot(SessionStateName.DETECTION_RUNNING, intent.getBooleanExtra("EXTRA_PERMANENT", false), 0, 0, null, null);
            case "DETECTION_PAUSED":
                return new SessionStateSnapshot(SessionStateName.DETECTION_PAUSED, intent.getBooleanExtra("EXTRA_PERMANENT", false), 0, 0, null, null);
            case "SOUNDSCAPE_PLAYING":
                return new SessionStateSnapshot(SessionStateName.SOUNDSCAPE_PLAYING, false, 0, intent.getLongExtra("EXTRA_END_TIME", System.currentTimeMillis()), null, null);
            case "AWAITING_RESUME":
                return new SessionStateSnapshot(SessionStateName.AWAITING_RESUME, false, intent.getLongExtra("EXTRA_RESUME_TIME", System.currentTimeMillis()), 0, null, null);
            default:
                return null;
        }
    }

    public final BroadcastReceiver sessionStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handled in two passes: displayable states go through applyState, and terminal or
            // retry names go through the switch below.
            String stateName = intent.getStringExtra("STATE_NAME");
            AppLogger.logBreadcrumb("NightViewActivity", "Night view state: " + stateName);
            SessionStateSnapshot state = buildStateFromIntent(intent, stateName);
            if (state != null) {
                applyState(state);
            }
            if (stateName != null) {
                switch (stateName) {
                    case "DETECTION_FAILED":
                        sessionService.setActiveErrorTitle(intent.getStringExtra("EXTRA_ERROR_TITLE"));
                        sessionService.setActiveErrorMessage(intent.getStringExtra("EXTRA_ERROR_MESSAGE"));
                        returnToMainAndFinish();
                        break;
                    case "DETECTION_ENDED":
                    case "NOT_RUNNING":
                        returnToMainAndFinish();
                        break;
                    case "WAITING_RESTART":
                        // For a service waiting to restart, the state is requested again after 200
                        // ms, with the request made back on the UI thread.
                        new Handler().postDelayed(this::requestStateOnUiThread, 200L);
                        break;
                }
            }
        }

        public final void requestStateOnUiThread() {
            runOnUiThread(this::requestStateNow);
        }

        public final void requestStateNow() {
            requestStateUpdate();
        }
    };

    /**
     * Registered for both EVENT_BATTERY_LOW and EVENT_SESSION_END_SOON; either one latches
     * lowBattery so the lock is not reacquired later.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.logBreadcrumb("NightViewActivity", "Night view low battery");
            lowBattery = true;
            proximityController.release();
            proximityController.clearKeepScreenOn(NightViewActivity.this);
        }
    };
}
