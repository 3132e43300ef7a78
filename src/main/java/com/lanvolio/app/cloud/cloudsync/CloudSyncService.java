/*
 * Runs one Google Drive sync as a started foreground service, driven by a "command-type" string
 * extra: "start-service" asks the Drive client to sync and, on success, hands the work to
 * SyncManager, while "stop-service" halts it. The Drive task's success and failure listeners route
 * back into onSyncSucceeded and onSyncFailed. SyncManager reports completion through
 * onSyncFinished. Every ending path goes through stopSync, which stops the manager and then the
 * service, so onDestroy removes the notification and broadcasts FINISHED on "SYNCING_STATE".
 */
package com.lanvolio.app.cloud.cloudsync;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveClient;
import com.lanvolio.SnoreApplication;
import com.lanvolio.app.R;
import com.lanvolio.drive.DriveHelper;
import com.lanvolio.service.Logger;

/*
 * Service responsible for performing the actual sync operations with Google drive.
 */
public class CloudSyncService extends Service implements SyncManager.SyncListener {

    final private static String TAG = CloudSyncService.class.getName();

    /**
     * Created in onCreate and used for the rest of the service's life; sync() starts the transfer
     * and stop() halts it.
     */
    private SyncManager syncManager;

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.debug(TAG, "created sync service");
        // The service becomes foreground before any other setup, under notification id 10;
        // onDestroy cancels that same id.
        showForegroundNotification();

        SnoreApplication app = (SnoreApplication) getApplication();
        // The manager gets this service as its SyncListener, so it reports back through
        // onSyncFinished.
        this.syncManager = new SyncManager(app.getSessionStore(), app.getRecordingStore(), app.getDatabase(), this, new DriveHelper(getApplicationContext()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky service restarted by the system can receive a null intent. That case is only
        // logged, and no sync starts.
        if (intent == null) {
            Logger.warn(TAG, "empty service intent!");
            return START_STICKY;
        }

        String commandType = intent.getStringExtra("command-type");
        Logger.debug(TAG, "received command " + commandType);
        handleCommand(commandType);
        return START_STICKY;
    }

    private void startSync() {

        DriveClient driveClient = createDriveClient();

        // With no signed-in account there is nothing to sync, so the service stops instead of
        // staying up with its notification.
        if (driveClient == null) {
            Logger.debug(TAG, "can't get DriveClient");
            stopSync();
            return;
        }

        // SYNCING is broadcast before the asynchronous Drive request, so listeners see progress
        // while it is pending.
        broadcastSyncState(SyncState.SYNCING);

        // Only a successful Drive sync request leads to SyncManager.sync(); a failure ends the
        // service.
        driveClient.requestSync()
            .addOnSuccessListener(new OnSyncSucceededListener(this))
            .addOnFailureListener(new OnSyncFailedListener(this));
    }

    final void onSyncSucceeded(Void aVoid) {
        syncManager.sync();
    }

    final void onSyncFailed(Exception e) {
        Logger.debug(TAG, "failed to sync drive client " + e.getMessage());
        stopSync();
    }

    /**
     * The manager is stopped first, then stopSelf triggers onDestroy, which clears the
     * notification and broadcasts FINISHED.
     */
    private void stopSync() {
        syncManager.stop();
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is used only through startService
        // commands.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.debug(TAG, "service onDestroy");

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancel(10);

        // FINISHED is sent on every destroy, whether the sync succeeded, failed or was stopped.
        broadcastSyncState(SyncState.FINISHED);
    }

    private void broadcastSyncState(SyncState syncState) {
        // Receivers must filter on the action "SYNCING_STATE" and read the SyncState from the
        // "STATUS" extra.
        Intent intent = new Intent("SYNCING_STATE");
        intent.putExtra("STATUS", syncState);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void handleCommand(String command) {

        // A missing command is only logged, and the service keeps running.
        if (command == null) {
            Logger.debug(TAG, "Empty command");
        } else {

            switch (command) {
                // Stops the Sync service
                case "stop-service":
                    Logger.debug(TAG, "Service stop command");
                    stopSync();
                    break;

                // Start sync now.
                case "start-service":
                    Logger.debug(TAG, "Service start command");
                    startSync();
                    break;

                default:
                    Logger.warn(TAG, "Unknown command " + command);
            }
        }
    }

    private void showForegroundNotification() {

        Logger.debug(TAG, "display foreground notification");

        Context baseContext = getBaseContext();

        Intent stopIntent = new Intent(baseContext, CloudSyncService.class);
        stopIntent.putExtra("command-type", "stop-service");
        // The notification's stop button sends "stop-service" back to this service, which reaches
        // stopSync through onStartCommand. FLAG_UPDATE_CURRENT replaces the extras of any earlier
        // PendingIntent with request code 0.
        PendingIntent stopPendingIntent = PendingIntent.getService(baseContext, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(baseContext)
                .setContentTitle(baseContext.getString(R.string.session_notification_title))
                .setContentText(baseContext.getString(R.string.sync_notification_text))
                .setSmallIcon(R.drawable.ic_beaker)
                .setColor(ContextCompat.getColor(baseContext, R.color.notification_icon))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Stop sync", stopPendingIntent)
                .setOngoing(true)
                .build();

        startForeground(10, notification);
    }

    @Override
    public void onSyncFinished() {
        Logger.debug(TAG, "SyncFinished");
        stopSync();
    }

    private DriveClient createDriveClient() {
        DriveClient driveClient = null;

        // This returns null when no Google account has signed in, and the caller treats a null
        // client as "cannot sync".
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(getApplicationContext());

        if (googleSignInAccount == null) {
            Logger.error(TAG, "Cannot initiate Drive client because GoogleSignInAccount is null");
        } else {
            driveClient = Drive.getDriveClient(getApplicationContext(), googleSignInAccount);
        }

        return driveClient;
    }
}
