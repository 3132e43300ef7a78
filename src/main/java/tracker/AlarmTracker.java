/*
 * Turns the system's next alarm clock, read from AlarmManager, into one-shot events for an
 * approaching alarm. sample() reads the alarm on its first call and then at most once per 30
 * seconds, handing each fresh AlarmState to update(), and returns the shared idleEvents in
 * between. update() compares the new reading with the previous one held in latest and sets two
 * latches, screenDimmed and sessionTerminated, so each event fires once per approach and can fire
 * again once the alarm stops being soon or imminent.
 */
package tracker;

import android.app.AlarmManager;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Date;

public class AlarmTracker {
    public static final AlarmWindow clock = new AlarmWindow();

    public final AlarmManager alarmManager;
    /**
     * Returned by sample() between reads: an empty window with both dates null and no events.
     */
    public final AlarmEvents idleEvents = new AlarmEvents(clock, false, false);


    public AlarmState latest;
    public boolean screenDimmed;
    public boolean sessionTerminated;

    public AlarmTracker(Context ctx) {
        alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        screenDimmed = false;
        sessionTerminated = false;
    }


    @NonNull
    public final AlarmState readNextAlarm() {
        AlarmManager.AlarmClockInfo info = alarmManager.getNextAlarmClock();
        // With no alarm clock set, alarmTime is null, which both isAlarmSoon and isAlarmImminent
        // treat as false.
        if (info == null) {
            return new AlarmState(null);
        } else {
            return new AlarmState(info.getTriggerTime());
        }
    }

    public final AlarmEvents update(AlarmState state){
        // Clears a latch once the new reading no longer meets its condition, such as after the
        // alarm is cancelled or moved more than ten minutes out, so the next approach fires again;
        // while the condition holds, the latch stays set and suppresses repeats.
        screenDimmed = screenDimmed && state.isAlarmSoon();
        sessionTerminated = sessionTerminated && state.isAlarmImminent();

        // Pairs the previous reading's alarm time, null on the first call, with the current one.
        AlarmWindow window = new AlarmWindow(latest == null ? null : latest.alarmTime, state.alarmTime);
        boolean shouldDimScreen = state.isAlarmSoon() && !screenDimmed;
        boolean shouldEndSession = state.isAlarmImminent() && !sessionTerminated;

        if (shouldDimScreen) {
            screenDimmed = true;
        }

        if (shouldEndSession) {
            sessionTerminated = true;
        }

        // update state
        latest = state;

        // The second argument lands in sessionEndSoon and the third in dimmedChanged, so
        // sessionEndSoon carries the dim event and dimmedChanged the session-end event.
        return new AlarmEvents(window, shouldDimScreen, shouldEndSession);
    }

    public AlarmEvents sample() {
        if (latest == null) {
            // Initial state: read the alarm for the first time
            return update(readNextAlarm());
        }

        // cache expired: update alarm time
        if (System.currentTimeMillis() - latest.measureTime > 30000) {
            // Reached when the last reading is more than 30000 ms old; if the clock runs backwards
            // the difference is negative and the cached reading is kept.
            return update(readNextAlarm());
        }

        return idleEvents;
    }

    @Override
    public String toString() {
        return "AlarmTracker{" +
                "latest=" + latest +
                ", screenDimmed=" + screenDimmed +
                ", sessionTerminated=" + sessionTerminated +
                '}';
    }

    public static class AlarmState {
        public Long alarmTime;
        public long measureTime = System.currentTimeMillis();

        public AlarmState(Long alarmTime) {
            this.alarmTime = alarmTime;
        }

        /**
         * Is the alarm due in the next ten minutes?
         */
        public boolean isAlarmSoon() {
            if (alarmTime == null) {
                return false;
            }

            // measureTime is fixed when the state is built, and the test is strict: an alarm
            // 600000 ms after it is not soon, one at 599999 ms is, and an alarm already past gives
            // a negative gap and also counts as soon.
            return (alarmTime - measureTime) < 10 * 60 * 1000;
        }

        /**
         * Is the alarm due in the next minute?
         */
        public boolean isAlarmImminent() {
            if(alarmTime == null){
                return false;
            }
            return (alarmTime - measureTime) < 1 * 60 * 1000;
        }

        @Override
        public String toString() {
            return "State{" +
                    "alarmTime=" + alarmTime +
                    ", measureTime=" + measureTime +
                    '}';
        }
    }

    /**
     * @param previousAlarm Null: there was no prior alarm scheduled.
     * @param currentAlarm Null: there is currently no alarm scheduled.
     */
    public static class AlarmWindow {
        public final Date previousAlarm, currentAlarm;

        public AlarmWindow(){
            this.previousAlarm = null;
            this.currentAlarm = null;
        }

        public AlarmWindow(Long previousAlarm, Long currentAlarm) {
            this.previousAlarm = previousAlarm == null ? null : new Date(previousAlarm);
            this.currentAlarm = currentAlarm == null ? null : new Date(currentAlarm);
        }
    }


    /**
     * @param alarmUpdate the previous and the current alarm time
     * @param sessionEndSoon an alarm is due within the next ten minutes.
     */
    public static class AlarmEvents {
        public final AlarmWindow alarmUpdate;
        public final boolean sessionEndSoon;
        public final boolean dimmedChanged;

        public AlarmEvents(AlarmWindow alarmUpdate, boolean sessionEndSoon, boolean dimmedChanged) {
            this.alarmUpdate = alarmUpdate;
            this.sessionEndSoon = sessionEndSoon;
            this.dimmedChanged = dimmedChanged;
        }


        @Override
        public String toString() {
            return "AlarmEvents{, "+
                    "alarmUpdate=" + alarmUpdate +
                    ", sessionEndSoon=" + sessionEndSoon +
                    '}';
        }
    }
}
