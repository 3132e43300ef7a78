/*
 * Runs cloud sync jobs as a started Android service: sample uploads to backup, downloads of a
 * session's backed-up zips, and storage cleanup, each picked by a command string in the start
 * intent. The syncing flag allows one job at a time. A command that arrives meanwhile is parked in
 * a single pending slot, overwriting any earlier one, and is replayed when the running job's
 * callback finishes. A connectivity receiver registered in onCreate replays a parked transfer when
 * the needed network returns and stops a running job when it drops. Upload and cleanup jobs show a
 * foreground notification whose action sends "stop" back here.
 */
package com.lanvolio.app.data.cloud.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.lanvolio.app.R;
import com.lanvolio.app.LanvoLioApp;
import com.lanvolio.app.data.Session;
import com.lanvolio.app.e.SyncCallback;
import com.lanvolio.app.e.SyncManager;
import com.lanvolio.app.service.AppLogger;
import com.lanvolio.app.service.SessionStore;
import com.lanvolio.app.service.Settings;
import com.lanvolio.app.util.ConnectivityReceiver;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Serves as the SyncManager's listener, through isIdle, and as the connectivity receiver's
 * listener, so the same syncing and pending fields drive both.
 */
public class CloudSyncService extends Service implements SyncManager.SyncListener, ConnectivityReceiver.ConnectivityListener {
    private final static String TAG = CloudSyncService.class.getName();

    private Settings settings;
    private BackupStorage backupStorage;
    private SyncManager syncManager;
    private ConnectivityReceiver connectivityReceiver;
    private SessionStore sessionStore;

    /**
     * True from the moment a job starts until its completion callback clears it; handleCommand
     * parks new start commands while it is set.
     */
    private boolean syncing = false;
    /**
     * Holds one deferred command only, so a second command sent during a job replaces the first.
     */
    private String pendingCommand = null;
    /**
     * Stays null for upload and cleanup, which need no session.
     */
    private Long pendingSessionId = null;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.info(TAG, "created sync service");

        LanvoLioApp app = (LanvoLioApp) getApplication();
        settings = app.getSettings();
        backupStorage = app.getBackupStorage();
        // A fresh SyncManager is built per service instance from the application's shared storages
        // and settings; onCreate must run before any command, because every handler uses these
        // fields.
        syncManager = new SyncManager(getApplicationContext(), app.getSampleStorage(), app.getDataStore(), app.getCloudStorage(), settings,
                app.getAccountManager());
        sessionStore = app.getSessionStore();

        registerConnectivityReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.info(TAG, "service onDestroy");
        unregisterConnectivityReceiver();

        // Reaches in-process listeners even when the service is stopped by the system rather than
        // through stopSync.
        broadcastState(SyncState.FINISHED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service after killing it and pass a null
        // intent, so nothing is run then.
        if (intent == null) {
            AppLogger.error(TAG, "empty service intent!");
        } else {
            String commandType = intent.getStringExtra("command-type");
            AppLogger.info(TAG, "received command " + commandType);

            // getLongExtra yields 0 when the extra is absent, so sessionId is never null here;
            // upload and cleanup ignore it.
            Long sessionId = intent.getLongExtra("session-id", 0L);
            AppLogger.info(TAG, "received sessionId " + sessionId);

            handleCommand(commandType, sessionId);
        }

        return START_STICKY;
    }

    @Override
    public boolean isIdle() {
        return !syncing;
    }

    @Override
    public void onConnectionChanged(boolean connected, boolean connectedAny) {
        // Resume a deferred transfer once the required connection is back, otherwise stop a running sync
        if (settings.isSyncOnWifiOnly() ? connected : connectedAny) {
            // Cleanup is left out, so a parked "start-cleanup" waits for the next job to finish
            // instead of a network change.
            if (!syncing && ("start-upload".equals(pendingCommand) ||  "start-download".equals(pendingCommand) || "start-download-all".equals(pendingCommand))) {
                handleCommand(pendingCommand, pendingSessionId);
            }
        } else if (syncing) {
            stopSync();
        }
    }

    /*
     * ===== Private methods
     * ==============================================================
     */

    private void handleCommand(String commandType, Long sessionId) {
        if (commandType == null) {
            AppLogger.info(TAG, "Empty command");
            return;
        }

        // Every start branch follows the same rule: while a job runs, store the command and its
        // session for later; otherwise start it now. For example, during an upload
        // "start-download" with id 42 stores ("start-download", 42), and the upload's callback
        // later calls startSessionSamplesDownload(42).
        switch (commandType) {
            case "start-upload":
                AppLogger.info(TAG, "Sync start command");
                if (syncing) {
                    pendingCommand = "start-upload";
                    pendingSessionId = null;
                } else {
                    startUpload();
                }
                break;
            case "start-download":
                AppLogger.info(TAG, "Started to download session samples. sessionId=" + sessionId);
                if (syncing) {
                    pendingCommand = "start-download";
                    pendingSessionId = sessionId;
                } else {
                    startSessionSamplesDownload(sessionId);
                }
                break;
            case "start-download-all":
                AppLogger.info(TAG, "Started to download all session audio. sessionId=" + sessionId);
                if (syncing) {
                    pendingCommand = "start-download-all";
                    pendingSessionId = sessionId;
                } else {
                    startImportantSamplesDownload(sessionId);
                }
                break;

            case "start-cleanup":
                AppLogger.info(TAG, "Storage cleanup start command");
                if (syncing) {
                    pendingCommand = "start-cleanup";
                    pendingSessionId = null;
                } else {
                    startStorageCleanup();
                }
                break;

            case "stop":
                AppLogger.info(TAG, "Sync stop command");
                stopSync();
                break;

            default:
                AppLogger.error(TAG, "Unknown command " + commandType);
        }
    }

