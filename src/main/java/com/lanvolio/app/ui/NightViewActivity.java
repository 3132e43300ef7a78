/*
 * Hosts the night-view fragment during a snore detection session and relays between it and
 * SnoreDetectionService. User actions from the fragment (pause, resume, stop, manual mode) become
 * service commands, and SESSION_STATE broadcasts from the service drive the fragment's display or
 * send the user back to the main screen. Battery-low and session-end-soon events mark a pending
 * restart, which stops and detaches sessionHelper and keeps onResume from starting it again.
 * Receivers are registered in onResume and unregistered in onPause, so states only arrive while
 * the screen is in front.
 */
package com.lanvolio.app.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import com.lanvolio.app.ui.main.MainActivity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity2;
import com.lanvolio.audio.SnoreDetectionService;
import com.lanvolio.service.Logger;
import com.lanvolio.service.SessionSettings;

import java.util.Date;

public class NightViewActivity extends BaseActivity2 implements NightViewFragment.SessionListener {
  private static final String TAG = NightViewActivity.class.getName();

  private NightViewFragment fragment;
  private boolean permanentDetection = false;

  private NightViewHelper sessionHelper;

  private boolean restartPending = false;

  @Override
  protected boolean isSessionRedirectEnabled() {
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.night_view);
    setContentView(R.layout.activity_night_view);
    // A new fragment is added under the tag "night-view" only on first creation; after recreation
    // the existing one is found by the same tag, so both strings must match.
    if (savedInstanceState == null) {
      fragment = NightViewFragment.newInstance();
      e().a().b(R.id.container, fragment, "night-view").b();
    } else {
      fragment = (NightViewFragment) e().a("night-view");
    }

    Intent intent = getIntent();
    // A health check is requested only when the launching intent carries the
    // foreground-notification extra set to true.
    if (intent != null && intent.getBooleanExtra("EXTRA_FOREGROUND_NOTIFICATION", false)) {
      startHealthCheck();
    }

