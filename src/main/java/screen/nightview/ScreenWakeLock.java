/*
 * Controls two screen aids: a proximity-screen-off wake lock, created lazily and held between
 * acquire and release, and an activity's keep-screen-on window flag. Each has its own switch; the
 * wake lock one starts from the proximity-sensor setting and the flag one starts true. A lock that
 * cannot be created is logged and left null, so acquire then does nothing.
 */
package screen.nightview;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.view.WindowManager;

import com.lanvolio.app.service.AppSettings;

import java.lang.reflect.Field;

import timber.log.Timber;

public class ScreenWakeLock {

    public boolean wakeLockEnabled;
    public boolean flagsEnabled;

    public final Context appContext;

    public PowerManager.WakeLock wakeLock;

    public ScreenWakeLock(Context context, AppSettings appSettings) {
        // Only the application context is kept, so no reference to the passed context itself is
        // held.
        this.appContext = context.getApplicationContext();
        wakeLockEnabled = appSettings.isUseProximitySensor();
        flagsEnabled = true;
    }

    public void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Dropping the reference makes the next acquire build a fresh lock.
        wakeLock = null;
    }

    public void acquire() {
        if (wakeLockEnabled) {
            if (wakeLock == null) {
                wakeLock = createWakeLock();
            }
            // The null check covers a failed creation; isHeld stops a second acquire on a lock
            // already held.
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        }
    }

    public void clearKeepScreenOn(Activity activity) {
        if (flagsEnabled) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void onResume(Activity activity) {

    }

    public final PowerManager.WakeLock createWakeLock() {
        try {
            PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
            // Platform support is checked before creating the lock; unsupported devices get null.
            if (pm.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                // The level is read by reflection from a public static field, so getInt takes null
                // as the target.
                Field field = PowerManager.class.getField("PROXIMITY_SCREEN_OFF_WAKE_LOCK");
                int proximityScreenOffWakeLock = field.getInt(null);
                return pm.newWakeLock(proximityScreenOffWakeLock, "NightViewLockHelper");
            } else {
                Timber.tag("NightViewLockHelper").d("Wake lock not supported");
                return null;
            }
        } catch (Exception e) {
            Timber.tag("NightViewLockHelper").e(e, "Error getting wake lock");
            return null;
        }
    }

    /**
     * Changing the switch does not release a lock already held; release must still be called.
     */
    public void setWakeLockEnabled(boolean enabled) {
        wakeLockEnabled = enabled;
    }

    public void setFlagsEnabled(boolean enabled) {
        flagsEnabled = enabled;
    }
}