    /**
     * Clearing pendingCommand before stopping keeps a parked command from being replayed;
     * unregistering the receiver stops further connection events from restarting work, and
     * stopSelf leads to onDestroy, which broadcasts FINISHED.
     */
    private void stopSync() {
        syncing = false;
        hideSyncNotification();
        pendingCommand = null;

        SyncNotifier.notifySyncStopped(getApplicationContext());

        unregisterConnectivityReceiver();

        stopSelf();
    }

    private void broadcastState(SyncState state) {
        // The state goes out by local broadcast, so only this app's receivers for "SYNCING_STATE"
        // see it, under the "STATUS" extra.
        Intent intent = new Intent("SYNCING_STATE");
        intent.putExtra("STATUS", state);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    // Sync needs to be enabled, and on a wifi-only setup the wifi condition must hold as well
    private boolean isSyncAllowedOnNetwork() {
        return settings.isCloudSyncEnabled() && (!settings.isSyncOnWifiOnly() || settings.isWifiConnected());
    }

    /**
     * Clears the running job, then either replays the parked command or issues "stop", which shuts
     * the service down when no more work is queued.
     */
    private void resumePendingCommand(Long currentSessionId) {
        syncing = false;
        hideSyncNotification();
        if (pendingCommand != null) {
            handleCommand(pendingCommand, pendingSessionId);
        } else {
            handleCommand("stop", 0L);
        }
    }

    private String formatSessionDate(Session session) {
        // Locale.US keeps the digits ASCII whatever the device language; the zone comes from the
        // session's start time, so the text shows the session's own wall-clock time, as fourteen
        // digits with an underscore after the eighth.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        format.setTimeZone(session.getStartTime().getTimeZone());
        return format.format(session.getStartTime().getTime());
    }

    private void startUpload() {
        pendingCommand = null;
        syncing = true;

        // The notification is shown before the network check and taken down again if the upload
        // may not run.
        showSyncNotification();

        if (isSyncAllowedOnNetwork()) {
            broadcastState(SyncState.UPLOADING);

            // All four outcomes end the job the same way, so any parked command runs after
            // success, quota limit, missing login or error alike.
            backupStorage.uploadSamples(new BackupStorage.UploadCallback() {
                @Override
                public void onSuccess() {
                    resumePendingCommand(null);
                    AppLogger.info(TAG, "All session audio samples was saved to backup");
                }

                @Override
                public void onLimitReached() {
                    resumePendingCommand(null);
                    AppLogger.info(TAG, "Limit has been reached while uploading samples");
                }

                @Override
                public void onNotLoggedIn() {
                    resumePendingCommand(null);
                    AppLogger.warn(TAG, "Not logged in");
                }

                @Override
                public void onError(Throwable throwable) {
                    resumePendingCommand(null);
                    AppLogger.error(TAG, "Error while uploading samples", throwable);
                }
            });
        } else {
            // Parking "start-upload" lets onConnectionChanged retry the upload once the required
            // network is back.
            syncing = false;
            hideSyncNotification();
            pendingCommand = "start-upload";

            AppLogger.info(TAG, "wifi is not available");
        }
    }

    private void startStorageCleanup() {
        pendingCommand = null;
        syncing = true;

        showSyncNotification();

        // The service passes itself as listener, so while cleanup runs, isIdle reports false.
        syncManager.startCleanup(this, this::onCleanupFinished);
    }

    private void startSessionSamplesDownload(Long sessionId) {
        String fileToUpload = backupStorage.getImportantSamplesBackup(sessionId);
        Session session = sessionStore.getSession(sessionId);

        pendingCommand = null;
        // No notification is shown for this download; syncing alone parks any command sent while
        // it runs.
        syncing = true;
        uploadZip(fileToUpload, formatSessionDate(session), session.getStorageState(), this::onSessionZipDownloaded);
    }

    private void onSessionZipDownloaded(Boolean result, Throwable throwable) {
        syncing = false;
        hideSyncNotification();

        // Only throwable decides which line is logged; the Boolean result is not read.
        if (throwable == null) {
            AppLogger.info(TAG, "Downloaded zip");
        } else {
            AppLogger.error(TAG, "Failed to download zip", throwable);
        }

        SyncNotifier.notifyZipDownloaded(getApplicationContext());
        finishDownload();
    }

    /**
     * Ends a download and starts a command deferred while it ran.
     */
    private void finishDownload() {
        // Unlike resumePendingCommand, no "stop" is issued when nothing is parked, so the service
        // stays running and idle.
        syncing = false;
        if (pendingCommand != null) {
            handleCommand(pendingCommand, pendingSessionId);
        }
    }

    private void startImportantSamplesDownload(Long sessionId) {
        String fileToUpload = backupStorage.getImportantSamplesBackup(sessionId);
        Session session = sessionStore.getSession(sessionId);

        // With no backup file, the method returns before touching syncing or pendingCommand.
        if (fileToUpload == null) {
            AppLogger.info(TAG, "Important samples backup is not available for this session");
            return;
        }

        pendingCommand = null;
        syncing = true;
        String date = formatSessionDate(session);
        // The remainder samples are fetched once the important ones have arrived
        uploadZip(fileToUpload, date, session.getStorageState(),
                (result, throwable) -> onImportantSamplesZipDownloaded(sessionId, date, session, result, throwable));
    }

    private void onImportantSamplesZipDownloaded(Long sessionId, String date, Session session,
            Boolean result, Throwable throwable) {
        if (throwable == null) {
            // Syncing stays true across both stages; it is cleared only in
            // onRemainderZipDownloaded or through finishDownload.
            uploadRemainderZip(sessionId, date, session.getStorageState());
        } else {
            AppLogger.error(TAG, "Failed to download important samples zip", throwable);
            // On failure the remainder stage is skipped.
            finishDownload();
        }
    }

    private void uploadRemainderZip(Long sessionId, String date, int boundToSessionState) {
        // The remainder zip reuses the date and storage state taken from the session in the first
        // stage.
        String fileToUpload = backupStorage.getRemainderSamplesBackup(sessionId);

        if (fileToUpload == null) {
            AppLogger.info(TAG, "Remainder samples backup is not available for this session");
            finishDownload();
            return;
        }

        uploadZip(fileToUpload, date, boundToSessionState, (result, throwable) -> onRemainderZipDownloaded(result, throwable));
    }

    private void onRemainderZipDownloaded(Boolean result, Throwable throwable) {
        syncing = false;
        if (throwable == null) {
            AppLogger.info(TAG, "Downloaded remainder zip");
        } else {
            AppLogger.error(TAG, "Failed to download remainder zip", throwable);
        }

        SyncNotifier.notifyRemainderZipDownloaded(getApplicationContext());
        finishDownload();
    }

    private void uploadZip(String file, String date, int boundToSessionState,
            SyncCallback<Boolean> callback) {
        // Both stages delegate to backupStorage.downloadZip; the callback receives either a result
        // or a throwable.
        backupStorage.downloadZip(file, date, boundToSessionState, callback);
    }

    private void showSyncNotification() {
        AppLogger.info(TAG, "display sync notification");

        Context context = getBaseContext();

        Intent stopIntent = new Intent(context, CloudSyncService.class);
        stopIntent.putExtra("command-type", "stop");

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras, and tapping the action goes through onStartCommand to stopSync.
        PendingIntent stopPendingIntent = PendingIntent.getService(context, 0, stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification foregroundNotification = new NotificationCompat.Builder(context, "channel_1")
                .setContentTitle((CharSequence) context.getString(R.string.LANVOLIO))
                .setContentText(context.getString(R.string.sync_notification_text))
                .setSmallIcon(R.drawable.ic_beaker)
                .setColor(ContextCompat.getColor(context, R.color.notification_icon))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Stop sync", stopPendingIntent)
                .setOngoing(true)
                .build();
        // Id 10 must match the id cancelled in hideSyncNotification.
        startForeground(10, foregroundNotification);
    }

    private void hideSyncNotification() {
        AppLogger.info(TAG, "hide sync notification");
        // A foreground service's notification is not cancelled through the manager; the service
        // leaves the foreground first.
        stopForeground(true);

        // Id 10 is also cancelled directly; getSystemService may return null, which is logged
        // rather than dereferenced.
        NotificationManager notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(10);
        }
        else {
            AppLogger.info(TAG, "notification manager is null");
        }
    }

    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

        connectivityReceiver = new ConnectivityReceiver(this);
        // The receiver is registered on the application context, so it must be unregistered on
        // that same context.
        getApplicationContext().registerReceiver(connectivityReceiver, filter);
    }

    private void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            // stopSync and onDestroy both unregister, and Android throws IllegalArgumentException
            // for a receiver that is no longer registered, so that case is only logged.
            try {
                getApplicationContext().unregisterReceiver(connectivityReceiver);
            } catch (IllegalArgumentException ex) {
                AppLogger.error(TAG, ex.getMessage());
            }
        }
    }

    private void onCleanupFinished() {
        AppLogger.info(TAG, "Finished storage cleanup");

        // Runs whatever was parked during cleanup, or stops the service.
        resumePendingCommand(0L);
    }
}
