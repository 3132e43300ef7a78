/*
 * Full-screen night screen for a running snore-detection session. It sends commands to
 * SnoreDetectionService by name and listens for local broadcasts. "SESSION_STATE" updates
 * NightViewFragment and closes the screen when the session ends, fails or is not running, while
 * "EVENT_BATTERY_LOW" and "EVENT_SESSION_END_SOON" release the screen lock. Receivers and delayed
 * handler work exist only between onResume and onPause. The screen lock is turned on at resume and
 * released when the session stops, the activity is destroyed, the torch turns on or an end event
 * arrives. finishActivity closes the screen at most once per resume.
 */
package com.lanvolio.app.nightview;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.lanvolio.app.R;
import com.lanvolio.app.ads.AdLoader;
import com.lanvolio.app.ads.config.AdConfig;
import com.lanvolio.app.ads.listener.AdListener;
import com.lanvolio.app.ui.main.MainActivity;
import com.lanvolio.app.ui.base.BaseAppActivity;
import com.lanvolio.app.ui.dialogs.ConfirmDialog;
import com.lanvolio.audio.SnoreDetectionService;
import com.lanvolio.service.Logger;
import com.lanvolio.service.UserSettings;

import java.util.Date;

public class NightViewActivity extends BaseAppActivity implements NightViewFragment.HostCallbacks {

	final private static String TAG = NightViewActivity.class.getName();

