/*
 * Reads the charging state and charge percentage from the sticky battery-changed broadcast and
 * turns each reading into warnings. sample() reads on its first call and then at most once per 60
 * seconds, passing each reading to evaluate(), which appends the percent to chargeHistory, stores
 * it in latest and derives the events. Between reads it returns the fixed idleEvents, whose
 * percent is 100 rather than the cached one. isLowBattery() reads directly and leaves the history
 * alone.
 */
package tracker;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.lanvolio.app.service.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Polls the sticky battery-changed broadcast for charging state and charge percentage.
 */
public class BatteryTracker {
    public final BatteryEvents idleEvents = new BatteryEvents(false, false, false, 100);
    public final int minUnpluggedCharge;

    /**
     * Every percent passed to evaluate, oldest first, including -1 for unknown readings.
     */
    public final List<Integer> chargeHistory = new ArrayList<>();
    public final Context appContext;

    public BatteryState latest;

    public BatteryTracker(Context ctx, AppSettings settings) {
        this.appContext = ctx.getApplicationContext();
        this.minUnpluggedCharge = settings.getSessionMinBattery();
    }

    public boolean isLowBattery() {
        BatteryState state = readBatteryState();
        int percent = state.percent;
        // True when the percent is unknown, the device is charging, or the charge is at least
        // minUnpluggedCharge; false only when unplugged and below that minimum.
        return percent == -1 || state.charging || percent >= minUnpluggedCharge;
    }

    public final BatteryState readBatteryState() {
        // Registering a null receiver returns the current sticky broadcast without keeping a
        // registration; a null result leaves the reading as not charging with percent -1.
        Intent intent = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int percent = -1;
        boolean charging = false;
        if (intent != null) {
            int plugState = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            charging = plugState == BatteryManager.BATTERY_PLUGGED_AC || plugState == BatteryManager.BATTERY_PLUGGED_USB || plugState == BatteryManager.BATTERY_PLUGGED_WIRELESS;
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level != -1 && scale != -1) {
                // Scales level to a whole percent, rounding down: level 3 on scale 4 gives 75.
                percent = (int) Math.floor((float) level / (float) scale * 100);
            }
        }
        return new BatteryState(charging, percent);
    }


    public final boolean isDrainingFast(int minHistory) {
        if (chargeHistory.size() < minHistory) {
            // Not enough information yet
            return false;
        }


        int currentCharge = chargeHistory.get(chargeHistory.size() - 1);
        // Compares the newest entry with the one minHistory-1 places earlier: a history ending 80,
        // 80, 79, 78, 77 with minHistory 5 gives 77 - 80 = -3, below -1, so it counts as draining;
        // a drop of only 1 does not.
        int baseline = chargeHistory.get(chargeHistory.size() - minHistory);

        return (currentCharge - baseline) < -1;
    }

    @Override
    public String toString() {
        return "BatteryTracker{" +
                "minAllowedUnpluggedCharge=" + minUnpluggedCharge +
                ", previousChargeLevels=" + chargeHistory +
                ", latest=" + latest +
                '}';
    }

    public static class BatteryState {
        public long timestamp = System.currentTimeMillis();
        public boolean charging;
        public int percent;

        public BatteryState(boolean charging, int percent) {
            this.percent = percent;
            this.charging = charging;
        }

        @Override
        public String toString() {
            return "State{" +
                    "alarmTime=" + timestamp +
                    ", charging=" + charging +
                    ", percent=" + percent +
                    '}';
        }
    }


    public static class BatteryEvents {
        public final boolean lowBattery;
        public final boolean chargeCritical;
        public final boolean draining;
        public final int percent;

        public BatteryEvents(boolean lowBattery, boolean chargeCritical, boolean draining, int percent) {
            this.lowBattery = lowBattery;
            this.chargeCritical = chargeCritical;
            this.draining = draining;
            this.percent = percent;
        }
    }

    public final BatteryEvents evaluate(BatteryState state) {
        // remember position
        chargeHistory.add(state.percent);
        latest = state;

        // An unknown percent of -1 is below any positive minimum, so an unplugged device without a
        // reading raises the low warning.
        boolean lowBatteryWarning = (state.percent < minUnpluggedCharge) && !state.charging;
        boolean batteryDrainCritical = (state.percent < 50) && !state.charging;
        // Set only while charging, when the newest reading is more than one point below the
        // fifth-newest.
        boolean batteryDraining = (isDrainingFast(5) && state.charging);

        return new BatteryEvents(lowBatteryWarning, batteryDrainCritical, batteryDraining, state.percent);
    }

    public BatteryEvents sample() {
        if (latest == null) {
            // Initial state: read the battery for the first time
            return evaluate(readBatteryState());
        }

        // cache expired: update
        if (System.currentTimeMillis() - latest.timestamp > 60000) {
            return evaluate(readBatteryState());
        }

        return idleEvents;
    }

}