    sessionHelper = new NightViewHelper(this, getSessionSettings());
  }

  /**
   * Asks the detection service to run a health check.
   */
  private void startHealthCheck() {
    Intent detectionIntent = new Intent(this, SnoreDetectionService.class);
    detectionIntent.putExtra("command-type", "health-check");
    startService(detectionIntent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    Logger.log(TAG, "Night view resumed");
    getAnalyticsTracker().trackScreen("Night View");

    // Cleared on each resume so that returnToMain can finish the screen again after an earlier
    // call set it.
    finishing = false;

    LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(this);
    mgr.registerReceiver(stateReceiver, new IntentFilter("SESSION_STATE"));

    mgr.registerReceiver(eventReceiver, new IntentFilter("EVENT_BATTERY_LOW"));
    mgr.registerReceiver(eventReceiver, new IntentFilter("EVENT_SESSION_END_SOON"));

    // restartPending is never cleared in this class, so after markRestarting the helper stays
    // stopped on every later resume.
    if (!restartPending) {
      // Only while no restart is pending
      sessionHelper.start();
      sessionHelper.attach(this);
    }

    // Refresh the state after a short delay
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            refreshState();
          }
        });
      }
    }, 1000);
  }

  private void refreshState() {
    fragment.resetState();
    requestCurrentState();
  }

  @Override
  protected void onPause() {
    Logger.log(TAG, "Night view paused");
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    // The helper is paused before the receivers are removed, and the superclass onPause runs last.
    sessionHelper.pause();

    LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(this);
    mgr.unregisterReceiver(stateReceiver);
    mgr.unregisterReceiver(eventReceiver);

    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // Stop comes before detach, the same order used in stopSession and markRestarting.
    sessionHelper.stop();
    sessionHelper.detach(this);
    super.onDestroy();
  }

  /**
   * Back presses are ignored, so the screen is left only through returnToMain.
   */
  @Override
  public void onBackPressed() {
    // No action
  }

  @Override
  public void onPauseSession() {
    SnoreDetectionService.sendCommand(this, "pause-session");
    // permanentDetection holds the flag from the last DETECTION_RUNNING or DETECTION_PAUSED
    // broadcast and picks the fragment view shown.
    if (!permanentDetection) {
      fragment.showPausing();
    } else {
      fragment.showPermanentPausing();
    }
  }

  @Override
  public void onResumeSession() {
    SnoreDetectionService.sendCommand(this, "resume-session");
    if (!permanentDetection) {
      fragment.showResuming();
    } else {
      fragment.showPermanentResuming();
    }
  }

  @Override
  @SuppressLint("StringFormatInvalid")
  public void onStopSession() {
    // Stops at once for permanent detection or when the settings skip confirmation; otherwise a
    // dialog that cannot be dismissed by cancelling asks first, and its two callbacks either stop
    // the session or let the fragment undo its stop display.
    if (permanentDetection) {
      stopSession();
    } else if (getSessionSettings().skipStopConfirmation()) {
      stopSession();
    } else {
      DialogBuilder.builder(this)
        .b(String.format(getString(R.string.night_view_permanent), 30))
        .d(R.string.yes)
        .h(R.string.cancel)
        .a(new com.afollestad.materialdialogs.f_2.b_2() {
          @Override
          public void b(com.afollestad.materialdialogs.f_2 dialog) {
            stopSession();
          }

          @Override
          public void c(com.afollestad.materialdialogs.f_2 dialog) {
            fragment.cancelStop();
          }
        })
        .a(false)
        .c()
        .show();
    }
  }

  @Override
  public void onManualModeChanged(boolean manual) {
    // Entering manual mode stops the helper and leaving it starts the helper again.
    if (manual) {
      sessionHelper.stop();
    } else {
      sessionHelper.start();
    }
  }

  private void stopSession() {
    // Steps run in order: command the service to stop, cancel the scheduler, clear the running
    // flag and end time in settings, stop and detach the helper, then leave to the main screen.
    SnoreDetectionService.sendCommand(this, "stop-session");
    getScheduler().cancel();
    SessionSettings settings = getSessionSettings();
    settings.setSessionRunning(false);
    settings.setSessionEndTime(null);
    sessionHelper.stop();
    sessionHelper.detach(this);
    returnToMain();
  }

  private void markRestarting() {
    // Set first so a resume that follows does not restart the helper stopped here.
    restartPending = true;
    sessionHelper.stop();
    sessionHelper.detach(this);
  }

  private void requestCurrentState() {
    SnoreDetectionService.sendCommand(this, "get-current-state");
  }

  /**
   * Receiver listening for state updates from recorder.
   */
  private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String state = intent.getStringExtra("STATE_NAME");

      // NOT_RUNNING and DETECTION_ENDED both leave the screen; a state name not listed here does
      // nothing.
      switch (state) {
        case "NOT_RUNNING":
        case "DETECTION_ENDED":
          returnToMain();
          break;
        case "SOUNDSCAPE_PLAYING":
          // A missing end time falls back to the current time.
          long timestamp = intent.getLongExtra("EXTRA_END_TIME", System.currentTimeMillis());
          fragment.setSoundscapeEndTime(new Date(timestamp));
          break;
        case "WAITING_RESTART":
          // Recorder will be restarted
          // Poll to refresh state when ready
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  requestCurrentState();
                }
              });
            }
          }, 200);
          break;
        case "DETECTION_RUNNING":
          boolean permanent = intent.getBooleanExtra("EXTRA_PERMANENT", false);
          if (permanent) {
            fragment.showPermanentDetectionRunning();
          } else {
            fragment.showDetectionRunning();
          }
          permanentDetection = permanent;
          break;
        case "DETECTION_PAUSED":
          boolean permanentPaused = intent.getBooleanExtra("EXTRA_PERMANENT", false);
          if (permanentPaused) {
            fragment.showPermanentDetectionPaused();
          } else {
            fragment.showDetectionPaused();
          }
          permanentDetection = permanentPaused;
          break;
        case "DETECTION_FAILED":
          String title = intent.getStringExtra("EXTRA_ERROR_TITLE");
          String message = intent.getStringExtra("EXTRA_ERROR_MESSAGE");
          // getStringExtra yields null for a missing extra, and that null is stored as the title
          // or message.
          getSessionSettings().setErrorTitle(title);
          getSessionSettings().setErrorMessage(message);
          returnToMain();
          break;
      }
    }
  };

  /**
   * Receiver listening for warnings during recording.
   */
  private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Both event actions are handled the same way; the intent's contents are not read.
      markRestarting();
    }
  };

  private boolean finishing = false;

  private void returnToMain() {
    // Several broadcasts can call this before the activity ends, and the flag makes sure finish
    // and the MainActivity start happen only once per resume.
    if (!finishing) {
      finish();

      // Start MainActivity unless launched for a result
      if (getCallingActivity() == null) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
      }
      finishing = true;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Forward to fragment
    if (fragment != null) fragment.onPermissionsResult(requestCode, grantResults);
  }
}
