/*
 * Cancels the ongoing session notification when the service is created, using the notification id
 * that SnoreDetectionService also uses for its foreground notification. A local binder hands out
 * the service instance, and starts return START_STICKY.
 */
package com.lanvolio.audio;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class KillSessionNotificationsService extends Service {

	/**
	 * The same id is passed to startForeground by SnoreDetectionService, so cancelling it here
	 * removes that notification.
	 */
	public static int notificationId = 1001;

	private final IBinder binder;

	public KillSessionNotificationsService() {
		binder = new ServiceBinder(this);
	}

	/** Inner class used for the local binder object */
	public class ServiceBinder extends Binder {
		public final Service service;

		public ServiceBinder(Service service) {
			this.service = service;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	/**
	 * onCreate runs once per service instance, so later starts of an already running instance do
	 * not cancel again.
	 */
	@Override
	public void onCreate() {
		// cancel the session notification
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notificationId);
	}

}
