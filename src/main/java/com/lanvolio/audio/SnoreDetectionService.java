/*
 * Runs a sleep session in the background. Commands arrive as "command-type" extras on start
 * intents, are queued to a background HandlerThread, and are handled one at a time under a
 * class-wide lock. Starting or resuming resets session flags in the user settings, launches a
 * processing thread around a capture made by the factory class named in manifest meta-data, moves
 * the service to the foreground, and arms a repeating alarm that sends health-check commands. The
 * health check restarts a dead processing thread. If there is no active or pending session, a
 * second check two seconds later stops the service. The thread lives in a static field shared by
 * all service instances.
 */
package com.lanvolio.audio;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.lanvolio.R;
import com.lanvolio.SnoreApplication;
import com.lanvolio.audio.capture.SnoreCapture;
import com.lanvolio.audio.detection.SnoreHandlerFactory;
import com.lanvolio.audio.player.AudioPlayer;
import com.lanvolio.model.Session;
import com.lanvolio.service.Logger;
import com.lanvolio.service.SessionManager;
import com.lanvolio.service.SessionSettings;
import com.lanvolio.service.UserSettings;

import java.util.Date;

/**
 * The main service is also the background thread for audio processing while a sleep session is running.
 */
public class SnoreDetectionService extends Service {

	private static final String logTag = SnoreDetectionService.class.getName();

	/* Processing thread instance */
	private static ProcessingThread processingThread = null;

	/**
	 * Despite its name, this UserSettings object holds the pending and active session ids and the
	 * recording flag.
	 */
	private UserSettings sessionStore;
	/**
	 * Supplies the current Session when a session is resumed.
	 */
	private SessionManager recordingStore;

	/**
	 * Runs commands on the background looper created in onCreate.
	 */
	private CommandHandler commandHandler;

	/**
	 * The ids and recording flag are cleared before the thread starts, so processing begins
	 * without a carried-over session.
	 */
	private void startNewSession() {
		sessionStore.setPendingSessionId(null);
		sessionStore.setActiveSessionId(null);
		sessionStore.setRecording(false);
		startProcessingThread();
		showForegroundNotification();
		startWatchdog();
	}

	/**
	 * Unlike startNewSession, the active id is set to the current session's id, or to null when
	 * SessionManager has none.
	 */
	private void resumeSession() {
		sessionStore.setPendingSessionId(null);
		sessionStore.setRecording(false);
		Session currentSession = recordingStore.getCurrentSession();
		Logger.trace(logTag, currentSession);
		sessionStore.setActiveSessionId((currentSession != null) ? currentSession.id : null);
		startProcessingThread();
		showForegroundNotification();
		startWatchdog();
	}

	/*
	 * pause audio processing
	 */
	private void pauseProcessing() {
		// Assumes a processing thread was started; the static field is read without a null check.
		processingThread.pause();
	}

	/*
	 * resume audio processing
	 */
	private void resumeProcessing() {
		processingThread.resumeDetection();
	}

	/**
	 * stopSelf(startId) stops the service only if no later start has arrived, so a command sent
	 * after the stop keeps it running.
	 */
	private void stopSession(int startId) {
		stopProcessingThread();
		removeForegroundNotification();
		stopWatchdog();
		stopSelf(startId);
	}

