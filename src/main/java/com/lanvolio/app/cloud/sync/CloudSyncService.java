/*
 * Runs cloud backup work as a started service. Intents carry a command-type extra (stop,
 * start-upload, start-cleanup, start-download or start-download-all) and an optional session-id.
 * runCommand either starts the work or, while another operation runs, stores it as the pending
 * command. Every operation sets the shared syncing flag, and its completion callback clears the
 * flag and runs any pending command. Upload and cleanup finish through restartPendingSync, which
 * issues stop when nothing is pending. Downloads finish through finishDownload, which leaves the
 * service running. A connectivity receiver resumes a pending upload or download once a permitted
 * network appears, and stops a running operation when the network is lost.
 */
package com.lanvolio.app.cloud.sync;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.lanvolio.app.R;
import com.lanvolio.app.LanvolioApplication;
import com.lanvolio.app.cloud.CloudBackupClient;
import com.lanvolio.app.cloud.policy.SyncPolicy;
import com.lanvolio.app.model.Session;
import com.lanvolio.app.service.AppLogger;
import com.lanvolio.app.service.SessionManager;
import com.lanvolio.app.service.Settings;
import com.lanvolio.app.storage.DownloadCallback;
import com.lanvolio.app.storage.StorageCleaner;
import com.lanvolio.app.util.NetworkReceiver;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CloudSyncService extends Service implements StorageCleaner.Listener, NetworkReceiver.Listener {

    private static final String TAG = CloudSyncService.class.getCanonicalName();

    private Settings settings;
    private SessionBackup sessionBackup;
    private StorageCleaner storageCleaner;
    private CloudBackupClient cloudBackupClient;
    private SessionManager sessionRepository;
    private SyncPolicy syncPolicy;
    private NetworkReceiver networkReceiver;

    /**
     * True while an upload, cleanup or download runs; runCommand stores new commands instead of starting
     * them while it is set.
     */
    private boolean syncing = false;
    // command to run once the current operation finishes or connectivity allows it
    private String pendingCommand = null;
    /**
     * Session id for a deferred download; deferred upload and cleanup set it to null.
     */
    private Long pendingSessionId = null;

    @Override
    public void onCreate() {
        super.onCreate();

        AppLogger.info(TAG, "created sync service");

        // Every collaborator comes from the application except StorageCleaner, which is built here
        // from application parts and later gets this service as its listener.
        LanvolioApplication application = (LanvolioApplication) getApplication();
        settings = application.getSettings();
        sessionBackup = application.getSessionBackup();
        storageCleaner = new StorageCleaner(getApplicationContext(), application.getAppDatabase(),
                application.getNotificationHelper(), application.getNetworkMonitor(),
                settings, application.getCleanupScheduler());
        cloudBackupClient = application.getCloudBackupClient();
        sessionRepository = application.getSessionRepository();
        syncPolicy = application.getSyncPolicy();

        // Unregistered in both stopSync and onDestroy. stopSelf leads to onDestroy, so both calls
        // can run, and the second one is absorbed by the catch in unregisterConnectivityReceiver.
        registerConnectivityReceiver();
    }

    /**
     * Ends an upload or cleanup by clearing syncing and the notification. It then runs the pending
     * command with the stored pending session id, or with sessionId when none was stored. With
     * nothing pending it issues stop, which shuts the service down.
     */
    private void restartPendingSync(Long sessionId) {
        syncing = false;

        hideSyncNotification();
        if(pendingCommand != null) {
            runCommand(pendingCommand, pendingSessionId != null ? pendingSessionId : sessionId);
        } else {
            runCommand("stop", 0L);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.info(TAG, "service onDestroy");
        unregisterConnectivityReceiver();
        // SYNCING_STATE listeners get FINISHED each time the service is destroyed, including after
        // stopSync calls stopSelf.
        broadcastStatus(SyncStatus.FINISHED);
    }

    /**
     * The broadcast stays within the app's process; the SyncStatus enum travels as a serializable
     * extra.
     */
    private void broadcastStatus(SyncStatus status) {
        Intent intent = new Intent("SYNCING_STATE");
        intent.putExtra("STATUS", status);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the policy forbids sync, any command but stop is dropped and the system does not
        // recreate the service.
        final boolean cloudSyncAllowed = syncPolicy.isSyncAllowed();
        if (!cloudSyncAllowed && !(intent != null && "stop".equals(intent.getStringExtra("command-type")))) {
            return Service.START_NOT_STICKY;
        }

        // The system passes a null intent when it recreates a sticky service; nothing runs then,
        // but START_STICKY is still returned.
        if (intent == null) {
            AppLogger.warning(TAG, "empty service intent!");
        } else {
            String command = intent.getStringExtra("command-type");
            AppLogger.info(TAG, "received command " + command);

            // A missing session-id yields 0, which is boxed and passed on as 0L.
            Long sessionId = intent.getLongExtra("session-id", 0L);
            AppLogger.info(TAG, "received sessionId " + sessionId);

            runCommand(command, sessionId);
        }

        return Service.START_STICKY;
    }

    /**
     * While syncing is set, each start command overwrites any earlier pending one, so only the
     * latest deferred request survives. Download commands keep their session id, while upload and
     * cleanup clear it. stop always runs at once, and a null or unknown command is only logged.
     */
    private void runCommand(String command, Long sessionId) {
        if (command == null) {
            AppLogger.info(TAG, "Empty command");
            return;
        }

        switch (command) {
            case "stop":
                AppLogger.info(TAG, "Sync stop command");
                stopSync();
                break;
            case "start-upload":
                AppLogger.info(TAG, "Sync start command");
                if (syncing) {
                    pendingCommand = "start-upload";
                    pendingSessionId = null;
                } else {
                    startUpload();
                }
                break;
            case "start-cleanup":
                AppLogger.info(TAG, "Storage cleanup start command");
                if (syncing) {
                    pendingCommand = "start-cleanup";
                    pendingSessionId = null;
                } else {
                    startCleanup();
                }
                break;
            case "start-download":
                AppLogger.info(TAG, "Started to download session samples. sessionId=" + sessionId);
                if (syncing) {
                    pendingCommand = "start-download";
                    pendingSessionId = sessionId;
                } else {
                    startDownload(sessionId);
                }
                break;
            case "start-download-all":
                AppLogger.info(TAG, "Started to download all session audio. sessionId=" + sessionId);
                if (syncing) {
                    pendingCommand = "start-download-all";
                    pendingSessionId = sessionId;
                } else {
                    startDownloadAll(sessionId);
                }
                break;
            default:
                AppLogger.warning(TAG, "Unknown command " + command);
                break;
        }
    }

    /**
     * Drops the running flag and the pending command, resets the stored download state,
     * unregisters the receiver and stops the service; pendingSessionId is left as it was.
     */
    private void stopSync() {
        syncing = false;
        hideSyncNotification();

        // clear pending command
        pendingCommand = null;
        DownloadState.clear(getApplicationContext());
        unregisterConnectivityReceiver();
        stopSelf();
    }

    /**
     * syncing and the foreground notification are set before the network check. If upload is not
     * allowed, both are undone and start-upload is stored as pending, so onConnectivityChanged can
     * start it once a permitted connection appears.
     */
    private void startUpload() {
        pendingCommand = null;
        syncing = true;

        showSyncNotification();
        // Allowed when sync is enabled and wifi-only is off, mobile data is allowed or wifi is connected.
        if (isUploadAllowed()) {
            broadcastStatus(SyncStatus.UPLOADING);
            // All four outcomes end the same way. null is passed so that a deferred download uses
            // its own stored session id.
            sessionBackup.backup(new SessionBackup.Callback() {
                @Override
                public void onAllSamplesSaved() {
                    restartPendingSync(null);
                    AppLogger.info(TAG, "All session audio samples was saved to backup");
                }

                @Override
                public void onLimitReached() {
                    restartPendingSync(null);
                    AppLogger.info(TAG, "Limit has been reached while uploading samples");
                }

                @Override
                public void onError(Throwable e) {
                    restartPendingSync(null);
                    AppLogger.warning(TAG, "Error while uploading samples", e);
                }

                @Override
                public void onNotLoggedIn() {
                    restartPendingSync(null);
                    AppLogger.error(TAG, "Not logged in");
                }
            });
        } else {
            syncing = false;
            hideSyncNotification();

            AppLogger.info(TAG, "wifi is not available");
            pendingCommand = "start-upload";
        }
    }

    /**
     * The service is passed as the cleaner's listener. While the cleanup runs, syncing is true, so
     * isIdle reports false; completion arrives in onCleanupFinished.
     */
    private void startCleanup() {
        pendingCommand = null;
        syncing = true;

        showSyncNotification();
        storageCleaner.clean(this, this::onCleanupFinished);
    }

    private void onCleanupFinished() {
        AppLogger.info(TAG, "Finished storage cleanup");
        // 0L is only a fallback when no pending session id is stored, and upload and cleanup do
        // not use a session id.
        restartPendingSync(0L);
    }

    /**
     * Fetches one session's important-samples zip into a file named from its start time. No
     * notification is posted here, though the completion handler calls hideSyncNotification.
     */
    private void startDownload(Long sessionId) {
        pendingCommand = null;
        syncing = true;
        downloadZip(sessionBackup.getImportantSamplesPath(sessionId),
                sessionFileName(sessionId),
                this::onDownloadZipFinished);
    }

    private void onDownloadZipFinished(Boolean result, Throwable error) {
        syncing = false;
        hideSyncNotification();
        if (error == null) {
            AppLogger.info(TAG, "Downloaded zip");
        } else {
            AppLogger.warning(TAG, "Failed to download zip", error);
        }

        // The zip is marked as downloaded whether or not error is set.
        DownloadState.markZipDownloaded(getApplicationContext());
        finishDownload();
    }

    /**
     * Ends a download and starts a command deferred while it ran.
     */
    private void finishDownload() {
        syncing = false;
        // Unlike restartPendingSync, an empty pending command leaves the service running instead
        // of issuing stop.
        if (pendingCommand != null) {
            runCommand(pendingCommand, pendingSessionId);
        }
    }

    /**
     * Chains two downloads into the same local file name: the important-samples zip, then, if that
     * succeeds, the remainder zip. A session without an important-samples path returns before
     * syncing is set, so nothing is marked and no pending command is resumed.
     */
    private void startDownloadAll(Long sessionId) {
        String importantPath = sessionBackup.getImportantSamplesPath(sessionId);
        if (importantPath == null) {
            AppLogger.info(TAG, "Important samples backup is not available for this session");
            return;
        }

        pendingCommand = null;
        syncing = true;
        String fileName = sessionFileName(sessionId);
        // fileName is computed once and captured by the lambda, so the session lookup happens only
        // once for both zips.
        downloadZip(importantPath, fileName, (result, error) -> onImportantSamplesDownloaded(sessionId, fileName, result, error));
    }

    private void onImportantSamplesDownloaded(Long sessionId, String fileName, Boolean result, Throwable error) {
        if (error == null) {
            downloadRemainder(sessionId, fileName);
        } else {
            AppLogger.warning(TAG, "Failed to download important samples zip", error);
            // If the first zip fails, the remainder is skipped and nothing is marked in
            // DownloadState.
            finishDownload();
        }
    }

    private void downloadRemainder(Long sessionId, String fileName) {
        String remainderPath = sessionBackup.getRemainderSamplesPath(sessionId);
        // With no remainder path the chain ends after the important zip, and DownloadState is not
        // marked.
        if (remainderPath == null) {
            AppLogger.info(TAG, "Remainder samples backup is not available for this session");
            finishDownload();
            return;
        }

        downloadZip(remainderPath, fileName, this::onRemainderDownloaded);
    }

    private void onRemainderDownloaded(Boolean result, Throwable error) {
        syncing = false;

        if (error == null) {
            AppLogger.info(TAG, "Downloaded remainder zip");
        } else {
            AppLogger.warning(TAG, "Failed to download remainder zip", error);
        }

        // As with the single download, the remainder is marked whether or not error is set.
        DownloadState.markRemainderDownloaded(getApplicationContext());
        finishDownload();
    }

    private void downloadZip(String path, String localFileName, DownloadCallback<Boolean> callback) {
        cloudBackupClient.downloadZip(path, localFileName, callback);
    }

    /**
     * The Stop sync action sends command-type stop back to this service, and onStartCommand lets
     * stop through even when the policy forbids sync. Request code 0 with FLAG_UPDATE_CURRENT
     * reuses one PendingIntent. Notification id 10 must match the id cancelled in
     * hideSyncNotification.
     */
    private void showSyncNotification() {

        AppLogger.info(TAG, "display sync notification");

        Context context = getBaseContext();
        Intent stopIntent = new Intent(context, CloudSyncService.class);
        stopIntent.putExtra("command-type", "stop");
        PendingIntent stopPI = PendingIntent.getService(context, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // keeps the service in the foreground while syncing
        startForeground(10,
                new NotificationCompat.Builder(context, "channel_1")
                        .setContentTitle(context.getString(R.string.LANVOLIO))
                        .setContentText(context.getString(R.string.sync_notification_text))
                        .setSmallIcon(R.drawable.ic_beaker)
                        .setColor(ContextCompat.getColor(context, R.color.notification_icon))
                        .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Stop sync", stopPI)
                        .setOngoing(true)
                        .build()
        );
    }

    /**
     * Leaves the foreground and cancels id 10, the notification posted through startForeground
     * (the manager alone cannot cancel a foreground service's notification).
     */
    private void hideSyncNotification() {
        AppLogger.info(TAG, "hide sync notification");
        stopForeground(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(10);
        } else {
            AppLogger.info(TAG, "notification manager is null");
        }
    }

    private String sessionFileName(Long sessionId) {
        // local file name built from the session start time, shared by both download kinds
        Session usablesession = sessionRepository.getSession(sessionId);
        // Locale.US keeps the digits ASCII on any device locale. The pattern gives 15 characters:
        // eight date digits, an underscore and six time digits.
        SimpleDateFormat startDateTimeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        // The session's own time zone is used, so the name shows the start time as recorded, not
        // in the device's current zone.
        startDateTimeFormat.setTimeZone(usablesession.getStartDateTime().getTimeZone());
        return startDateTimeFormat.format(usablesession.getStartDateTime().getTime());
    }

    private boolean isUploadAllowed() {
        // Example: cloud sync on, wifi-only on and mobile data off gives false unless wifi is connected.
        return settings.isCloudSyncEnabled() && (!settings.isWifiOnly() || settings.isMobileDataAllowed() || isWifiConnected());
    }

    /**
     * Returns false when the connectivity service or the active network is missing, or when the
     * active network is not Wi-Fi.
     */
    private boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Registered on the application context, so unregisterReceiver must use that same context;
     * CONNECTIVITY_ACTION broadcasts reach onConnectivityChanged through NetworkReceiver.
     */
    private void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkReceiver(this);
        getApplicationContext().registerReceiver(networkReceiver, intentFilter);
    }

    private void unregisterConnectivityReceiver() {
        // networkReceiver is never reset to null, so a repeated call reaches unregisterReceiver
        // again, and the IllegalArgumentException it throws is logged.
        if (networkReceiver != null) {
            try {
                getApplicationContext().unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException e) {
                AppLogger.warning(TAG, e.getMessage());
            }
        }
    }

    /**
     * The permitted-network test is like isUploadAllowed but skips isCloudSyncEnabled and uses the
     * receiver's isWIFI flag. For example, with wifi-only on and mobile data off on a cellular
     * link, the test fails and a running operation is stopped. A pending cleanup is not resumed
     * here; only a finishing operation starts it.
     */
    @Override
    public void onConnectivityChanged(boolean internetAvail, boolean isWIFI) {
        // resume a pending cloud operation once a permitted connection is available
        if (internetAvail && (!settings.isWifiOnly() || settings.isMobileDataAllowed() || isWIFI)) {
            if (!syncing && ("start-upload".equals(pendingCommand) ||
                    "start-download".equals(pendingCommand) ||
                    "start-download-all".equals(pendingCommand))) {
                runCommand(pendingCommand, pendingSessionId);
            }
        }
        // otherwise stop running cloud operations
        else {
            // Without a permitted connection, a running operation is stopped.
            if (syncing) {
                // stopSync also clears the pending command, unregisters this receiver and stops
                // the service, so nothing resumes by itself when the connection returns.
                stopSync();
            }
        }
    }

    /**
     * Reports idle to StorageCleaner whenever no operation is flagged as running.
     */
    @Override
    public boolean isIdle() {
        return !syncing;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
