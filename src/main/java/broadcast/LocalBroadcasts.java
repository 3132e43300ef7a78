/*
 * Wraps LocalBroadcastManager to unregister in-process receivers; getInstance builds a new wrapper
 * each call.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** In-process broadcasts of the app, kept in one LocalBroadcastManager. */
public final class LocalBroadcasts {
    private final LocalBroadcastManager manager;

    private LocalBroadcasts(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /**
     * LocalBroadcastManager.getInstance returns one manager per process, so all wrappers act on
     * the same registrations.
     */
    public static LocalBroadcasts getInstance(Context context) {
        return new LocalBroadcasts(LocalBroadcastManager.getInstance(context));
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