	/* periodic check that the session and the detection thread are consistent */
	private void runHealthCheck() {
		if (sessionStore.getActiveSession() == null && !sessionStore.hasPendingSession()) {
			Logger.trace(logTag, "health check: no session");

			// first check: no active or pending session
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// A session started during the delay makes this true, and the shutdown is
					// skipped.
					boolean isThereAlive = sessionStore.getActiveSession() != null
							|| sessionStore.hasPendingSession();
					// second check after a delay: if there's still no session then shut down
					if (!isThereAlive) {
						Logger.trace(logTag, "health check: 2nd check no session");
						stopWatchdog();
						removeForegroundNotification();
						stopSelf();
					} else {
						Logger.trace(logTag, "health check: 2nd check has session");
					}
					// The error is thrown and caught at once only to hand a Throwable with a stack
					// trace to the logger; it never escapes.
					try {
						throw new HealthCheckError("health check: no session");
					} catch (HealthCheckError e) {
						Logger.trace(logTag, (Throwable) e);
					}
				}
			}, 2000);

		} else if (processingThread != null && processingThread.isAlive()) {
			Logger.trace(logTag, "health check: detection running");
		} else {
			// processing thread is not running
			Logger.trace(logTag, "health check: restarting detection");
			// The watchdog alarm is already armed here, so only the thread and the foreground
			// notification are restored.
			startProcessingThread();
			showForegroundNotification();
		}
	}

	/* starts the processing */
	private void startProcessingThread() {
		Logger.trace(logTag, "starting processing thread");

		// A live thread is shut down before it is replaced; a dead one is simply overwritten.
		if (processingThread != null && processingThread.isAlive()) {
			Logger.trace(logTag, "processing thread is already running!");
			processingThread.shutdown();
			processingThread = null;
		}

		SnoreApplication app = (SnoreApplication) getApplication();
		// These locals shadow the fields of the same names and are fetched through the application
		// context.
		UserSettings sessionStore = SnoreApplication.getUserSettings(getApplicationContext());
		SessionManager recordingStore = SnoreApplication.getSessionManager(getApplicationContext());
			AudioPlayer player = app.getAudioPlayer();
			SessionSettings sessionSettings = app.getSessionSettings();
		// the handler factory named in the manifest meta-data creates the capture
		SnoreCapture capture;
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			// The manifest meta-data key "SnoreHandlerFactory" must name a SnoreHandlerFactory
			// class with a public no-argument constructor.
			String snoreHanderClass = appInfo.metaData.getString("SnoreHandlerFactory");
			SnoreHandlerFactory realFactory = (SnoreHandlerFactory) getClassLoader()
					.loadClass(snoreHanderClass).newInstance();
			capture = realFactory.createCapture( (SnoreApplication) getApplication());
		} catch (PackageManager.NameNotFoundException | InstantiationException | IllegalAccessException
				| ClassNotFoundException e) {
			// Reflection failures become unchecked, so no thread is started and the exception
			// leaves the command handler.
			throw new RuntimeException(e);
		}

		processingThread = new ProcessingThread(app, sessionStore, recordingStore, capture, player, sessionSettings);
		processingThread.start();
	}

	/* stops the processing thread if it is running */
	private void stopProcessingThread() {
		Logger.trace(logTag, "stop processing thread");
		if (processingThread != null && processingThread.isAlive()) {
			processingThread.shutdown();
			processingThread = null;
		} else {
			Logger.trace(logTag, "processing thread not running!");
		}
	}

	/*
	 * broadcasts the current state of the session
	 */
	private void sendSessionState() {
		// A live thread publishes its own state; otherwise the state is built here from the
		// settings alone.
		if (processingThread != null && processingThread.isAlive()) {
			processingThread.publishState();
		} else {
			Intent in = new Intent("SESSION_STATE");
			// An active session with no running thread is reported as active but not recording.
			if (sessionStore.getActiveSession() != null) {
				// active session but currently not recording
				in.putExtras(SessionStateExtras.activeState());
			} else {
				// default state
				in.putExtras(SessionStateExtras.idleState());
			}
			LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(this);
			// A local broadcast reaches only receivers inside this process.
			broadcaster.sendBroadcast(in);
		}
	}

	/** Pending intent that sends a health check command to this service. */
	private PendingIntent buildWatchdogIntent() {
		// startWatchdog and stopWatchdog build the same intent with request code 4321, so
		// AlarmManager.cancel matches the alarm set earlier.
		Intent ilarm = new Intent(this, SnoreDetectionService.class);
		ilarm.putExtra("command-type", "health-check");
		PendingIntent pintent = PendingIntent.getService(this, 4321, ilarm,
				PendingIntent.FLAG_CANCEL_CURRENT);
		return pintent;
	}

	/**
	 * Start watchdog timer for checking if the session detection is ok.
	 */
	private void startWatchdog() {
		Logger.trace(logTag, "starting watchdog");
		PendingIntent pintent = buildWatchdogIntent();
		AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
		Date now = new Date();
		// 5s initial delay, 7 min repeats
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, now.getTime() + 5000,
				420000L, pintent);
	}

	/* stop watchdog */
	private void stopWatchdog() {
		Logger.trace(logTag, "stopping watchdog");
		PendingIntent pintent = buildWatchdogIntent();
		AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarm.cancel(pintent);
	}

	@Override
	public void onCreate() {
		// The application is initialised before its settings and session manager are fetched.
		initApplication();
		SnoreApplication application = (SnoreApplication) getApplication();
		sessionStore = application.getUserSettings();
		recordingStore = application.getSessionManager();

		// do the processing on the non-UI thread
		HandlerThread workerThread = new HandlerThread("AudioProcessingQueue", Process.THREAD_PRIORITY_BACKGROUND);
		workerThread.start();

		commandHandler = new CommandHandler(workerThread.getLooper());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system restarts a sticky service with a null intent after killing its process;
		// nothing is queued then.
		if (intent == null) { // what means no parameters at all
			Logger.warn(logTag, "empty service intent!");
		} else {
			String command = intent.getStringExtra("command-type");
			Logger.trace(logTag, "received command " + command);

			// send to queue
			Message msg = commandHandler.obtainMessage();
			msg.obj = command;
			// The start id travels with the command so "stop-session" can pass it to stopSelf.
			msg.arg1 = startId;
			commandHandler.sendMessage(msg);
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		Logger.trace(logTag, "destroying audio recording service");
		// quit() drops commands still waiting in the queue.
		commandHandler.getLooper().quit();
		// Takes the same lock as handleMessage, so shutdown never overlaps a command in progress.
		synchronized (SnoreDetectionService.class) {
		if (processingThread != null && processingThread.isAlive()) {
			processingThread.shutdown();
			processingThread = null;
			// The notification is removed here only when a live thread was stopped.
			removeForegroundNotification();
		}
		}
	}

	/* move the service to foreground */
	private void showForegroundNotification() {
		Logger.trace(logTag, "display foreground notification");

		// build a pending intent: what is shown on interaction with the
		// notification
		Context context = getBaseContext();
		// The application decides which activity the notification opens.
		Class<?> foregroundActivityClass = ((SnoreApplication) getApplication()).getForegroundActivityClass();
		Intent notificationIntent = new Intent(context, foregroundActivityClass);
		// SINGLE_TOP with CLEAR_TOP brings back an existing instance of the activity; NEW_TASK is
		// added only on Jelly Bean and later.
		notificationIntent.setFlags(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
				Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_SINGLE_TOP |
						Intent.FLAG_ACTIVITY_CLEAR_TOP :
				Intent.FLAG_ACTIVITY_SINGLE_TOP |
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Lets the opened activity know it was launched from this notification.
		notificationIntent.putExtra("EXTRA_FOREGROUND_NOTIFICATION", true);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// notification text and building
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setContentTitle(context.getString(R.string.session_notification_title))
				.setContentText(context.getString(R.string.session_notification_text))
				.setContentIntent(pendingIntent).setSmallIcon(R.drawable.ic_beaker)
				.setColor(ContextCompat.getColor(context, R.color.notification_icon))
				.setOngoing(true);
		Notification notification = builder.build();

		// force foreground
		startForeground(KillSessionNotificationsService.notificationId, notification);
	}

	/* move the service out of foreground */
	 private void removeForegroundNotification() {
		 Logger.trace(logTag, "remove foreground notification");
		 // Passing true also removes the notification, which shares its id with
		 // KillSessionNotificationsService.
		 stopForeground(true);
	 }

	 /* initialises the application */
	 private void initApplication() {
		 ((SnoreApplication) getApplication()).init();
	 }

	 private final class CommandHandler extends Handler {

		 public CommandHandler(Looper looper) {
			 super(looper);
		 }

		 @Override
		public void handleMessage(Message msg) {
			 // Class-wide lock shared with onDestroy; one command runs at a time.
			 synchronized (SnoreDetectionService.class) {
			 String command = (String) msg.obj;
			 int startId = msg.arg1;
			 // Reached when the start intent had no "command-type" extra.
			 if (command == null) {
				 Logger.trace(logTag, "Empty command");
			 } else {
				 // switch by command
				 switch (command) {
				 case "start-session":		// start a new recording
                     Logger.trace(logTag, "Service start command");
                     startNewSession();
                     break;
				 case "start-session-with-resume": // start and resume the current session
                     Logger.trace(logTag, "Service start with resume command");
                     resumeSession();
                     break;
				 case "pause-session":
                     Logger.trace(logTag, "Service pause command");
                     pauseProcessing();
                     break;
				 case "resume-session":
                     Logger.trace(logTag, "Service resume command");
                     resumeProcessing();
                     break;
				 case "stop-session":
                     Logger.trace(logTag, "Service stop command");
                     stopSession(startId);
                     break;
                 case "get-current-state":
                     sendSessionState();
                     break;
				 case "health-check":
                     Logger.trace(logTag, "Service health check");
                     runHealthCheck();
                     break;
				 // Unknown commands are only logged; the service state is unchanged.
				 default:
                     Logger.warn(logTag, "Unknown command " + command);
                 }
             }
			 }
		 }
	 }

	 /**  Utility for sending fast commands to the service. */
	 public static void sendCommand(Context context, String type) {
		 // Each call is a new startService, giving a new start id, and is handled in
		 // onStartCommand.
		 Intent intent = new Intent(context, SnoreDetectionService.class);
		 intent.putExtra("command-type", type);
		 context.startService(intent);
	 }

}
