/*
 * Shows a dialog where the user moves the start and end of a time-in-bed span using two 24-hour
 * time pickers, and reports the new timestamps to a listener. The builder supplies the original
 * start and end in milliseconds, and the pickers start at those clock times. Each picker change
 * runs updateDifference. That method maps both picked clock times to the nearest real timestamps
 * around the originals, checks that the span lasts between 15 minutes and 12 hours, and shows
 * either an error or the change from the original length. Confirm recomputes the same timestamps
 * and passes them on only while the last check passed.
 */
package com.lanvolio.app.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.service.Logger;
import com.lanvolio.app.util.DurationFormat;

import java.util.Calendar;

/**
 * Dialog shown to adjust the time-in-bed time
 */
public class AdjustTimeInBedDialog extends BaseDialog {

    private final static String TAG = "AdjustTimeInBedDialog";

    @BindView(R.id.dialog_adjust_time_in_bed_start_time)
    TimePicker timePickerStart;

    @BindView(R.id.dialog_adjust_time_in_bed_end_time)
    TimePicker timePickerEnd;

    @BindView(R.id.dialog_adjust_time_in_bed_difference)
    TextView difference;

    /**
     * The builder is kept because its start, end, context and listener are read again on every
     * change and on confirm.
     */
    private final AdjustTimeInBedBuilder builder;

    /**
     * This flag starts true and changes only in updateDifference. Until a picker moves, confirming
     * returns the unchanged times.
     */
    private boolean valid = true;

    /**
     * This is the baseline for the shown change. An original span from 23:00 to 07:00 is
     * 28,800,000 ms.
     */
    private final long originalDurationMillis;

    private final int validColor;
    private final int errorColor;

    private AdjustTimeInBedDialog(AdjustTimeInBedBuilder builder) {
        super(builder);
        this.builder = builder;

        // The pickers are set up right after super(builder), so the dialog content must already be
        // inflated and bound by then.
        contentView.setVisibility(View.VISIBLE);

        originalDurationMillis = builder.endMillis - builder.startMillis;

        // color in which the difference text is shown based on values by the pickers
        validColor = ContextCompat.getColor(builder.context, R.color.brightText);
        errorColor = ContextCompat.getColor(builder.context, R.color.text_error);

        // In both setup methods the listener is attached after the initial hour and minute are
        // set, so filling in the pickers does not run updateDifference.
        setupStartPicker();
        setupEndPicker();
    }

    // compare the selected dates to check if they are valid and calculate the difference
    private void updateDifference() {
        // Each picker is resolved against its own original timestamp, which allows a span to cross
        // midnight.
        long selectedStartTime = nearestTimeMillis(timePickerStart, builder.startMillis);
        long selectedEndTime = nearestTimeMillis(timePickerEnd, builder.endMillis);

        // With 22:00 to 06:30 the span is 30,600,000 ms, which is 510 minutes or 8.5 hours.
        long sessionDurationAfterInMillis = selectedEndTime - selectedStartTime;
        float sessionDurationAfterInMinutes = sessionDurationAfterInMillis / 1000f / 60f;
        Logger.debug(TAG, "sessionDurationAfterInMinutes=" + sessionDurationAfterInMinutes);
        float sessionDurationAfterInMinutes_60 = sessionDurationAfterInMinutes / 60f;
        Logger.debug(TAG, "sessionDurationAfterInMinutes/60=" + sessionDurationAfterInMinutes_60);
        Context context = timePickerStart.getContext();

        int minimumSessionMinutes = 15;
        int maximumSessionHours = 12;

        // An end before the start gives a negative span, which also falls under this minimum and
        // shows the minimum message.
        if (sessionDurationAfterInMinutes < minimumSessionMinutes) {
            valid = false;
            difference.setText(context.getString(R.string.MINIMUM_SESSION_MINUTES, (long) minimumSessionMinutes));
        } else if (sessionDurationAfterInMinutes_60 > maximumSessionHours) {
            valid = false;
            difference.setText(context.getString(R.string.MAXIMUM_SESSION_HOURS, (long) maximumSessionHours));
        } else {
            valid = true;
            // Only valid spans show a change. A span of 8.5 hours against an original 8 gives
            // +1,800,000 ms.
            String differenceString = formatDifference(sessionDurationAfterInMillis - originalDurationMillis);
            difference.setText(differenceString);
        }

        // if the the dates are valid -> the text is in white
        // otherwise its shown in red
        difference.setTextColor(valid ? validColor : errorColor);
    }

    /**
     * Get the closest time to the given timestamp.
     */
    private long nearestTimeMillis(TimePicker timePicker, long referenceTimestamp) {

        // Hour and minute are set on the reference day, and the reference's seconds and
        // milliseconds carry over into the result.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(referenceTimestamp);
        calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
        calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());

