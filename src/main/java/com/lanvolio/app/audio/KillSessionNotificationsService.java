/*
 * Cancels one notification, identified by a fixed id, each time the system creates this service;
 * starting or binding it does nothing else. Binding hands back a binder that only holds a
 * reference to this service instance.
 */
package com.lanvolio.app.audio;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Service that cancels the session notification as soon as it is created.
 */
public class KillSessionNotificationsService extends Service {

    /**
     * Created with the service and returned unchanged by every onBind call, so all bound clients
     * reach the same instance through its service field.
     */
    public final IBinder binder = new LocalBinder(this);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed, and each
        // recreation runs onCreate again, cancelling the notification again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onCreate() {
        // The cancel runs only here, once per service creation, not on each onStartCommand.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Id of the session notification
        manager.cancel(1001);
    }

    public static class LocalBinder extends Binder {
        public final Service service;

        public LocalBinder(Service service) {
            this.service = service;
        }
    }
}