	private Handler handler;
	private NightViewFragment fragment;
	/**
	 * Mirrors EXTRA_PERMANENT from the latest running or paused state. It picks the fragment's
	 * permanent views and lets a swipe end the session without the note dialog.
	 */
	private boolean permanentDetection = false;
	/**
	 * Set by either session event and never cleared here, so later resumes skip locking the
	 * screen.
	 */
	private boolean sessionEndingSoon = false;
	/**
	 * Guards finishActivity against a second finish and a second MainActivity launch, and is reset
	 * on every resume.
	 */
	private boolean finishing = false;
	private ScreenLock screenLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_night_view);

		handler = new Handler();

		// A fresh start adds the fragment under the tag "night-view". After recreation the
		// fragment manager has restored it, so the activity looks it up by the same tag instead of
		// adding a duplicate.
		if (savedInstanceState == null) {
			fragment = NightViewFragment.newInstance();
			getSupportFragmentManager().beginTransaction().b(R.id.container, fragment, "night-view").c();
		} else {
			fragment = (NightViewFragment)getSupportFragmentManager().findFragmentByTag("night-view");
		}

		// The health check runs only when the activity was opened from the foreground
		// notification.
		if (getIntent() != null && getIntent().getBooleanExtra("EXTRA_FOREGROUND_NOTIFICATION", false)) {
			startHealthCheck();
		}

		screenLock = new ScreenLock(this, getSettings());
		setupScreenLock();

		Logger.debug(TAG, "Night view created");
	}

	private void setupScreenLock() {
		// On KitKat and older the screen is unlocked once here, and onResume never locks it.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			screenLock.unlock(this);
		}
	}

	private void startHealthCheck() {
		Intent intent = new Intent(this, SnoreDetectionService.class);
		intent.putExtra("command-type", "health-check");
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug(TAG, "Night view resumed");
		getAnalytics().logScreen("Night View");
		getScreenTimer().start("nightScreen");

		finishing = false;

		LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
		// eventReceiver is registered once per action, and the single unregisterReceiver in
		// onPause removes both registrations.
		bm.registerReceiver(sessionStateReceiver, new IntentFilter("SESSION_STATE"));
		bm.registerReceiver(eventReceiver, new IntentFilter("EVENT_BATTERY_LOW"));
		bm.registerReceiver(eventReceiver, new IntentFilter("EVENT_SESSION_END_SOON"));

		if (!sessionEndingSoon && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			screenLock.enable();
			screenLock.lock(this);
		}

		// A check runs one second after resuming unless onPause comes first and removes it.
		handler.postDelayed(new DelayedCheckRunnable(this), 1000);

		loadAdBanner();
	}

	final void notifyUi() {
		runOnUiThread(new UiRefreshRunnable(this));
	}

	/**
	 * Clears the fragment's views, then asks the service for its state, which comes back as a
	 * "SESSION_STATE" broadcast.
	 */
	private void refreshSessionState() {
		fragment.resetViews();
		requestCurrentState();
	}

	@Override
	protected void onPause() {
		Logger.debug(TAG, "Night view paused");
		getScreenTimer().stop("nightScreen");

		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		screenLock.pause();

		LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
		bm.unregisterReceiver(sessionStateReceiver);
		bm.unregisterReceiver(eventReceiver);

		// Drops pending runnables on this handler so that none run while the activity is paused.
		handler.removeCallbacksAndMessages(null);

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		screenLock.disable();
		screenLock.unlock(this);

		super.onDestroy();
	}

	/**
	 * Back is ignored, so the screen closes only through an end swipe or the session state.
	 */
	@Override
	public void onBackPressed() {
		// Not allowed!
	}

	@Override
	public void onPauseRequested() {
		// The fragment shows "pausing" at once; the confirmed state comes later as
		// DETECTION_PAUSED.
		SnoreDetectionService.sendCommand(this, "pause-session");

		if (permanentDetection) {
			fragment.showPausingPermanent();
		} else {
			fragment.showPausing();
		}
	}

	@Override
	public void onResumeRequested() {
		SnoreDetectionService.sendCommand(this, "resume-session");

		if (permanentDetection) {
			fragment.showResumingPermanent();
		} else {
			fragment.showResuming();
		}
	}

	@Override
	@SuppressLint("StringFormatInvalid")
	public void onSessionEndSwiped() {
		// Permanent mode, or a hidden note, ends the session directly; otherwise the note dialog
		// asks first.
		if (permanentDetection) {
			stopSession();
		} else if (getSettings().isNightViewNoteHidden()) {
			stopSession();
		} else {
			// The string resource receives 30 as its format argument.
			String message = getString(R.string.night_view_permanent, 30);
			((ConfirmDialog.Builder) new ConfirmDialog.Builder(this)
				.setTitle(R.string.night_view_note)
				.setMessage(message)
				.setPositiveButton(R.string.button_continue)
				.setNegativeButton(R.string.exit)
				.setPositiveListener(new PositiveListener(this))
				.setNeutralListener(new NeutralListener(this))
				.setNegativeListener(new NegativeListener(this)))
				.build().show();
		}
	}

	final void showPausedStatusHidden() {
		fragment.updateStatus();
	}

	final void showPausedStatus() {
		fragment.updateStatus();
	}

	@Override
	public void setTorchOn(boolean newValue) {
		if (newValue) {
			screenLock.disable();
		} else {
			screenLock.enable();
		}
	}

	/**
	 * Stops the service session, cancels scheduling, clears the in-progress flag and the session
	 * id in settings, releases the screen and closes the activity.
	 */
	private void stopSession() {
		SnoreDetectionService.sendCommand(this, "stop-session");
		getSessionScheduler().cancel();

		UserSettings settings = getSettings();
		settings.setSessionInProgress(false);
		// The cast selects the Long overload of setCurrentSessionId for the null.
		settings.setCurrentSessionId((Long) null);

		screenLock.disable();
		screenLock.unlock(this);

		finishActivity();
	}

	private void onSessionEndingEvent() {
		sessionEndingSoon = true;
		screenLock.disable();
		screenLock.unlock(this);
	}

	private void requestCurrentState() {
		SnoreDetectionService.sendCommand(this, "get-current-state");
	}

	private void finishActivity() {
		if (!finishing) {
			finish();
			// A screen not started for a result has no calling activity, so MainActivity is opened
			// as the place to land.
			if (getCallingActivity() == null) {
				startActivity(new Intent(this, MainActivity.class));
			}
			finishing = true;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (fragment != null) {
			fragment.forwardPermissionResult(requestCode, grantResults);
		}
	}

	private void loadAdBanner() {
		AdLoader loader = new AdLoader(this, getPurchaseManager(), new AdConfig());
		// The listener overrides nothing, so ad events are not handled.
		loader.load(this, new AdListener() {});
	}

	final void onSessionStop() {
		stopSession();
	}

	final void onSessionRefresh() {
		refreshSessionState();
	}

	private final BroadcastReceiver sessionStateReceiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {
			String stateName = intent.getStringExtra("STATE_NAME");
			switch (stateName) {
				case "SOUNDSCAPE_PLAYING":
					// If the end time is missing, the current time is used.
					long endTimeMillis = intent.getLongExtra("EXTRA_END_TIME", System.currentTimeMillis());
					fragment.showPendingSession(new Date(endTimeMillis));
					break;

				case "DETECTION_PAUSED":
					boolean paused_permanently = intent.getBooleanExtra("EXTRA_PERMANENT", false);
					if (paused_permanently) {
						fragment.showPausedPermanent();
					} else {
						fragment.showPaused();
					}
					// Stored after the display update so that the next pause, resume or swipe uses
					// the new mode.
					permanentDetection = paused_permanently;
					break;

				case "NOT_RUNNING":
					finishActivity();
					break;

				case "WAITING_RESTART":
					// This uses a new Handler rather than the field, so onPause does not cancel
					// the 200 ms restart.
					new Handler().postDelayed(new RestartRunnable(this), 200);
					break;

				case "DETECTION_FAILED":
					String title = intent.getStringExtra("EXTRA_ERROR_TITLE");
					String message = intent.getStringExtra("EXTRA_ERROR_MESSAGE");

					// The error text is saved in settings, where it outlives this activity.
					getSettings().setErrorTitle(title);
					getSettings().setErrorMessage(message);

					finishActivity();
					break;

				case "DETECTION_RUNNING":
					boolean permanent = intent.getBooleanExtra("EXTRA_PERMANENT", false);
					if (permanent) {
						fragment.showRunningPermanent();
					} else {
						fragment.showRunning();
					}
					permanentDetection = permanent;
					break;

				case "DETECTION_ENDED":
					finishActivity();
					break;
			}
		}

		final void postToUi() {
			runOnUiThread(new UiRunnable(this));
		}

		final void requestState() {
			requestCurrentState();
		}
	};

	private final BroadcastReceiver eventReceiver = new BroadcastReceiver() {
		// Both battery-low and session-end-soon get the same reaction: the screen lock is released
		// for the rest of the activity's life.
		@Override public void onReceive(Context context, Intent intent) {
			onSessionEndingEvent();
		}
	};

}