        long currentDayMillis = calendar.getTimeInMillis();
        long currentDayDistance = Math.abs(currentDayMillis - referenceTimestamp);

        // Example: with a reference at 23:30 and a picked 00:15, the same day is 23h15m away and
        // the previous day is 47h15m away, so the code checks the next day.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        long previousDayMillis = calendar.getTimeInMillis();
        long previousDayDistance = Math.abs(previousDayMillis - referenceTimestamp);
        if (previousDayDistance < currentDayDistance) {
            return previousDayMillis;
        }

        // Adding two days steps from the previous day to the next day. In the example, 00:15 on
        // the following day is 45 minutes away, so it is returned.
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        long nextDayMillis = calendar.getTimeInMillis();
        long nextDayDistance = Math.abs(nextDayMillis - referenceTimestamp);
        if (nextDayDistance < currentDayDistance) {
            return nextDayMillis;
        }

        // When distances are equal, the same day wins, because both checks above use a strict
        // less-than.
        return currentDayMillis;
    }

    private void setupEndPicker() {
        timePickerEnd.setIs24HourView(true);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(builder.endMillis);

        timePickerEnd.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePickerEnd.setCurrentMinute(calendar.get(Calendar.MINUTE));

        timePickerEnd.setOnTimeChangedListener(this::onEndTimeChanged);
    }

    private void setupStartPicker() {
        timePickerStart.setIs24HourView(true);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(builder.startMillis);

        timePickerStart.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePickerStart.setCurrentMinute(calendar.get(Calendar.MINUTE));

        timePickerStart.setOnTimeChangedListener(this::onStartTimeChanged);
    }

    private void handleEndTimeChanged(TimePicker timePicker, int hour, int minute) {
        updateDifference();
    }

    private void handleStartTimeChanged(TimePicker timePicker, int hour, int minute) {
        updateDifference();
    }

    private String formatDifference(long differenceMillis) {
        // Only an exact zero counts as no change. Any other value is cut to whole seconds and
        // formatted as a signed offset.
        if (differenceMillis == 0) {
            return builder.context.getString(R.string.NO_CHANGES);
        } else {
            long seconds = differenceMillis / 1000;
            return DurationFormat.formatSignedOffset(seconds, builder.context.getString(R.string.HOURS), builder.context.getString(R.string.MINS));
        }
    }

    @Override
    protected void inflateContent(Context context, ViewGroup view) {
        // Inflating into the given parent and binding there fills the picker and difference fields
        // before the constructor uses them.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_adjust_time_in_bed, view);
        ButterKnife.bind(this, contentView);
    }

    @OnClick
    public void onCancelClick() {
        dismiss();
    }

    @OnClick
    public void onConfirmClick() {
        // While the span is invalid, confirm does nothing and the dialog stays open.
        if (valid) {
            // The timestamps are computed again here, with the same rule that updateDifference
            // uses.
            long selectedStartTime = nearestTimeMillis(timePickerStart, builder.startMillis);
            long selectedEndTime = nearestTimeMillis(timePickerEnd, builder.endMillis);
            builder.listener.onTimeAdjusted(selectedStartTime, selectedEndTime);
            dismiss();
        }
    }

    public void onEndTimeChanged(TimePicker view, int hour, int minute) {
        handleEndTimeChanged(view, hour, minute);
    }

    public void onStartTimeChanged(TimePicker view, int hour, int minute) {
        handleStartTimeChanged(view, hour, minute);
    }

    /**
     * Builds the AdjustTimeInBedDialog
     */
    public static class AdjustTimeInBedBuilder extends BaseDialogBuilder<AdjustTimeInBedBuilder> {

        /**
         * Both default to 0 if not set, which gives a zero-length original span.
         */
        private long startMillis;
        private long endMillis;

        /**
         * The listener is called on every valid confirm, so it has to be set before the dialog is
         * confirmed.
         */
        private TimeAdjustListener listener;

        public AdjustTimeInBedBuilder(Context context) {
            super(context);

            setIconRes(R.drawable.ic_clock);
            setTitleRes(R.string.ADJUST_TIME_IN_BED);
            setMessageRes(R.string.ADJUST_TIME_IN_BED_EXPLANATION);
        }

        /**
         * Creates the dialog
         */
        public AdjustTimeInBedDialog create() {
            return new AdjustTimeInBedDialog(this);
        }

        public AdjustTimeInBedBuilder setEndTime(long endMillis) {
            this.endMillis = endMillis;
            return this;
        }

        public AdjustTimeInBedBuilder setStartTime(long startMillis) {
            this.startMillis = startMillis;
            return this;
        }

        public AdjustTimeInBedBuilder setListener(TimeAdjustListener listener) {
            this.listener = listener;

            return this;
        }
    }

    public interface TimeAdjustListener {
        void onTimeAdjusted(long startTime, long endTime);
    }

}
